/*
 * Declares the calls the detail screen makes to its presenter. Each one takes a StateViewApi, and
 * the download call also takes an OnProgressListener for progress.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface EmailDetailView : Detachable, StateMarker {

    fun getEmailDetail(status: StateViewApi, mailId: String, uId: Long, folderName: String)

    fun downloadEnclosure(status: StateViewApi, fileNm: String, size: Long, tag: String, seq: Int, onProgressListener: OnProgressListener)

    fun sendEmail(status: StateViewApi, receivers: String, cc: String, bcc: String, content: String, subject: String, subScribe: String, fileJsonList: List<EmailEnclosureBean>)

    /**
     * StateViewApi comes last here but first in the other three methods, and folderName precedes
     * uId.
     */
    fun updateFlag(mailId: String, folderName: String, uId: Long, flag: Int, status: StateViewApi)
}
