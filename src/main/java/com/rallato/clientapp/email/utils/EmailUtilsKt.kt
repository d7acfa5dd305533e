/*
 * Turns fetched JavaMail messages into EmailDetailBean records for the mail client: flags,
 * addresses, display text, attachment lists and inline images. transitionMessageToDetailBean is
 * the main entry point. It calls getMailContent, which walks the MIME tree with parserMailContent
 * to collect the HTML or plain body. When a detail view is requested, getPartContent and
 * saveAttachmentPart then walk the tree again, rewriting "cid:" references and recording
 * attachments. Those records build up in the module-level lists enclosureBeans and cidBeans. They
 * must be serialized and cleared once per message, before the next one is converted. saveEnclosure
 * later writes one chosen attachment to disk, and isInsideFolder keeps it inside the account's
 * folder.
 */
package com.rallato.clientapp.email.utils

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.vendor.utils.FileUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.getEmailFileName
import com.rallato.clientapp.vendor.utils.getEmailFileSavePath
import com.rallato.greendao.curd.EmailServiceDaoCRUD
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.email.EmailServiceBean
import com.sun.mail.imap.IMAPFolder

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.Base64
import java.util.regex.Pattern

import javax.activation.CommandMap
import javax.activation.MailcapCommandMap
import javax.mail.BodyPart
import javax.mail.Flags
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeUtility

/**
 * Collects file-named parts that have no Content-Id while one message is parsed.
 * transitionMessageToDetailBean turns it into JSON and empties it, so entries from one message do
 * not leak into the next.
 */
private val enclosureBeans: MutableList<EmailEnclosureBean> by lazy { ArrayList<EmailEnclosureBean>() }
/**
 * Collects inline parts that have a Content-Id and were written to disk. Like enclosureBeans, it
 * is drained per message into cidStr.
 */
private val cidBeans: MutableList<EmailEnclosureBean> by lazy { ArrayList<EmailEnclosureBean>() }

/**
 * Matches MIME encoded-word syntax, with group 1 as the charset, group 2 as B or Q, and group 3 as
 * the encoded text.
 */
private val encodedWordPattern = Pattern.compile("=\\?(.+)\\?(B|Q)\\?(.+)\\?=", Pattern.CASE_INSENSITIVE)
private val anyPattern = Pattern.compile(".*", Pattern.CASE_INSENSITIVE)


/**
 * Resolves server settings in three steps: first a row stored for this account, then a preset
 * whose hint string appears anywhere in mailId, and finally a hard-coded plain IMAP/SMTP default.
 * The two resource arrays are read by the same index, so they must stay the same length and order.
 */
fun getEmailServiceConfigBean(context: Context, mailId: String): EmailServiceBean {
    val emailServiceConfig = EmailServiceDaoCRUD.getInstance(context).getEmailServiceConfig(mailId)
    if (emailServiceConfig != null) {
        return emailServiceConfig
    } else {
        val emailServiceDataLists = context.resources.getStringArray(R.array.email_service_setting_data_list)
        val emailAddressHintLists = context.resources.getStringArray(R.array.email_address_hint_list)
        for (i in emailAddressHintLists.indices) {
            if (mailId.contains(emailAddressHintLists[i])) {
                // The preset JSON carries no account, so mailId is filled in after parsing.
                return JsonUtils.fromJson(emailServiceDataLists[i], EmailServiceBean::class.java).apply {
                    this.mailId = mailId
                }
            }
        }
        // Fallback when no hint matches: IMAP on 143 and SMTP on 25, both with the ssl fields at
        // 0.
        return JsonUtils.fromJson("{\"readProtocol\":\"imap\",\"readPort\":\"143\",\"readHost\":\"imap.mail.cn\",\"readSsl\":0,\"sendProtocol\":\"smtp\",\n" +
                "            \"sendPort\":\"25\",\"sendHost\":\"smtp.mail.cn\",\"sendSsl\":0}", EmailServiceBean::class.java)
    }
}

/**
 * Takes the text after "@" and returns its first dot-separated label; a domain of "host.tld"
 * yields "host". Input without "@" has no index 1, and indexing the split array fails.
 */
fun getEmailType(email: String): String {
    val domain = email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
    return domain.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
}


/**
 * Reads the display name of the first From address, passing it through
 * StringUtils.getStringOrDefault with an empty default.
 */
@Throws(MessagingException::class, UnsupportedEncodingException::class)
fun getFromAddressPerson(message: Message): String = StringUtils.getStringOrDefault((message.from as Array<InternetAddress>)[0].personal, "")


/**
 * Builds the short plain-text preview stored as transContent. Empty input returns "" at once.
 */
fun replaceHtmlHeader(tempHtmlStr: String): String {
    if (tempHtmlStr.isEmpty())
        return ""
    var htmlStr = tempHtmlStr
    // Only Office-generated HTML with an mso conditional block that mentions LsdException is
    // trimmed here. The cut runs from the first "<!--[if gte mso 9]>" to the end of the last
    // "<![endif]-->"; the 12 added is the length of that end marker.
    if (htmlStr.contains("<!--[if gte mso 9]>") && htmlStr.contains("<![endif]-->") && htmlStr.contains("LsdException")) {
        val startStr = htmlStr.substring(htmlStr.indexOf("<!--[if gte mso 9]>"), htmlStr.lastIndexOf("<![endif]-->") + 12)
        htmlStr = htmlStr.replace(startStr, "")
    }
    // Script and style blocks are removed before generic tags. Otherwise stripping the tags alone
    // would leave their code in the preview.
    val regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>" // 定义script的正则表达式
    val regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>" // 定义style的正则表达式
    val regEx_html = "<[^>]+>" // 定义HTML标签的正则表达式
    val regEx_space = "&nbsp;|\t|\r|\n" // 定义空格回车换行符
    val p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE)
    val m_script = p_script.matcher(htmlStr)
    htmlStr = m_script.replaceAll("") // 过滤script标签
    val p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE)
    val m_style = p_style.matcher(htmlStr)
    htmlStr = m_style.replaceAll("") // 过滤style标签
    val p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE)
    val m_html = p_html.matcher(htmlStr)
    htmlStr = m_html.replaceAll("") // 过滤html标签
    val p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE)
    val m_space = p_space.matcher(htmlStr)
    htmlStr = m_space.replaceAll(" ") // 过滤空格回车标签
    // The preview keeps at most the first 200 characters, so a 450-character body is cut to 200.
    return if (htmlStr.length > 200) {
        htmlStr.substring(0, 200)
    } else htmlStr
}


/**
 * Returns true only when the FLAGGED system flag is set; user flags are not checked.
 */
@Throws(MessagingException::class)
fun isRedBanner(mimeMessage: Message): Boolean {
    val flags = mimeMessage.flags
    flags.systemFlags.let {
        if (it.isNotEmpty()) {
            for (systemFlag in it) {
                if (systemFlag == Flags.Flag.FLAGGED) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Maps a server folder name to a Chinese display label by case-insensitive substring. The branches
 * are tested in order and the first match wins, so "INBOX/Sent" gets the inbox label. Names that
 * match nothing are returned unchanged.
 */
fun String.getFolderShowName(): String {
    return when {
        this.isEmpty() -> ""
        this.isContainsStrIgnoreCase("INBOX") -> "收件箱"
        this.isContainsStrIgnoreCase("STAR") -> "重要邮件"
        this.isContainsStrIgnoreCase("DRAFT") || this.isContainsStrIgnoreCase("草稿") -> "草稿箱"
        this.isContainsStrIgnoreCase("DELETE") || this.isContainsStrIgnoreCase("TRASH") || this.isContainsStrIgnoreCase("删除") -> "已删除"
        this.isContainsStrIgnoreCase("JUNK") || this.isContainsStrIgnoreCase("SPAM") || this.isContainsStrIgnoreCase("垃圾") -> "垃圾邮件"
        this.isContainsStrIgnoreCase("SENT") || this.isContainsStrIgnoreCase("发件") -> "已发送"
        else -> this
    }

}

fun String.isContainsStrIgnoreCase(str: String): Boolean {
    return this.contains(str, true)
}


/**
 * Fills every field for one message. Any exception is caught, so the caller may get a partly
 * filled bean instead of an error.
 */
fun transitionMessageToDetailBean(context: Context, folderReqName: String, message: Message, mailAccount: String, isDetail: Boolean): EmailDetailBean {
    val ybody = EmailDetailBean()
    try {
        ybody.folderReqName = folderReqName
        // The IMAP UID is used below both as a key for the stored content and in saved file names.
        ybody.uid = getUID((message.folder as IMAPFolder), message)
        ybody.msgNum = message.messageNumber
        ybody.mailId = mailAccount
        ybody.subject = message.subject
        ybody.sendDate = message.sentDate.time
        ybody.sender = getFromAddress(message)
        ybody.senderName = getFromAddressPerson(message)
        ybody.flag = getFlag(message)
        ybody.ccs = getEmailRecipient(message, javax.mail.Message.RecipientType.CC)
        ybody.quietlyccs = getEmailRecipient(message, javax.mail.Message.RecipientType.BCC)
        ybody.recipients = getEmailRecipient(message, javax.mail.Message.RecipientType.TO)
        ybody.redBanner = isRedBanner(message)
        // A message counts as read if this folder is marked all-read for the account, even when
        // its own SEEN flag is off.
        ybody.alRead = EmailListUtils.isFolderAllRead(context, mailAccount, folderReqName) || isAlRead(message)
        // getMailContent returns an exception message as its text on failure, so the content is
        // compared against that text here. On a match it is parsed again from a MimeMessage copy,
        // which holds the whole message locally.
        ybody.content = getMailContent(context, mailAccount, message, ybody.uid, isDetail)
        if ("Unable to load BODYSTRUCTURE".equals(ybody.content, true)) {
            ybody.content = getMailContent(context, mailAccount, MimeMessage(message as MimeMessage), ybody.uid, isDetail)
        }
        // Must run right after getMailContent, which is what fills enclosureBeans. Clearing the
        // list here keeps it from carrying over into the next message.
        if (enclosureBeans.size > 0) {
            ybody.enclosureStr = Gson().toJson(enclosureBeans)
            enclosureBeans.clear()
        }
        // Attachment detection fails on its own for the same BODYSTRUCTURE case, so it gets the
        // same retry on a local copy. Any other error is only logged.
        try {
            ybody.attachment = isContainAttach(message)
        } catch (e: Exception) {
            if (e.toString().contains("Unable to load BODYSTRUCTURE", true)) {
                ybody.attachment = isContainAttach(MimeMessage(message as MimeMessage))

            } else {
                LoggerUtil.logger.error("isContainAttach", e.toString())
            }
        }
        if (cidBeans.size > 0) {
            ybody.cidStr = Gson().toJson(cidBeans)
            cidBeans.clear()
        }
        ybody.transContent = replaceHtmlHeader(ybody.content).trim()
        ybody.haveDetail = isDetail

    } catch (e: Exception) {
        enclosureBeans.clear()
        cidBeans.clear()
        LoggerUtil.logger.error("transitionMessageToDetailBean", e.toString())
    }
    return ybody
}

/**
 * Returns true only when the SEEN system flag is set.
 */
@Throws(MessagingException::class)
fun isAlRead(mimeMessage: Message): Boolean {
    val flags = mimeMessage.flags
    flags.systemFlags.let {
        if (it.isNotEmpty()) {
            for (systemFlag in it) {
                if (systemFlag == Flags.Flag.SEEN) {
                    return true
                }
            }
        }
    }
    return false
}


/**
 * Uses the first From address. A non-empty address is passed through getChinese; an empty one
 * gives "".
 */
@Throws(MessagingException::class, UnsupportedEncodingException::class)
fun getFromAddress(message: Message): String {
    val address = (message.from as Array<InternetAddress>)[0].address
    return if (address.isNotEmpty()) getChinese(address) else ""
}

/**
 * Searches depth-first and returns true at the first part that has a file name and no Content-Id.
 * Inline images referenced by cid therefore never count as attachments. A forwarded message/rfc822
 * part is searched as its own Part.
 */
@Throws(MessagingException::class, IOException::class)
fun isContainAttach(part: Part): Boolean {
    var attachFlag = false
    if (part.isMimeType("multipart/*")) {
        val mp = part.content as Multipart
        for (i in 0 until mp.count) {
            val mpart = mp.getBodyPart(i)
            val disposition = mpart.disposition
            // Attachment and inline dispositions, and parts with no disposition, use the same
            // test. Only nested multiparts recurse.
            if (disposition != null && (disposition == Part.ATTACHMENT || disposition == Part.INLINE)) {
                val con = getCid(mpart)
                val fileName: String? = mpart.fileName
                if (!fileName.isNullOrEmpty() && con.isNullOrEmpty()) {
                    return true
                }
            } else if (mpart.isMimeType("multipart/*")) {
                if (isContainAttach(mpart)) {
                    return true
                }
            } else {
                val con = getCid(mpart)
                val fileName: String? = mpart.fileName
                if (!fileName.isNullOrEmpty() && con.isNullOrEmpty()) {
                    return true
                }
            }
        }
    } else if (part.isMimeType("message/rfc822")) {
        attachFlag = isContainAttach(part.content as Part)
    }
    return attachFlag
}

/**
 * A lighter version of transitionMessageToDetailBean for list rows. It fills only identity, date,
 * sender and TO fields and does not read content, flags or attachments. Errors propagate to the
 * caller instead of being caught.
 */
@Throws(MessagingException::class, UnsupportedEncodingException::class)
fun transitionMessageToTidyBean(context: Context, folderReqName: String, message: Message, mailAccount: String): EmailDetailBean {
    val ybody = EmailDetailBean()
    ybody.folderReqName = folderReqName
    ybody.uid = getUID((message.folder as IMAPFolder), message)
    ybody.msgNum = message.messageNumber
    ybody.mailId = mailAccount
    ybody.subject = message.subject
    ybody.sendDate = message.sentDate.time
    ybody.sender = getFromAddress(message)
    ybody.senderName = getFromAddressPerson(message)
    ybody.recipients = getEmailRecipient(message, javax.mail.Message.RecipientType.TO)

    return ybody
}

/**
 * Returns the HTML body if there is one, else the plain-text body. When isDetail is true, cid
 * references are rewritten and attachments recorded. On IOException or MessagingException the
 * exception message is returned as the content, which the caller checks.
 */
fun getMailContent(context: Context, mailId: String, message: Message, uId: Long, isDetail: Boolean): String {
    var bodyText: String
    try {
        // 数据格式，包括图片格式、html文本格式、文本格式。
        val mc = CommandMap.getDefaultCommandMap() as MailcapCommandMap
        // Registers JavaMail content handlers on the default CommandMap before any getContent
        // call. This lets text, multipart and message/rfc822 parts be resolved into Strings,
        // Multiparts and Parts. It runs on every call.
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html")
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml")
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain")
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed")
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822")
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.message/delivery-status")
        CommandMap.setDefaultCommandMap(mc)

        val bodyTextBuilder = StringBuilder()
        val htmlTextBuilder = StringBuilder()
        parserMailContent(message, bodyTextBuilder, htmlTextBuilder)

        // HTML wins even when plain text was also found, as in a multipart/alternative message.
        bodyText = htmlTextBuilder.toString().ifEmpty { bodyTextBuilder.toString() }
        bodyText = getPartContent(context, mailId, uId, message, bodyText, isDetail)
    } catch (e: IOException) {
        bodyText = e.message.toString()
    } catch (e: MessagingException) {
        bodyText = e.message.toString()
    }
    return bodyText
}


/**
 * Appends the content of every matching text part in tree order, so two HTML parts are
 * concatenated. A part whose Content-Type contains "name" anywhere is treated as an attachment.
 * Such a part is skipped as text or message content, but a multipart is still descended into.
 */
@Throws(MessagingException::class, IOException::class)
private fun parserMailContent(part: Part, bodyText: java.lang.StringBuilder, htmlText: java.lang.StringBuilder) {
    val isAnnex = part.contentType.indexOf("name") != -1
    if (part.isMimeType("text/plain") && !isAnnex) {
        bodyText.append(part.content.toString())
    } else if (part.isMimeType("text/html") && !isAnnex) {
        htmlText.append(part.content.toString())
    } else if (part.isMimeType("multipart/*")) {
        val multipart = part.content as Multipart
        for (i in 0 until multipart.count) {
            parserMailContent(multipart.getBodyPart(i), bodyText, htmlText)
        }
    } else if (part.isMimeType("message/rfc822") && !isAnnex) {
        parserMailContent(part.content as Part, bodyText, htmlText)
    }
}

/**
 * 递归获取内容
 * part		此邮件体
 */
@Throws(MessagingException::class, IOException::class)
private fun getPartContent(context: Context, mailId: String, uid: Long, part: Part, contentBuilder: String, isSaveEnclosure: Boolean): String {
    var contentBuilderNew = contentBuilder
    if (contentBuilderNew.isEmpty()) return contentBuilderNew
    if (isSaveEnclosure) {
        if (part.isMimeType("multipart/*")) {
            val mp = part.content as Multipart
            for (i in 0 until mp.count) {
                val mpart = mp.getBodyPart(i)
                val disposition = mpart.disposition
                contentBuilderNew = if (disposition != null && (disposition == Part.ATTACHMENT || disposition == Part.INLINE)) {
                    //如果是附件
                    saveAttachmentPart(context, mailId, uid, mpart, contentBuilderNew)
                } else if (mpart.isMimeType("multipart/*")) {
                    getPartContent(context, mailId, uid, mpart, contentBuilderNew, isSaveEnclosure)
                } else {
                    saveAttachmentPart(context, mailId, uid, mpart, contentBuilderNew)
                }
            }
        } else if (part.isMimeType("message/rfc822")) {
            contentBuilderNew = getPartContent(context, mailId, uid, part.content as Part, contentBuilderNew, isSaveEnclosure)
        }
    }
    return contentBuilderNew
}

/***
 * 记录附件信息，或把内嵌图片保存到本地并替换正文中的 cid
 */
@Throws(MessagingException::class, IOException::class)
private fun saveAttachmentPart(context: Context, mailId: String, uid: Long, mpart: BodyPart, contentBuilderNew: String): String {
    var contentBuilderNew1 = contentBuilderNew
    val contentId = getCid(mpart)
    if (mpart.fileName == null || mpart.fileName.isEmpty()) {
        //base64地址存储
        contentBuilderNew1 = inlineImageToBase64(mpart, contentBuilderNew1)
    } else {
        val simpleName = MimeUtility.decodeText(mpart.fileName)
        // The on-disk name comes from uid, size and decoded name. A file that already exists under
        // that name is reused rather than written again.
        val emailFileName = getEmailFileName(uid, mpart.size, simpleName)
        val savePath = if (contentId.isNullOrEmpty()) {
            getEmailFileSavePath(context, mailId, "enclosure").absolutePath
        } else {
            getEmailFileSavePath(context, mailId, "cid").absolutePath
        }
        if (contentId.isNullOrEmpty()) {
            val enclosureBean = EmailEnclosureBean()
            enclosureBean.attachmentName = simpleName
            enclosureBean.attachmentSize = mpart.size
            enclosureBeans.add(enclosureBean)
        } else {
            var attachFilePath: String
            val emailPath = File(savePath, emailFileName)
            // An empty path means the name would resolve outside savePath, such as "../x.png". In
            // that case the image is embedded as base64 instead of being written.
            attachFilePath = if (!isInsideFolder(savePath, emailFileName)) {
                ""
            } else if (emailPath.exists()) {
                emailPath.absolutePath
            } else {
                FileUtils.saveInputStream(mpart.inputStream, savePath, emailFileName, null)
            }
            if (attachFilePath.isEmpty()) {
                contentBuilderNew1 = inlineImageToBase64(mpart, contentBuilderNew1)
            } else {

                val enclosureBean = EmailEnclosureBean()
                enclosureBean.attachmentName = simpleName
                enclosureBean.attachmentDownloadUrl = attachFilePath
                enclosureBean.cidStr = contentId
                cidBeans.add(enclosureBean)

                // Replaces every occurrence, so each img tag that uses "cid:..." points at the
                // same local file.
                contentBuilderNew1 = contentBuilderNew1.replace(contentId, "file://$attachFilePath", false)

            }
        }

    }
    return contentBuilderNew1
}


/**
 * Finds the attachment whose decoded file name and byte size both equal the arguments and has no
 * Content-Id, and writes it under the "enclosure" folder. It searches depth-first, and a nested
 * multipart's result is returned only when it is non-empty. It returns "" when nothing matches or
 * the name would leave the folder.
 */
@Throws(MessagingException::class, IOException::class)
fun saveEnclosure(context: Context, part: Part, uId: Long,
                  mailId: String, fileName: String, size: Int,
                  onProgressListener: OnProgressListener): String? {
    if (part.isMimeType("multipart/*")) {
        val mp = part.content as Multipart
        for (i in 0 until mp.count) {
            val mpart = mp.getBodyPart(i)
            if (mpart.isMimeType("multipart/*")) {
                val savedPath = saveEnclosure(context, mpart, uId, mailId, fileName, size, onProgressListener)
                if (!savedPath.isNullOrEmpty()) {
                    return savedPath
                }
            } else {
                val con = getCid(mpart)
                if (mpart.fileName != null && !mpart.fileName.isEmpty()) {
                    val simpleName = MimeUtility.decodeText(mpart.fileName)
                    if (con.isNullOrEmpty()) {
                        if (simpleName == fileName && size == mpart.size) {
                            val saveFilePath = getEmailFileSavePath(context, mailId, "enclosure").absolutePath
                            val emailFileName = getEmailFileName(uId, size, simpleName)
                            if (!isInsideFolder(saveFilePath, emailFileName)) {
                                return ""
                            }

                            //文件保存
                            return FileUtils.saveInputStream(mpart.inputStream, saveFilePath, emailFileName, onProgressListener)

                        }
                    }

                }
            }
        }
    } else if (part.isMimeType("message/rfc822")) {
        return saveEnclosure(context, part.content as Part, uId, mailId, fileName, size, onProgressListener)
    }
    return ""
}


/**
 * Compares canonical paths, so ".." and symlinks are resolved first. The separator is appended so
 * that a sibling such as "/a/enclosure2/f" does not count as inside "/a/enclosure".
 */
@Throws(IOException::class)
private fun isInsideFolder(folder: String, fileName: String): Boolean {
    val base = File(folder).canonicalFile
    val target = File(base, fileName).canonicalFile
    return target.path.startsWith(base.path + File.separator)
}

/**
 * 图片转base64
 */
@SuppressLint("NewApi")
@Throws(MessagingException::class, IOException::class)
private fun inlineImageToBase64(mpart: BodyPart, contentBuilderNew: String): String {
    val cid = getCid(mpart)
    if (cid != null) {
        val readInputStream = readInputStream(mpart.inputStream)
        val base64 = Base64.getEncoder().encodeToString(readInputStream)
        return contentBuilderNew.replace(cid, getImageSrc(base64, mpart.fileName ?: ""), false)
    }
    return contentBuilderNew
}

/**
 * 读取文件流
 */
@Throws(IOException::class)
fun readInputStream(inStream: InputStream): ByteArray {
    val outStream = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var len = inStream.read(buffer)
    while (len != -1) {
        outStream.write(buffer, 0, len)
        len = inStream.read(buffer)
    }
    inStream.close()
    return outStream.toByteArray()
}

/**
 * 根据后缀生成图片的 base64 数据地址
 */
@Throws(UnsupportedEncodingException::class)
fun getImageSrc(imageBase64: String, fileNameStr: String): String {
    val tempFileNameStr: String
    val imageStr = if (fileNameStr.isNotEmpty()) {
        tempFileNameStr = MimeUtility.decodeText(fileNameStr)
        val fileSuffix = tempFileNameStr.substring(tempFileNameStr.lastIndexOf(".") + 1)
        when (fileSuffix) {
            "jpg" -> "data:image/jpeg;base64,"
            "gif" -> "data:image/gif;base64,"
            "ico" -> "data:image/x-icon;base64,"
            else -> "data:image/png;base64,"
        }
    } else {
        "data:image/png;base64,"
    }
    return imageStr + imageBase64
}

/**
 * Returns 0 when the server lookup throws, and logs the error through ARouter's logger.
 */
fun getUID(folder: IMAPFolder, message: Message): Long {
    return try {
        folder.getUID(message)
    } catch (e: MessagingException) {
        ARouter.logger.error("getUID(IMAPFolder folder, MimeMessage message),MessagingException:{}", e.message)
        0L
    }

}

/**
 * 解码 MIME 格式字符串
 */
@Throws(UnsupportedEncodingException::class)
fun getChinese(str: String): String {
    //判断是否为 MIME 格式字符串
    val m = encodedWordPattern.matcher(str)
    val m2 = anyPattern.matcher(str)
    val sender = if (m.find()) {
        if (m.group(1).isNotEmpty()) {
            str.substring(str.indexOf("<") + 1, str.length - 2)
        } else {
            if (m.group(5).isNotEmpty()) {
                String(m.group(0).toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            } else {
                str
            }
        }
    } else if (m2.find()) {
        String(m2.group().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    } else {
        str
    }

    return sender
}

/**
 * 获取收件人地址
 * Message.RecipientType.TO 发给谁
 * Message.RecipientType.CC 抄送谁
 */
@Throws(MessagingException::class)
fun getEmailRecipient(message: Message, recipientType: Message.RecipientType): String {
    // Joins the bare addresses with "," and leaves out display names; a null recipient array gives
    // "".
    if (message.getRecipients(recipientType) != null) {
        return message.getRecipients(recipientType).asList().joinToString(",") { (it as InternetAddress).address }
    }
    return ""
}

/**
 * 获得邮件的状态标记
 */
@Throws(MessagingException::class)
fun getFlag(mimeMessage: Message): String {
    // Lists each recognised system flag followed by a comma, so SEEN plus FLAGGED gives two
    // entries and a trailing comma. User flags are ignored, and a message with no system flags
    // yields "0,".
    val flags = StringBuffer()
    val flag = mimeMessage.flags
    flag.systemFlags.let {
        if (it.isNotEmpty()) {
            for (systemFlag in it) {
                when (systemFlag) {
                    Flags.Flag.SEEN -> {
                        flags.append(Flags.Flag.SEEN)
                        flags.append(",")
                    }
                    Flags.Flag.ANSWERED -> {
                        flags.append(Flags.Flag.ANSWERED)
                        flags.append(",")
                    }
                    Flags.Flag.DELETED -> { //邮件从文件夹移除到已删除目录
                        flags.append(Flags.Flag.DELETED)
                        flags.append(",")
                    }
                    Flags.Flag.DRAFT -> {
                        flags.append(Flags.Flag.DRAFT)
                        flags.append(",")
                    }// DRAFT flag设定
                    Flags.Flag.FLAGGED -> { // RED BANNER
                        flags.append(Flags.Flag.FLAGGED)
                        flags.append(",")
                    }
                    Flags.Flag.RECENT -> {
                        flags.append(Flags.Flag.RECENT)
                        flags.append(",")
                    }
                }
            }
        } else {
            flags.append("0")
            flags.append(",")
        }
    }


    return flags.toString()
}

/**
 * Builds the "cid:" form used by HTML src attributes from the first Content-Id header: "<abc@x>"
 * becomes "cid:abc@x" and "abc" becomes "cid:abc". Returns null when the header is missing or
 * empty.
 */
@Throws(MessagingException::class)
fun getCid(p: Part): String? {
    var cid: String? = null
    p.getHeader("Content-Id")?.let { cid1 ->
        if (cid1.isNotEmpty()) {
            val v = cid1[0]
            cid = if (v.startsWith("<") && v.endsWith(">")) {
                "cid:" + v.substring(1, v.length - 1)
            } else {
                "cid:$v"
            }
        }
    }
    return cid
}
