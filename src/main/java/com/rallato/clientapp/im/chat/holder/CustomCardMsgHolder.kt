/*
 * Shows a custom card chat message (an optional icon, a title and one or two summaries) inside a
 * bubble background, and routes the card's url when tapped. initView inflates the layout chosen by
 * ExtData into msgLayout and styles it as a bubble. bindMsgData then fills the views from the
 * message's QMsgCustomCard content.
 */
package com.rallato.clientapp.im.chat.holder

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.QZDRouterSchemeParser
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.CustomCardMsgBean
import com.rallato.clientapp.im.common.widget.BubbleShape
import com.rallato.clientapp.im.common.widget.BubbleShapeDrawable
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgCustomCard
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.dp2px
import com.rallato.clientapp.vendor.utils.showOrHide
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

/**
 * @desc: 自定义卡片消息
 */
class CustomCardMsgHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int,
        private val isSelfSend: Boolean,
        private val extData: ExtData
) : CvsMsgBaseHolder<CustomCardMsgBean>(parent, layoutId) {
    lateinit var mIcon: ImageView
    lateinit var cardView: LinearLayout
    lateinit var mTitle: TextView
    lateinit var mSummary: TextView
    /**
     * This is nullable because findViewById gives null when the chosen layout has no tv_summary_2,
     * and binding then skips it.
     */
    var mSummary2: TextView? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        val msgLayout = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        // The lateinit card views are assigned only in this branch, so bindMsgData relies on it
        // having run for this holder.
        if (msgLayout.childCount == 0) {
            val inflater = LayoutInflater.from(rootView.context)
            val viewNode = inflater.inflate(extData.layoutId, msgLayout)
            mIcon = viewNode.findViewById(R.id.iv_icon)
            cardView = viewNode.findViewById(R.id.cardView)
            mTitle = viewNode.findViewById(R.id.tv_title)
            mSummary = viewNode.findViewById(R.id.tv_summary)
            mSummary2 = viewNode.findViewById(R.id.tv_summary_2)

            // The dp2px results are converted with toFloat because BubbleShape takes Float sizes.
            val stroke = dp2px(mContext, 0.5f)
            val arrowW = dp2px(mContext, 6f)
            val arrowH = dp2px(mContext, 6f)
            val radius = dp2px(mContext, 12f)
            val hd = dp2px(mContext, 5f)
            val bubbleShape = BubbleShape(solidColor = 0xFFFFFFFF.toInt(),
                    strokeColor = 0xFFDCDCDC.toInt(),
                    strokeWidth = stroke.toFloat(),
                    arrowMarginTop = hd.toFloat(),
                    arrowWidth = arrowW.toFloat(),
                    cornerRadius = radius.toFloat(),
                    arrowHeight = arrowH.toFloat()
            )
            // The drawable gets a clone of the shape, and isSelfSend is passed so sent and
            // received bubbles can be drawn differently.
            cardView.background = BubbleShapeDrawable.createBackground(mContext, bubbleShape.clone(), 1f, isSelfSend)
        }
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // A tap before any data is bound does nothing, because mData is null. Content that is not
        // a QMsgCustomCard makes the cast throw.
        msgLayout.setOnClickListener {
            mData?.let {
                val customCard = it.qMsgInfo.content as QMsgCustomCard
                QZDRouterSchemeParser.parseScheme(mContext, customCard.url)
            }
        }
    }

    override fun bindMsgData(data: CustomCardMsgBean, payloads: MutableList<Any>) {
        super.bindMsgData(data, payloads)
        val qMsgCard = data.qMsgInfo.content as QMsgCustomCard
        // Visibility is set on both branches, so a recycled holder never keeps the previous card's
        // icon state.
        if (qMsgCard.icon.isNullOrEmpty()) {
            mIcon.showOrHide(false)
        } else {
            mIcon.showOrHide(true)
            ImageLoadUtils.loadImageNoTransform(mContext, qMsgCard.icon, mIcon)
        }

        mTitle.text = qMsgCard.title
        mSummary.text = qMsgCard.summary
        mSummary2?.text = qMsgCard.summary2
    }

    class ExtData(@LayoutRes val layoutId: Int = R.layout.item_customcard_msg) : ViewTypeProvider {
        /**
         * An Int's hashCode is its own value, so each layout id is its own view type and holders
         * with different layouts are never mixed.
         */
        override fun getViewType(): Int = layoutId.hashCode()
    }

}
