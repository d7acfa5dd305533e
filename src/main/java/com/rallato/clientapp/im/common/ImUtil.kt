/*
 * Helpers for the chat screens: an in-app sound or vibration alert for new messages, turning a
 * custom message into colored clickable text with emoji images, opening the right page for a
 * tapped group member, and coloring member tag labels. dealContent passes each custom item to
 * handleSource, which adds a colored ClickableSpan carrying that item's tap action. A second pass
 * then turns emoticon codes into image spans. ringtoneOrVibrator keeps the time of its last
 * accepted call in preTime, which every caller shares.
 */
package com.rallato.clientapp.im.common

import android.content.Context
import android.media.RingtoneManager
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.group.GroupDialogHelper
import com.rallato.clientapp.im.service.ServiceBusiHelper
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.account.AccountDbHelper
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.qim.api.group.common.QGroupTag
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomItem
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.service.api.IApiServiceProvider
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.Foreground
import com.rallato.clientapp.widget.emoji.DefEmoticons
import com.rallato.clientapp.widget.richtextview.utils.EmoticonFilter
import com.rallato.clientapp.widget.richtextview.utils.XhsFilter
import com.rallato.library.LibraryApplication
import com.rallato.library.span.EmojiImageSpan
import com.rallato.newlogin.api.common.IBaseHelperProvide

class ImUtil {
    companion object {
        /**
         * Wall-clock millis of the last alert that passed the foreground and 500 ms checks;
         * starting at 0 lets the first call through.
         */
        private var preTime = 0L;
        fun ringtoneOrVibrator(isUserType: Boolean, isSelf: Boolean, sessionInfo: QSessionInfo) {
            // In the background nothing plays, and preTime is left unchanged, so the next
            // foreground call is measured from the last real alert.
            if (!Foreground.get().isForeground) {
                return;
            }
            // Ignore notifications arriving within 500 ms of the previous one
            if (System.currentTimeMillis() - preTime < 500) {
                return
            }
            // Stamped before the mute and preference checks, so even a muted session's message
            // restarts the 500 ms window.
            preTime = System.currentTimeMillis()
            if (isUserType && !isSelf) {
                if (true != sessionInfo.isMuteNotify) {
                    // Sound and vibration are read from two separate preferences, so either, both
                    // or neither can fire for one message.
                    if (SharePreferencesManager.getBooleanPreferences("notice_voice")) {
                        val noticeUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val rt = RingtoneManager.getRingtone(LibraryApplication.app, noticeUri)
                        rt.play()
                    }
                    if (SharePreferencesManager.getBooleanPreference("notice_vibration")) {
                        (LibraryApplication.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500L)
                    }
                }
            }
        }

        /**
         * Every At, AtAll, GroupQrCode, ExternalGroupDesc or SysAt item becomes blue clickable
         * text, then emoticon codes anywhere in the result become inline images.
         */
        fun dealContent(qMsgInfo: MsgInfo,
                        customInfoWrapper: QMsgContentCustomInfoWrapper,
                        context: Context): Spannable {
            val spannable = customInfoWrapper.parseContent { source, item ->
                if (qMsgInfo.isTranspondClass) {
                    return@parseContent source
                }
                when (item.typeEnum) {
                    QMsgContentCustomItem.ItemType.At,
                    QMsgContentCustomItem.ItemType.AtAll -> {
                        handleSource({
                            // An AtAll item gets the same color and click span, but its tap action
                            // is empty; only a plain At opens the mentioned member's detail.
                            if (item.typeEnum != QMsgContentCustomItem.ItemType.AtAll) {
                                val id = QUserIdPart.mapMemberParamMemberIdInfo(item.key)
                                QzdRouterHelper.openUserDetail(context, id.companyId, id.userId,
                                        IBaseHelperProvide.getInstance().getCompanyId())
                            }
                        }, source, item, context)
                    }
                    QMsgContentCustomItem.ItemType.GroupQrCode -> {
                        handleSource({
                            QzdRouterHelper.openGroupQrCode(qMsgInfo.sessionId, context)
                        }, source, item, context)
                    }
                    QMsgContentCustomItem.ItemType.ExternalGroupDesc -> {
                        handleSource({
                            GroupDialogHelper.showExternalGroupIntro(context)
                        }, source, item, context)
                    }
                    QMsgContentCustomItem.ItemType.SysAt -> {
                        handleSource({
                            val parts = QUserIdPart.mapMemberParamMemberIdInfo(item.key)
                            QzdRouterHelper.openUserDetail(context, parts.companyId, parts.userId,
                                    IBaseHelperProvide.getInstance().getCompanyId())
                        }, source, item, context)
                    }
                    else -> {
                    }
                }
                source
            }

            // Runs over the whole result after the item pass, so an emoticon inside a mention also
            // gets an image span.
            val matcher = XhsFilter.getMatcher(spannable)
            while (matcher.find()) {
                // The matched code is looked up in the default emoticon map; the image span covers
                // the code's characters only when a bitmap comes back, otherwise the code stays as
                // typed text.
                val emonji = EmoticonFilter.getBitmapFromAssets(context,
                        DefEmoticons.sDefEmoticonHashMap[matcher.group()])
                if (emonji != null) {
                    spannable.setSpan(EmojiImageSpan(context.applicationContext,
                            emonji, 1), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannable
        }

        /**
         * replaceStart and replaceEnd mark the item's characters in source; an end past the text's
         * length skips the item, so replaceEnd 12 in a 10-character text leaves it plain instead
         * of throwing.
         */
        private fun handleSource(click: () -> Unit, source: SpannableStringBuilder, item: QMsgContentCustomItem, context: Context) {
            val start = item.replaceStart
            val end = item.replaceEnd
            if (end <= source.length) {
                source.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.common_3e59cc)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                source.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Taps that ClickUtils.isFastClick(800) reports as fast are dropped, so
                        // one double tap cannot open the route twice.
                        if (ClickUtils.isFastClick(800)) {
                            return
                        }
                        click()
                    }

                    // ClickableSpan's default paint uses the link color and underlines; this keeps
                    // the same blue as the ForegroundColorSpan, removes the underline and clears
                    // any shadow.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = context.resources.getColor(R.color.common_3e59cc)
                        ds.isUnderlineText = false
                        ds.clearShadowLayer()
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Chooses a page by the member's identity; a null identity, or one outside the four
         * handled, does nothing.
         */
        fun skipToUserDetailsPage(context: Context, userId: String, companyId: String?, userBusiType: MemberIdentity?, sessionId: String) {
            if (userBusiType != null) {
                when (userBusiType) {
                    MemberIdentity.OrgVip -> {
                        // If the group's busiTypes include Adviser, the VIP opens the simple
                        // detail page for this session; otherwise the adviser info page opens,
                        // which is skipped without a company id.
                        val list = ServiceBusiHelper.getGroupInfo(sessionId)?.busiTypes
                        if (list != null && list.contains(MemberIdentity.Adviser)) {
                            QzdRouterHelper.openUserSimpleDetail(context, companyId, userId, sessionId)
                        } else {
                            companyId?.let { IApiServiceProvider.getProvider().skipAdviserInfo2(context, userId, it) }
                        }
                        // A visit is recorded for OrgVip, Adviser and Professor only, and only
                        // when companyId is not null.
                        companyId?.let { ApiHolder.groupApi.recordMemberVisit(sessionId, userId, it, true) }
                    }
                    MemberIdentity.Adviser -> {
                        companyId?.let {
                            // Tapping yourself opens your own publish page; both userId and
                            // company must match AccountDbHelper's identifier and company id.
                            if (userId == AccountDbHelper.getIdentifier()
                                    && it == AccountDbHelper.getCompanyId()) {
                                IApiServiceProvider.getProvider().skipMePushlish(context)
                            } else {
                                IApiServiceProvider.getProvider().skipPushlishSale(context, userId, it)
                            }
                            ApiHolder.groupApi.recordMemberVisit(sessionId, userId, it, true)
                        }
                    }
                    MemberIdentity.Professor -> {
                        companyId?.let { cid ->
                            IApiServiceProvider.getProvider().skipAdviserInfo2(context, userId, cid)
                            ApiHolder.groupApi.recordMemberVisit(sessionId, userId, cid, true)
                        }
                    }
                    MemberIdentity.Normal -> {
                        // Normal members open the user detail page even with a null companyId, and
                        // no visit is recorded.
                        QzdRouterHelper.openUserDetail(context, companyId, userId,
                                IBaseHelperProvide.getInstance().getCompanyId())
                    }
                    else -> {}
                }
            }
        }

        fun setUserTag(cvsTip: TextView, tag: QGroupTag) {
            cvsTip.text = tag.desc;
            cvsTip.setTextColor(LibraryApplication.app.resources.getColor(R.color.common_10a8c3))
        }

        fun setUserTagWithColor(cvsTip: TextView, tag: QGroupTag) {
            cvsTip.text = tag.desc;
            // Only orgvip, professor and adviser are styled; any other name changes the text but
            // keeps the previous color and background, which a reused view may still carry.
            when (tag.name) {
                "orgvip" -> {
                    cvsTip.setTextColor(LibraryApplication.app.resources.getColor(R.color.common_10a8c3))
                    cvsTip.background = null
                }
                "professor" -> {
                    cvsTip.setTextColor(LibraryApplication.app.resources.getColor(R.color.common_3e59cc))
                    cvsTip.background = LibraryApplication.app.resources.getDrawable(R.drawable.shape_bg_d9e4ff)
                }
                "adviser" -> {
                    cvsTip.setTextColor(LibraryApplication.app.resources.getColor(R.color.common_0EC39D))
                    cvsTip.background = LibraryApplication.app.resources.getDrawable(R.drawable.shape_bg_cff3eb)
                }
            }
        }
    }
}
