package com.rallato.clientapp.email.send

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * Requests the compose UI can issue: loading a message by uId and folder, and submitting a message
 * for sending or draft saving.
 */
interface SendEmailView : Detachable, StateMarker {
    fun showToast(message: String?)
    fun getEmailDetail(uId: Long?, folderName: String?)
    /**
     * Takes a StateViewApi followed by the eleven fields of EmailSendModel.saveDraft, in the same
     * order.
     */
    fun showDraftResult(stateView: StateViewApi?, toAddress: String?, ccAddress: String?, bccAddress: String?, subject: String?, content: String?, folderName: String?, account: String?, filePaths: MutableList<String>?, uId: Long?, enclosures: MutableList<EmailEnclosureBean>?, draftEnclosures: MutableList<EmailEnclosureBean>?)
    fun getDetailResult(uId: Long, folderName: String?)
    /**
     * Same argument list as showDraftResult, mirroring EmailSendModel.sendEmail after the leading
     * StateViewApi.
     */
    fun showSendResult(stateView: StateViewApi?, toAddress: String?, ccAddress: String?, bccAddress: String?, subject: String?, content: String?, folderName: String?, account: String?, filePaths: MutableList<String>?, uId: Long?, enclosures: MutableList<EmailEnclosureBean>?, draftEnclosures: MutableList<EmailEnclosureBean>?)
}
