/*
 * Describes a title row with an optional image: the title text, an image URL that may be null and
 * a default image resource that stays 0 when none is given. It binds to CommonImageTitleViewHolder
 * through its metadata.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import android.widget.TextView

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.CommonImageTitleMetaData
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.CommonImageTitleViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 *@Description: 带图片的title
 */
class CommonImageTextTitleBean(
    //标题
    override var titleStr: String,
    //标题图片
    override var titleImageUrl:String? = null,
    //默认图片
    override val titleImageDefault:Int = 0
    ) :

    IApiBean,
    CommonImageTitleViewHolder.ICommonImageTitleData {

    override val holderMetaData: HolderMetaData<CommonImageTitleViewHolder.ICommonImageTitleData, CommonImageTitleViewHolder> =
        CommonImageTitleMetaData()

    /**
     * Both text-view hooks only defer to the interface's default handling and return its result.
     */
    override fun handHeadTextView(view: TextView): Boolean {
        return super.handHeadTextView(view)
    }

    override fun handTitleTextView(view: TextView): Boolean {
        return super.handTitleTextView(view)
    }
}
