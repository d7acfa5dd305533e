/*
 * Registers view-holder metadata for the "market" group. Each public entry is a lambda that, when
 * called, builds a fresh HolderMetaData pairing a data class with a layout resource and a private
 * factory lambda. The factories are declared below; each takes a parent ViewGroup and a view-type
 * Int and constructs the matching holder. Because the metas are lambdas, they read the factory
 * fields only at call time, after the object has finished initializing; reading them eagerly here
 * would see fields not yet assigned.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.cart.bean.CartListBean
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.rallato.clientapp.market.cart.holder.CartGoodsDetailHolder
import com.rallato.clientapp.market.cart.holder.CartListTitleHolder
import com.rallato.clientapp.market.consult.common.holder.BriefCommonTitleViewHolder
import com.rallato.clientapp.market.consult.common.holder.ContainerViewHolder
import com.rallato.clientapp.market.consult.common.holder.ContentsViewHolder
import com.rallato.clientapp.market.consult.common.holder.ImageViewHolder
import com.rallato.clientapp.market.order.bean.ContractInfoModel
import com.rallato.clientapp.market.order.bean.HolderContentHolderBean
import com.rallato.clientapp.market.order.holder.ContentHolder
import com.rallato.clientapp.market.order.holder.ContractInfoModelHolder
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Holds no mutable state. Every member is assigned once during object initialization, public metas
 * first and then the private factories.
 */
object ConsultHolderMetas {

    /**
     * Invoking this twice yields two separate HolderMetaData instances, since the lambda body runs
     * on each call.
     */
    val BriefCommonTitleMeta = {
        HolderMetaData(
            BriefCommonTitleViewHolder.IBriefTitleData::class.java,
            R.layout.viewholder_brief_common_title_layout,
            BriefCommonTitleHolderFactory, "market"
        )
    }

    /**
     * Shares the IContentsData class with ContentsDialogMeta, and both factories build
     * ContentsViewHolder. The two entries differ only in layout resource and in which factory
     * field they reference.
     */
    val ContentsViewHolderMeta = {
        HolderMetaData(
            ContentsViewHolder.IContentsData::class.java,
            R.layout.viewholder_content_layout,
            ContentsViewHolderFactory, "market"
        )
    }

    val ImageViewHolderMeta = {
        HolderMetaData(
            ImageViewHolder.IImageData::class.java,
            R.layout.viewholder_iamge_layout,
            ImageViewHolderFactory, "market"
        )
    }

    /**
     * Uses the teacher-container layout with ContainerViewHolder, whose factory forwards both the
     * parent and the view type.
     */
    val TeacherContainerMeta = {
        HolderMetaData(
            ContainerViewHolder.ITeacherContainerData::class.java,
            R.layout.viewholder_teacher_container_layout,
            ContainerViewHolderFactory, "market"
        )
    }

    /**
     * Passes no layout id, so named arguments skip that parameter and its default applies. The
     * groups argument is a vararg, filled here by spreading a one-element array.
     */
    val CartListTitleMeta = {
        HolderMetaData(
            CartListBean::class.java,
            creater = CartListTitleHolderFactory,
            groups = *arrayOf("market")
        )
    }

    val NewGoodsDetailMeta = {
        HolderMetaData(
            NewGoodsDetailBean::class.java,
            creater = CartGoodsDetailHolderFactory,
            groups = *arrayOf("market")
        )
    }

    //合同信息
    val ContractInfoModelMeta = {
        HolderMetaData(
            ContractInfoModel::class.java,
            R.layout.holder_order_contract_info,
            ContractInfoModelHolderFactory,
            "market"
        )
    }

    //内容
    val ContentHolderMeta = {
        HolderMetaData(
            HolderContentHolderBean::class.java,
            R.layout.holder_content,
            ContentHolderFactory,
            "market"
        )
    }

    val ContentsDialogMeta = {
        HolderMetaData(
            ContentsViewHolder.IContentsData::class.java,
            R.layout.viewholder_content_dialog_layout,
            ContentsDialogHolderFactory, "market"
        )
    }

    /**
     * Ignores the view type and builds the holder from the parent alone, as the cart title and
     * goods-detail factories also do.
     */
    private val BriefCommonTitleHolderFactory = { parent: ViewGroup, _: Int ->
        BriefCommonTitleViewHolder(parent)
    }

    private val ContentsViewHolderFactory = { parent: ViewGroup, viewType: Int ->
        ContentsViewHolder(parent, viewType)
    }

    private val ImageViewHolderFactory = { parent: ViewGroup, viewType: Int ->
        ImageViewHolder(parent, viewType)
    }

    private val ContainerViewHolderFactory = { parent: ViewGroup, viewType: Int ->
        ContainerViewHolder(parent, viewType)
    }

    private val CartListTitleHolderFactory = { parent: ViewGroup, _: Int ->
        CartListTitleHolder(parent)
    }

    private val CartGoodsDetailHolderFactory = { parent: ViewGroup, _: Int ->
        CartGoodsDetailHolder(parent)
    }

    private val ContractInfoModelHolderFactory = { parent: ViewGroup, viewType: Int ->
        ContractInfoModelHolder(parent, viewType)
    }

    private val ContentHolderFactory = { parent: ViewGroup, viewType: Int ->
        ContentHolder(parent, viewType)
    }

    /**
     * Has the same body as ContentsViewHolderFactory, so the distinct layout comes only from
     * ContentsDialogMeta.
     */
    private val ContentsDialogHolderFactory = { parent: ViewGroup, viewType: Int ->
        ContentsViewHolder(parent, viewType)
    }

    private val OrderGoodDetailHolderFactory = { parent: ViewGroup, viewType: Int ->
        OrderGoodDetailHolder(parent, viewType)
    }
}
