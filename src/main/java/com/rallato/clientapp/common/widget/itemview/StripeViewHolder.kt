/*
 * Draws one IStripeData row and reports its taps through the SimpleViewModel event stream. update
 * takes the head from the first one set among the picture address, the head text and the default
 * resource. It hides empty sub and second titles, and lets the data set up, show or hide the two
 * right buttons and the bottom line. Taps are posted as events carrying the bound item, leaving
 * the action to whoever observes the stream.
 */
package com.rallato.clientapp.common.widget.itemview

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.DrawableTextView

/**
 * A person/company/department row: a head (picture, or text, or a default picture), a title with a
 * sub title and a second title, a right text button and a right picture button. A tap on the row posts
 * "StripeViewHolder_click_item_action", a tap on the right button "StripeViewHolder_click_item_right_action".
 */
class StripeViewHolder(parent: ViewGroup, layoutId: Int = R.layout.common_stripe_viewholder_layout) :
    BaseViewHolder<StripeViewHolder.IStripeData>(parent, layoutId) {

    interface IStripeData : HolderBean, IViewHolderItemClick {
        var titleTextStr: CharSequence
        var subTitleStr: CharSequence
        var secondTitleStr: String
        var headUrl: String
        var headTvStr: String
        var defaultResId: Int

        /** Sets up the right text button; true shows it. */
        fun handleRightTvView(rightTvBtn: DrawableTextView): Boolean = false

        /** Sets up the right picture button; true shows it. */
        fun handleRightIvView(unReadTv: ImageView): Boolean = false

        /** True shows the line under the row. */
        fun handleBottomLine(lineView: View): Boolean = true

        /** A tap on the right button (posted as "StripeViewHolder_click_item_right_action"). */
        fun rightViewClick(context: Context) {}
    }

    /**
     * These fields are filled by ButterKnife.bind in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headLayout: FrameLayout
    lateinit var ivAvatarView: ImageView
    lateinit var tvAvatarView: TextView
    lateinit var stripeTitleTv: TextView
    lateinit var stripeTipIv: ImageView
    lateinit var stripeSubTitleTv: TextView
    lateinit var stripeSecondTitleTv: TextView
    lateinit var rightTvBtn: DrawableTextView
    lateinit var rightIvBtn: ImageView
    lateinit var bottomLineView: View

    override fun initView(rootView: View) {
        super.initView(rootView)
        butterknife.ButterKnife.bind(this, rootView)
    }

    /**
     * initListener uses rightTvBtn and rightIvBtn, so initView must have bound them first.
     */
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // The check is "not false": a null item or isClickEnable true posts the event, and
            // only an explicit false drops the tap.
            if (mData?.isClickEnable() != false) {
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("StripeViewHolder_click_item_action", mData)
            }
        }
        // Both right buttons share one listener. It posts whatever item is bound at tap time and
        // ignores isClickEnable.
        val right = View.OnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("StripeViewHolder_click_item_right_action", mData)
        }
        rightTvBtn.setOnClickListener(right)
        rightIvBtn.setOnClickListener(right)
    }

    override fun update(data: IStripeData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The head is chosen in this order. A nonempty headUrl loads a round picture, using
        // defaultResId as placeholder and error image only when it is not 0. Otherwise headTvStr
        // shows as text, otherwise defaultResId is shown, otherwise the head is hidden. For
        // example, an empty headUrl with headTvStr "AB" gives the text head.
        when {
            !TextUtils.isEmpty(data.headUrl) -> {
                ivAvatarView.visibility = View.VISIBLE
                tvAvatarView.visibility = View.GONE
                val options = RequestOptions().circleCrop()
                    .apply { if (data.defaultResId != 0) placeholder(data.defaultResId).error(data.defaultResId) }
                Glide.with(mContext).load(data.headUrl).apply(options).into(ivAvatarView)
            }
            !TextUtils.isEmpty(data.headTvStr) -> {
                ivAvatarView.visibility = View.GONE
                tvAvatarView.visibility = View.VISIBLE
                tvAvatarView.text = data.headTvStr
            }
            data.defaultResId != 0 -> {
                ivAvatarView.visibility = View.VISIBLE
                tvAvatarView.visibility = View.GONE
                ivAvatarView.setImageResource(data.defaultResId)
            }
            else -> headLayout.visibility = View.GONE
        }
        // A reused holder may have hidden the head for an earlier item with no head, so the head
        // is shown again here whenever any head source is set.
        if (!TextUtils.isEmpty(data.headUrl) || !TextUtils.isEmpty(data.headTvStr) || data.defaultResId != 0) {
            headLayout.visibility = View.VISIBLE
        }
        stripeTitleTv.text = data.titleTextStr
        stripeSubTitleTv.text = data.subTitleStr
        stripeSubTitleTv.visibility = if (data.subTitleStr.isEmpty()) View.GONE else View.VISIBLE
        stripeSecondTitleTv.text = data.secondTitleStr
        stripeSecondTitleTv.visibility = if (data.secondTitleStr.isEmpty()) View.GONE else View.VISIBLE
        // Each handle call both sets up its view and returns whether to show it. The line is made
        // INVISIBLE rather than GONE, so the row keeps its height.
        rightTvBtn.visibility = if (data.handleRightTvView(rightTvBtn)) View.VISIBLE else View.GONE
        rightIvBtn.visibility = if (data.handleRightIvView(rightIvBtn)) View.VISIBLE else View.GONE
        bottomLineView.visibility = if (data.handleBottomLine(bottomLineView)) View.VISIBLE else View.INVISIBLE
    }
}
