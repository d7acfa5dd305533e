/*
 * Declares lazily built holder descriptors for search and list screens, each tying a data class to
 * a layout resource, a holder factory and the group name "rallato". Most entries take
 * CommonItemHolder.ICommonData with CommonItemHolder and differ only in layout. The project,
 * hot-word and publicity-detail entries bind their own data types and holders. Three layouts
 * appear twice: once through HolderMetaData and once through HolderMetaDataExt with an extra
 * CommonItemMetaDataExtData(false).
 */
package com.rallato.clientapp.rallato.holders

import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.CheckableMetaHolder
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityHeaderBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder.PublicityLibDetailFooterHolder
import com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder.PublicityLibDetailHeaderHolder
import com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder.PubliclibDetailViewHolder
import com.rallato.clientapp.rallato.project.holder.ProjectItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * 专利查询列表，如果页面需要设置 ItemView 的点击事件，则使用此item holder
 *
 */
val patertQueryListModelRequest by lazy {
    // Each entry is held by lazy, so it is created on first read and the same instance is returned
    // afterwards; every entry here is registered under the "rallato" module.
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_common_item_patent_list,::CommonItemHolder, "rallato")
}

/**
 * 专利查询列表，不用在 CommonItemHolder.ICommonData 中设置item的点击事件
 *
 */
val patertQueryListModelRequestNoItemClick by lazy {
    // Same data type, layout, factory and group as patertQueryListModelRequest. The only
    // difference is the CommonItemMetaDataExtData(false) argument passed through
    // HolderMetaDataExt.
    HolderMetaDataExt(CommonItemHolder.ICommonData::class.java, R.layout.holder_common_item_patent_list,CommonItemMetaDataExtData(false), ::CommonItemHolder, "rallato")
}


/**
 * 商标注册列表，不用在 CommonItemHolder.ICommonData 中设置item的点击事件
 */
val intellecturalProperyNoItemClickTMData by lazy {
    // Pairs with intellecturalProperyTMData below, since both use
    // holder_trademark_search_lib_layout, and only this one carries
    // CommonItemMetaDataExtData(false).
    HolderMetaDataExt(CommonItemHolder.ICommonData::class.java, R.layout.holder_trademark_search_lib_layout,CommonItemMetaDataExtData(false), ::CommonItemHolder, "rallato")
}

/**
 * 商标注册列表
 */
val intellecturalProperyTMData by lazy {
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_trademark_search_lib_layout,::CommonItemHolder, "rallato")
}
/**
 * 商标下期列表，不用在 CommonItemHolder.ICommonData 中设置item的点击事件
 */
val trademarkUnregisteredNoItemClickHolder by lazy {
    // Follows the same pairing pattern with trademarkUnregisteredHolder, sharing
    // holder_trademark_unregistered_layout.
    HolderMetaDataExt(CommonItemHolder.ICommonData::class.java, R.layout.holder_trademark_unregistered_layout,CommonItemMetaDataExtData(false), ::CommonItemHolder, "rallato")
}

/**
 * 商标下期列表
 */
val trademarkUnregisteredHolder by lazy {
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_trademark_unregistered_layout,::CommonItemHolder, "rallato")
}

/** 热词 */
val hotWordsMetaData by lazy {
    HolderMetaData(SimpleTextHolder.ISimpleTextData::class.java, R.layout.holder_qzd_hotkey, ::SimpleTextHolder, "rallato")
}

/** 查询项目列表 */
val searchProjectHolder by lazy {
    // A lambda is needed here because ProjectItemHolder is built from the parent's Context plus
    // the view type rather than from the parent view.
    HolderMetaData(ProjectItemHolder.IProjectItemData::class.java, R.layout.holder_project_search_lib_layout,{ parent, viewType -> ProjectItemHolder(parent.context, viewType) }, "rallato")
}

/** 公示库搜索结果 holder */
val publicityLibData by lazy {
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_publicitylib_search_layout, ::CommonItemHolder, "rallato")
}

/** 公示库详情 holder */
val publiclibDetailMetaData by lazy {
    HolderMetaData(
            PublicityDetailBean::class.java, R.layout.holder_publiclib_sub_detail, ::PubliclibDetailViewHolder, "rallato")
}
/** 公示库详情 头部 holder */
val publiclibHeaderHolder by lazy {
    // The header, detail and footer entries are keyed by three different bean classes, and each
    // has its own layout and holder.
    HolderMetaData(PublicityHeaderBean::class.java,
            R.layout.holder_publicitylib_detail_header,
            ::PublicityLibDetailHeaderHolder,
            "rallato"
    )
}
/** 公示库详情 尾部 holder */
val publicityLibFooterHolder by lazy {
    HolderMetaData(CheckableMetaHolder::class.java,
            R.layout.holder_publicitylib_detail_footer,
            ::PublicityLibDetailFooterHolder,
            "rallato"
    )
}

/** 查询列表 holder，使用默认布局 */
val searchCommandRequest by lazy {
    // Named arguments skip the layout, so HolderMetaData's default layout value applies. The
    // factory ignores the view type and calls CommonItemHolder's one-argument constructor. The
    // spread operator is required because groups is a vararg parameter.
    HolderMetaData(CommonItemHolder.ICommonData::class.java,
            creater = { parent, _ -> CommonItemHolder(parent) },
            groups = *arrayOf("rallato")
    )
}

/** 查询列表 item 有 flag 的 */
val searchCommandRequestHaveFlag by lazy {
    // Uses the same data type and holder as searchCommandRequest, but with an explicit flag layout
    // and a constructor reference.
    HolderMetaData(CommonItemHolder.ICommonData::class.java,
            R.layout.holder_common_item_hasflag,
            ::CommonItemHolder, "rallato"
    )
}
