/*
 * Declares the callbacks the detail screen's presenter reports through: detail loading between
 * onLoadStart and onLoadEnd, flag results, download and attachment-file results, and messages.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface EmailDetailListener : PresenterOwner<EmailDetailView>, MessageView {

    fun onDetailLoaded(any: EmailDetailBean)

    fun onLoadStart()

    fun onLoadEnd()

    fun onFlagResult(bean: EmailFlagResultVo)

    /**
     * Has the same Triple<String, String, Int> shape that EmailDetailModel.downloadEnclosure
     * emits.
     */
    fun onDownloadResult(resultWrap: Triple<String, String, Int>, size: Long)

    fun onEnclosureResult(fileId: Long, fileName: String)

}
