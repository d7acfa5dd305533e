package com.rallato.clientapp.email.utils

import java.util.Properties
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Session
import javax.mail.Store

/**
 * The mail account's servers through JavaMail (IMAP for folders, lists, details and flags; SMTP for sending).
 * Port 993 (IMAP) and 465 (SMTP) are spoken over SSL, the others in plain text.
 */
object EmailApi {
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

    /** A connected IMAP store of the current account ([EmailAccountInfo]), for [EmailStoreSockets]. */
    fun getStore(): Store =
        connect(EmailAccountInfo.readHost, EmailAccountInfo.readPort, EmailAccountInfo.mailId, EmailAccountInfo.password)

    /** Copies mail into another folder and deletes it where it was. */
    fun moveMessagesToFolder(store: Store, from: Folder, toName: String, messages: Array<Message>) {
        val to = store.getFolder(toName)
        if (!to.exists()) throw MessagingException("no folder $toName")
        from.copyMessages(messages, to)
        from.setFlags(messages, Flags(Flags.Flag.DELETED), true)
    }
}
