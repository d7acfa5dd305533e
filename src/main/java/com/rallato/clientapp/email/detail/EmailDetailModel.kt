/*
 * Declares the data operations behind the detail screen: fetching one mail, downloading one
 * attachment with progress, changing a flag, and sending a mail with attachments. Each returns an
 * RxJava Observable for the caller to subscribe to.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface EmailDetailModel : ViewMarker {

    fun getEmailDetail(mailId: String, uId: Long, folderName: String): Observable<EmailDetailResultWrapBean>

    /**
     * Progress goes to onProgressListener rather than through the Observable, which emits a
     * Triple.
     */
    fun downloadEnclosure(mailId: String, uId: Long, folderName: String, position: Int, onProgressListener: OnProgressListener): Observable<Triple<String, String, Int>>

    /**
     * folderName comes before uId here, unlike getEmailDetail.
     */
    fun updateFlag(mailId: String, folderName: String, uId: Long, flag: Int): Observable<EmailFlagResultVo>

    /**
     * subject comes before content here, while EmailDetailView.sendEmail takes content before
     * subject; both are Strings, so positional calls can swap them silently.
     */
    fun sendEmail(receivers: String, cc: String, bcc: String, subject: String, content: String, subScribe: String, fileJsonList: List<EmailEnclosureBean>): Observable<EmailSendResultWrapBean>
}
