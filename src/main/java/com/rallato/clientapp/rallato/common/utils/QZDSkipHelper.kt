/*
 * Opens the attachment of an AppNoticeModel, picking the viewer by the type of its noticeUrl. Doc
 * and PDF URLs go to a file viewer that has a more-actions button and a title built from
 * relevanceType and the notice name. Any other URL opens in a web-view preview titled from
 * fileName. The helper holds no state, so it can be called from any Context.
 */
package com.rallato.clientapp.rallato.common.utils

import android.content.Context
import android.text.TextUtils
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.formatStr

class QZDSkipHelper {

    companion object {
        fun skipToNotice(context: Context, model: AppNoticeModel, relevanceType: String) {
            // A null or empty noticeUrl makes the whole call do nothing, with no fallback screen.
            if (!TextUtils.isEmpty(model.noticeUrl)) {
                val newName = FileUtils2.formatFileName(model.noticeName, model.noticeName)
                // 按文件类型选择网页预览或文件阅读器打开
                if (!(FileUtils2.isDocFile(model.noticeUrl) || FileUtils2.isPdfFile(model.noticeUrl))) {
                    QzdRouterHelper.openWebViewWithFile(
                        context,
                        model.noticeUrl,
                        model.fileName.formatStr("文件预览"),
                        0,
                        "",
                        false
                    )
                } else {
                    // When noticeName has no suffix, the displayed file name gets the URL's
                    // extension, taken from its last ".". For example, noticeName "notice" with a
                    // URL ending "a.pdf" gives "notice.pdf". The title reads relevanceType, then
                    // 进度详情【, then the formatted name, then 】通知书.
                    QzdRouterHelper.openFileWithRightButton(
                        context,
                        model.noticeUrl,
                        if (FileUtils2.getFileSuffix(model.noticeName).isEmpty()) {
                            "${model.noticeName}${model.noticeUrl.substring(model.noticeUrl.lastIndexOf("."))}"
                        } else {
                            model.noticeName
                        },
                        "${relevanceType}进度详情【$newName】通知书",
                        model.noticeName,
                        null,
                        true,
                        0,
                        R.mipmap.common_action_more,
                        true,
                        null
                    )
                }
            }
        }

    }


}
