/*
 * Shows one recommendation card with a top image, a title and an optional subtitle. The data
 * object decides how the subtitle is filled and whether it shows. A click does not call the data
 * directly: it posts an Event with a fixed key and the bound item to the eventLiveData of a
 * SimpleViewModel reached through getViewModel, so any observer of that LiveData handles it. Views
 * are bound in initView, the listener is set in initListener, and update refills the views for
 * each item.
 */
package com.rallato.clientapp.common.widget.recommendview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class RecommendImageTextViewHolder(
        parent: ViewGroup,
        layoutId: Int = R.layout.holder_recommend_image_text
): BaseViewHolder<RecommendImageTextViewHolder.IRecommendData>(parent, layoutId) {

    @BindView(R.id.title_tv)
    lateinit var title_tv: TextView
    @JvmField
    @BindView(R.id.sub_title_tv)
    var sub_title_tv: TextView? = null

    @BindView(R.id.top_image_iv)
    lateinit var top_image_iv: ImageView

    companion object

    interface IRecommendData: HolderMetaDataProvider {
        fun getTitleIconUrl(): String
        fun getTitleName(): String
        /**
         * The data writes into the given subtitle view itself and returns true to show it or false
         * to hide it.
         */
        fun handleSubTitleTextView(subTitle: TextView): Boolean
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Observers tell this click apart from other events by the string key, and receive the
        // item bound at click time as the payload.
        rootView.setOnClickListener {
            (getViewModel(SimpleViewModel::class.java).eventLiveData).value =
                    Event("RecommendImageTextViewHolder_item_click_action", mData)
        }
    }

    override fun update(data: IRecommendData, payloads: MutableList<Any>) {
        super.update(data, payloads)
            // 处理 副标题相关的展示
        sub_title_tv?.let {
            it.setVisible(data.handleSubTitleTextView(it))
        }

            title_tv.text = StringUtils.orEmpty(data.getTitleName())
            // An empty icon URL loads nothing and clears the previous item's image.
            if (data.getTitleIconUrl().isNotEmpty()){

                ImageLoadUtils.loadImageNoTransform(mContext, data.getTitleIconUrl(), top_image_iv)
            } else {
                Glide.with(mContext).clear(top_image_iv)
            }

    }

}
