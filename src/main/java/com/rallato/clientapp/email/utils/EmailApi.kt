package com.rallato.clientapp.email.utils

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.email.EmailFolderTypeBean
import com.sun.mail.imap.IMAPFolder
import java.io.File
import java.util.Date
import java.util.Properties
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.AuthenticationFailedException
import javax.mail.BodyPart
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.SendFailedException
import javax.mail.Session
import javax.mail.Store
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.internet.MimeUtility
import javax.mail.util.ByteArrayDataSource
import kotlin.jvm.internal.Ref

/**
 * The mail account's servers through JavaMail: IMAP for the folders, the lists, a mail's detail, its flags and
 * attachments; SMTP for sending. Results carry the codes the screens check: 0 done, 10000 the server refused the
 * account or password ([CODE_AUTH_FAILED]), 10001 the server could not be reached or spoke no IMAP/SMTP, 10004 no
 * such mail (FetchMailDetailTask). Ports 993 (IMAP) and 465 (SMTP) are spoken over SSL, the others in plain text.
 */
object EmailApi {
    const val CODE_AUTH_FAILED = 10000
    const val CODE_SERVER_ERROR = 10001

    private const val TIMEOUT = "20000"

    private fun session(protocol: String, host: String, port: Int, ssl: Boolean): Session {
        val props = Properties()
        props["mail.$protocol.host"] = host
        props["mail.$protocol.port"] = port.toString()
        props["mail.$protocol.ssl.enable"] = ssl.toString()
        props["mail.$protocol.connectiontimeout"] = TIMEOUT
        props["mail.$protocol.timeout"] = TIMEOUT
        if (protocol == "smtp") props["mail.smtp.auth"] = "true"
        return Session.getInstance(props)
    }

    private fun connect(host: String, port: Int, mailId: String, password: String, ssl: Boolean = port == 993): Store {
        val store = session("imap", host, port, ssl).getStore("imap")
        store.connect(host, port, mailId, password)
        return store
    }

    private fun <T : ServerStatusBean> T.failWith(e: Exception): T {
        if (e is AuthenticationFailedException) {
            code = CODE_AUTH_FAILED
            msg = "邮箱账号或密码错误"
        } else {
            code = CODE_SERVER_ERROR
            msg = "连接邮件服务器失败"
        }
        return this
    }

    private inline fun <R> Store.use(block: (Store) -> R): R = try {
        block(this)
    } finally {
        if (isConnected) close()
    }

    private fun Ref.ObjectRef<IMAPFolder?>.close(expunge: Boolean) {
        element?.let { if (it.isOpen) it.close(expunge) }
    }

    /** A connected IMAP store of the current account ([EmailAccountInfo]), for [EmailStoreSockets]. */
    fun getStore(): Store =
        connect(EmailAccountInfo.readHost, EmailAccountInfo.readPort, EmailAccountInfo.mailId, EmailAccountInfo.password)

    /** Whether the account can log in to its IMAP server. */
    fun checkServer(host: String, port: Int, mailId: String, password: String): EmailCommonBooleanWrapBean {
        val result = EmailCommonBooleanWrapBean()
        return try {
            connect(host, port, mailId, password).use { result.data = true }
            result
        } catch (e: Exception) {
            result.failWith(e)
        }
    }

    /** Whether the account can log in to both servers of a hand-made setting. */
    fun checkAccount(
        mailId: String, password: String, readHost: String, readPort: String, readSsl: Boolean,
        sendHost: String, sendPort: String, sendSsl: Boolean
    ): EmailCommonBooleanWrapBean {
        val result = EmailCommonBooleanWrapBean()
        return try {
            connect(readHost, readPort.toInt(), mailId, password, readSsl).use { }
            val transport = session("smtp", sendHost, sendPort.toInt(), sendSsl).getTransport("smtp")
            transport.connect(sendHost, sendPort.toInt(), mailId, password)
            transport.close()
            result.data = true
            result
        } catch (e: Exception) {
            result.failWith(e)
        }
    }

    private fun folderBeans(store: Store, mailId: String): MutableList<EmailFolderTypeBean> {
        val list = mutableListOf<EmailFolderTypeBean>()
        for (folder in store.defaultFolder.list("*")) {
            if (folder.type and Folder.HOLDS_MESSAGES == 0) continue
            list.add(EmailFolderTypeBean().apply {
                this.mailId = mailId
                folderReqName = folder.fullName
                folderViewName = folder.fullName.getFolderShowName()
                totalNum = folder.messageCount
                unReadNum = folder.unreadMessageCount
            })
        }
        return list
    }

    /** The folders of a mailbox, or null when the server cannot be read. */
    fun fetchFolderTypes(host: String, port: Int, mailId: String, password: String): List<EmailFolderTypeBean>? = try {
        connect(host, port, mailId, password).use { folderBeans(it, mailId) }
    } catch (e: Exception) {
        null
    }

    /** The folders and the newest mail of the inbox (MailListByDateLoader type 0), as a new account shows them. */
    fun fetchInitData(context: Context, host: String, port: Int, mailId: String, password: String): EmailInitDataWrapBean {
        val result = EmailInitDataWrapBean(EmailInitDataVo())
        return try {
            connect(host, port, mailId, password).use { store ->
                val folders = folderBeans(store, mailId)
                result.data.folderDatas.addAll(folders)
                val inbox = folders.firstOrNull { it.folderViewName == "收件箱" }?.folderReqName ?: "INBOX"
                val page = EmailListDetailDataWrapBean()
                val folderRef = Ref.ObjectRef<IMAPFolder?>()
                try {
                    MailListByDateLoader(folderRef, inbox, 0, context, mailId, 0L, page).invoke(store)
                } finally {
                    folderRef.close(false)
                }
                result.data.messageDatas.addAll(page.data)
            }
            result
        } catch (e: Exception) {
            result.failWith(e)
        }
    }

    /**
     * A page of a folder, stored and returned by MailListByDateLoader: [reqType] 0 the newest mail, 1 the mail
     * after [uid], 2 the mail before it.
     */
    fun fetchEmailList(
        context: Context, host: String, port: Int, mailId: String, password: String,
        folderReqName: String, uid: Long, reqType: Int?
    ): EmailListDetailDataWrapBean {
        val result = EmailListDetailDataWrapBean()
        return try {
            connect(host, port, mailId, password).use { store ->
                val folderRef = Ref.ObjectRef<IMAPFolder?>()
                try {
                    MailListByDateLoader(folderRef, folderReqName, reqType, context, mailId, uid, result).invoke(store)
                } finally {
                    folderRef.close(false)
                }
            }
            result
        } catch (e: Exception) {
            result.failWith(e)
        }
    }

    /** Every mail of a folder in its short form (sender, subject, date), or null when it cannot be read. */
    fun fetchAllEmails(
        context: Context, host: String, port: Int, mailId: String, password: String, folderReqName: String
    ): List<EmailDetailBean>? = try {
        connect(host, port, mailId, password).use { store ->
            val folder = store.getFolder(folderReqName)
            folder.open(Folder.READ_ONLY)
            try {
                folder.messages.map { transitionMessageToTidyBean(context, folderReqName, it, mailId) }
            } finally {
                folder.close(false)
            }
        }
    } catch (e: Exception) {
        null
    }

    /** One mail of the current account (FetchMailDetailTask on a pooled store), its attachments listed when [isDetail]. */
    fun getEmailDetail(context: Context, folderReqName: String, uId: Long, isDetail: Boolean): EmailDetailResultWrapBean {
        val result = EmailDetailResultWrapBean(EmailDetailBean())
        val folderRef = Ref.ObjectRef<IMAPFolder?>()
        return try {
            EmailStoreSockets.withSocket(
                FetchMailDetailTask(folderRef, folderReqName, uId, context, EmailAccountInfo.mailId, isDetail, result)
            )
            result
        } catch (e: Exception) {
            result.failWith(e)
        } finally {
            folderRef.close(false)
        }
    }

    /** Changes the flags of mail on the server (MailFlagUpdateTask): 1/2 red flag, 3/4 read, 5 delete (to the trash), 12 delete. */
    fun updateEmailFlags(
        context: Context, host: String, port: Int, mailId: String, password: String,
        folderReqName: String, uIds: List<Long>, flagType: Int
    ) {
        connect(host, port, mailId, password).use { store ->
            val folderRef = Ref.ObjectRef<IMAPFolder?>()
            try {
                MailFlagUpdateTask(folderRef, folderReqName, uIds, flagType, context, mailId).invoke(store)
            } finally {
                folderRef.close(true)
            }
        }
    }

    /** Copies mail into another folder and deletes it where it was. */
    fun moveMessagesToFolder(store: Store, from: Folder, toName: String, messages: Array<Message>) {
        val to = store.getFolder(toName)
        if (!to.exists()) throw MessagingException("no folder $toName")
        from.copyMessages(messages, to)
        from.setFlags(messages, Flags(Flags.Flag.DELETED), true)
    }

    private fun addresses(text: String?): Array<InternetAddress> =
        if (text.isNullOrBlank()) emptyArray() else InternetAddress.parse(text.replace(';', ','))

    /** Parts of [part] that are attachments (a file name and no Content-Id), nested parts included. */
    private fun attachmentParts(part: Part): List<BodyPart> {
        if (!part.isMimeType("multipart/*")) return emptyList()
        val mp = part.content as Multipart
        return (0 until mp.count).map { mp.getBodyPart(it) }.flatMap {
            if (it.isMimeType("multipart/*")) attachmentParts(it)
            else if (!it.fileName.isNullOrEmpty() && getCid(it).isNullOrEmpty()) listOf(it) else emptyList()
        }
    }

    /**
     * Attachments of the mail [uId] in [folderReqName] (the mail being forwarded) that have no local file yet,
     * copied from the server, matched by name and size as saveEnclosure matches them.
     */
    private fun forwardedParts(
        store: Store, uId: Long?, folderReqName: String?, beans: List<EmailEnclosureBean>?
    ): List<MimeBodyPart> {
        val missing = beans?.filter { !it.fileIsDownLoaded() } ?: emptyList()
        if (missing.isEmpty() || uId == null || folderReqName.isNullOrEmpty()) return emptyList()
        val folder = store.getFolder(folderReqName) as IMAPFolder
        folder.open(Folder.READ_ONLY)
        try {
            val parts = attachmentParts(folder.getMessageByUID(uId) ?: return emptyList())
            return missing.mapNotNull { bean ->
                parts.firstOrNull { MimeUtility.decodeText(it.fileName) == bean.attachmentName && it.size == bean.attachmentSize }
            }.map { part ->
                MimeBodyPart().apply {
                    dataHandler = DataHandler(ByteArrayDataSource(part.inputStream, part.contentType))
                    fileName = part.fileName
                }
            }
        } finally {
            folder.close(false)
        }
    }

    /** A mail from the account, with its files, attachments and inline images ([cidBeans]); [content] is its HTML in Base64. */
    private fun compose(
        session: Session, mailId: String, mailTo: String, mailCc: String?, mailBcc: String?, content: String?,
        subject: String?, paths: List<String>, cidBeans: List<EmailEnclosureBean>?,
        forwarded: List<MimeBodyPart> = emptyList()
    ): MimeMessage {
        val message = MimeMessage(session)
        message.setFrom(InternetAddress(mailId))
        message.setRecipients(Message.RecipientType.TO, addresses(mailTo))
        message.setRecipients(Message.RecipientType.CC, addresses(mailCc))
        message.setRecipients(Message.RecipientType.BCC, addresses(mailBcc))
        message.setSubject(subject ?: "", "UTF-8")
        message.sentDate = Date()
        val related = MimeMultipart("related")
        val html = String(java.util.Base64.getMimeDecoder().decode(content ?: ""), Charsets.UTF_8)
        related.addBodyPart(MimeBodyPart().apply { setContent(html, "text/html;charset=UTF-8") })
        cidBeans?.filter { it.fileIsDownLoaded() && !it.cidStr.isNullOrEmpty() }?.forEach { cid ->
            related.addBodyPart(MimeBodyPart().apply {
                dataHandler = DataHandler(FileDataSource(cid.attachmentDownloadUrl))
                contentID = "<${cid.cidStr!!.removePrefix("<").removeSuffix(">")}>"
                disposition = MimeBodyPart.INLINE
            })
        }
        val mixed = MimeMultipart("mixed")
        mixed.addBodyPart(MimeBodyPart().apply { setContent(related) })
        paths.map { File(it) }.filter { it.isFile }.forEach { file ->
            mixed.addBodyPart(MimeBodyPart().apply {
                dataHandler = DataHandler(FileDataSource(file))
                // a downloaded attachment is kept under getEmailFileName's "<sign>_<name>": it goes out under its name
                fileName = MimeUtility.encodeText(file.name.replace(Regex("^[0-9a-f]{32}_"), ""), "UTF-8", "B")
            })
        }
        forwarded.forEach { mixed.addBodyPart(it) }
        message.setContent(mixed)
        message.saveChanges()
        return message
    }

    /**
     * Sends a mail through the account's SMTP server; [callback] hears the delivery ([SendResultListener]) or the
     * failure. Attachments of the mail [uId] in [folderReqName] ([unLoadFiles], a forward) are fetched first. A sent
     * mail is kept in the account's sent folder when it has one. The result is handed on once the work on the servers
     * is done (the copy kept, the connections closed), so nothing of the send goes on after its report.
     */
    fun sendEmail(
        readHost: String, readPort: Int, sendHost: String, sendPort: Int, mailId: String, password: String,
        mailTo: String, mailCc: String?, mailBcc: String?, content: String?, subject: String?,
        files: List<String>?, uId: Long? = null, folderReqName: String? = null,
        unLoadFiles: List<EmailEnclosureBean>? = null, cidBeans: List<EmailEnclosureBean>? = null,
        callback: EmailSendResultCallback
    ) {
        val result = EmailSendResultWrapBean(subject ?: "")
        val reported = CountDownLatch(1)
        try {
            val session = session("smtp", sendHost, sendPort, sendPort == 465)
            connect(readHost, readPort, mailId, password).use { store ->
                val paths = (files ?: emptyList()) +
                        (unLoadFiles ?: emptyList()).filter { it.fileIsDownLoaded() }.map { it.attachmentDownloadUrl }
                val forwarded = forwardedParts(store, uId, folderReqName, unLoadFiles)
                val message = compose(session, mailId, mailTo, mailCc, mailBcc, content, subject, paths, cidBeans, forwarded)
                val transport = session.getTransport("smtp")
                // JavaMail drops the transport's events when it is closed before its event thread has started
                transport.addTransportListener(SendResultListener(result, object : EmailSendResultCallback {
                    override fun onSendResult(bean: EmailSendResultWrapBean) = reported.countDown()
                }))
                transport.connect(sendHost, sendPort, mailId, password)
                try {
                    transport.sendMessage(message, message.allRecipients)
                    reported.await(TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                } catch (e: SendFailedException) {
                    // the transport's events report which addresses had the mail; it is kept when some had it
                    if (!reported.await(TIMEOUT.toLong(), TimeUnit.MILLISECONDS) || e.validSentAddresses.isNullOrEmpty()) throw e
                } finally {
                    transport.close()
                }
                try {
                    folderBeans(store, mailId).firstOrNull { it.folderViewName == "已发送" }?.let {
                        store.getFolder(it.folderReqName).appendMessages(arrayOf(message))
                    }
                } catch (e: Exception) {
                    // the mail is sent; only its copy in the sent folder is missing
                }
            }
        } catch (e: Exception) {
            // a failure that the transport's events did not report (the servers, the login, the mail)
            if (reported.count != 0L) result.failWith(e).also { reported.countDown() }
        }
        if (reported.count == 0L) callback.onSendResult(result)
    }

    /** Saves a mail into the drafts folder [folderKey], replacing the draft [uId] of [folderReqName] if given. */
    fun saveDraft(
        readHost: String, readPort: Int, sendHost: String, sendPort: Int, folderKey: String, mailId: String,
        password: String, mailTo: String, mailCc: String?, mailBcc: String?, content: String?, subject: String?,
        files: List<String>?, uId: Long?, folderReqName: String?, unLoadFiles: List<EmailEnclosureBean>?,
        cidBeans: List<EmailEnclosureBean>?
    ): EmailSendResultWrapBean {
        val result = EmailSendResultWrapBean(subject ?: "")
        return try {
            connect(readHost, readPort, mailId, password).use { store ->
                val session = session("smtp", sendHost, sendPort, sendPort == 465)
                val paths = (files ?: emptyList()) +
                        (unLoadFiles ?: emptyList()).filter { it.fileIsDownLoaded() }.map { it.attachmentDownloadUrl }
                val forwarded = forwardedParts(store, uId, folderReqName, unLoadFiles)
                val message = compose(session, mailId, mailTo, mailCc, mailBcc, content, subject, paths, cidBeans, forwarded)
                message.setFlag(Flags.Flag.DRAFT, true)
                val drafts = store.getFolder(folderKey)
                if (!drafts.exists()) drafts.create(Folder.HOLDS_MESSAGES)
                drafts.appendMessages(arrayOf(message))
                if (uId != null && !folderReqName.isNullOrEmpty()) {
                    val old = store.getFolder(folderReqName) as IMAPFolder
                    old.open(Folder.READ_WRITE)
                    try {
                        old.getMessageByUID(uId)?.setFlag(Flags.Flag.DELETED, true)
                    } finally {
                        old.close(true)
                    }
                }
            }
            result
        } catch (e: Exception) {
            result.failWith(e)
        }
    }

    /** Saves one attachment of a mail of the current account; gives (file name, saved path, size), or null when not found. */
    fun downloadEnclosure(
        context: Context, folderReqName: String, uid: Long, fileName: String, size: Int,
        onProgressListener: OnProgressListener
    ): Triple<String?, String?, Int>? {
        var saved: Triple<String?, String?, Int>? = null
        EmailStoreSockets.withSocket { store ->
            val folder = store.getFolder(folderReqName) as IMAPFolder
            folder.open(Folder.READ_ONLY)
            try {
                folder.getMessageByUID(uid)?.let { message ->
                    val path = saveEnclosure(context, message, uid, EmailAccountInfo.mailId, fileName, size, onProgressListener)
                    if (!path.isNullOrEmpty()) saved = Triple(fileName, path, size)
                }
            } finally {
                folder.close(false)
            }
        }
        return saved
    }
}
