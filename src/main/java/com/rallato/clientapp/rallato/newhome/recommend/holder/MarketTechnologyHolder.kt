/*
 * Binds a TechArticleModel to one recommendation row. The row shows the author's avatar or
 * initials, the name, the field with an optional badge, the article title, a status mark, the
 * description, and an optional cover image with a video indicator. ButterKnife fills the lateinit
 * view fields in initView, and they must be bound before initListener or update touch them. Taps
 * on the avatar frame and on the whole row are throttled, then posted to the eventLiveData of
 * RecommendEdViewModel as an Event tagged "RecommendEdView_head" or "RecommendEdView_item". Each
 * event carries the currently bound mData.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.recommend.bean.TechArticleModel
import com.rallato.clientapp.rallato.newhome.recommend.viewmodel.RecommendEdViewModel
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import java.net.URLDecoder

class MarketTechnologyHolder(parent: ViewGroup, layout: Int) :
    BaseViewHolder<TechArticleModel>(parent, layout) {

    @BindView(R.id.tv_head)
    lateinit var tvHead: TextView

    @BindView(R.id.iv_head)
    lateinit var ivHead: ImageView

    @BindView(R.id.fl_head)
    lateinit var flHead: FrameLayout

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_field)
    lateinit var tvField: DrawableTextView

    @BindView(R.id.tv_tec_title)
    lateinit var tvTecTitle: TextView

    @BindView(R.id.tv_tec_mark)
    lateinit var tvTecMark: TextView

    @BindView(R.id.iv_Tec_image)
    lateinit var ivTecImage: ImageView

    @BindView(R.id.iv_tec_video)
    lateinit var ivTecVideo: ImageView

    @BindView(R.id.tv_tec_describe)
    lateinit var tvTecDescribe: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        flHead.setOnClickListener {
            // A tap that ClickUtils.clickThrottle reports as throttled for the 300 interval is
            // dropped and posts nothing.
            if (ClickUtils.clickThrottle.isThrottled(300)) {
                return@setOnClickListener
            }
            // If no data is bound yet, the elvis return drops the tap without an event. Setting
            // value directly relies on click listeners running on the main thread, as LiveData
            // requires.
            getViewModel(RecommendEdViewModel::class.java).eventLiveData.value = Event<Any>("RecommendEdView_head", mData ?: return@setOnClickListener)
        }
        rootView.setOnClickListener {
            if (ClickUtils.clickThrottle.isThrottled(300)) {
                return@setOnClickListener
            }
            getViewModel(RecommendEdViewModel::class.java).eventLiveData.value = Event<Any>("RecommendEdView_item", mData ?: return@setOnClickListener)
        }
    }

    override fun update(data: TechArticleModel, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // With a blank or null avatar URL, the row shows initials generated from publishPerName
        // instead of the image. Both branches set both views because a recycled row keeps the
        // previous item's visibility.
        if (CheckUtils.isBlankOrNull(data.expertHeadPortrait)) {
            tvHead.setVisibleOrGone(true)
            ivHead.setVisibleOrGone(false)
            tvHead.text = AvatarUtils.AvatarTextGenerator.generate(data.publishPerName)
        } else {
            tvHead.setVisibleOrGone(false)
            ivHead.setVisibleOrGone(true)
            // The URL is decoded as UTF-8 before loading. URLDecoder also turns '+' into a space,
            // and it throws on a malformed percent escape.
            val authorAvatar = URLDecoder.decode(data.expertHeadPortrait, "UTF-8")
            ImageLoadUtils.loadRoundedImageWithRadius(
                mContext, authorAvatar, R.mipmap.common_icon_head_defult, ivHead
            )
        }

        tvName.text = data.publishPerName
        tvField.text = data.expertInfo
        // Right drawable and text width both change here, so a fresh layout pass is requested;
        // 0 means no badge.
        data.expertDrawable().takeIf { it != 0 }?.let { tvField.setRightDrawableWithPadding(it, 0) } ?: tvField.clearRightDrawable()
        tvField.requestLayout()

        tvTecTitle.text = data.articleTitle
        tvTecTitle.requestLayout()

        // The triple holds the mark's text, a color resource id and a background resource id; null
        // hides the mark.
        updateByTriple(data.techStatusTriple(), tvTecMark)

        tvTecDescribe.text = data.articleContent

        // The video indicator can only show alongside a cover image. An item with firstVideoUrl
        // but no firstImgUrl hides both views.
        if (!data.firstImgUrl.isNullOrEmpty()) {
            val firstUrl = URLDecoder.decode(data.firstImgUrl, "UTF-8")
            ImageLoadUtils.loadRoundedImageWithRadius(
                mContext, firstUrl, R.mipmap.common_image_placeholder_icon, ivTecImage
            )
            ivTecImage.visibility = View.VISIBLE
            ivTecVideo.visibility =
                if (!data.firstVideoUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        } else {
            ivTecImage.visibility = View.GONE
            ivTecVideo.visibility = View.GONE
        }
    }

    /**
     * Applies a (text, color resource, background resource) triple to tv and makes it visible, or
     * hides tv when the triple is null.
     */
    private fun updateByTriple(triple: Triple<String, Int, Int>?, tv: TextView) {
        if (triple != null) {
            tv.text = triple.first
            tv.setTextColor(mContext.resources.getColor(triple.second))
            tv.setBackgroundResource(triple.third)
            tv.visibility = View.VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }
}
