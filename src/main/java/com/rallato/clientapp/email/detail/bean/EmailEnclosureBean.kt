package com.rallato.clientapp.email.detail.bean

import com.rallato.clientapp.email.adapter.EmailEnclosureMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import java.io.File

/**
 * An attachment of a mail (or an inline image, then [cidStr] holds its Content-Id): kept as JSON in
 * EmailDetailBean.enclosureStr/cidStr; [attachmentDownloadUrl] is the local file once saved.
 */
class EmailEnclosureBean : HolderBean {
    var attachmentName: String? = null
    var attachmentSize: Int = 0
    var attachmentDownloadUrl: String = ""
    var cidStr: String? = null
    /** An attachment added on the write screen (removable there). */
    var isEdit: Boolean = false
    var isDownLoad: Boolean = false
    /** An attachment of the mail being forwarded, fetched from the server when sent. */
    var isForward: Boolean = false

    fun fileIsDownLoaded(): Boolean = attachmentDownloadUrl.isNotEmpty() && File(attachmentDownloadUrl).isFile

    /** Shown by EmailEnclosureHolder. */
    override val holderMetaData: HolderMetaData<*, *>
        get() = META

    companion object {
        private val META by lazy { EmailEnclosureMeta() }
    }
}
