/*
 * Draws a QiyuHighRecAndKnowMsgAttendment card in the qiyu_policy_project_message layout.
 * inflateFindView finds the icon, name and detail views. onSelfBindContentView then fills them
 * from the attachment, so it relies on those views being found first.
 */
package com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.R
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
import com.rallato.clientapp.vendor.utils.ImageLoadUtils

/** Draws a [QiyuHighRecAndKnowMsgAttendment]: icon, service name and its detail. */
class QiyiJHightRecAndKonwMsgViewHolder : CommonQiyuViewHolder() {
    private lateinit var headImage: ImageView
    private lateinit var nameTv: TextView
    private lateinit var detailTv: TextView

    override fun getViewHolderResid(): Int = R.layout.qiyu_policy_project_message

    override fun inflateFindView() {
        headImage = findViewById(R.id.head_iv)
        nameTv = findViewById(R.id.tv_1)
        detailTv = findViewById(R.id.tv_2)
    }

    override fun onSelfBindContentView(attachment: CommonQiyuAttachment, context: Context) {
        // Any other attachment type returns here, which leaves the views holding whatever they
        // showed before.
        val card = attachment as? QiyuHighRecAndKnowMsgAttendment ?: return
        nameTv.text = card.caseName
        detailTv.text = card.casePro
        // Passes the card's icon URL and a local mipmap picture to the shared image loader for the
        // head view.
        ImageLoadUtils.loadImageRoundedSized(context, card.iconUrl, R.mipmap.qiyu_project_library, headImage)
    }
}
