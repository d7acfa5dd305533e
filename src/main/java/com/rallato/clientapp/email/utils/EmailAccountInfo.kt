/*
 * Keeps the selected email account and its server settings in process-wide state for the rest of
 * the email code to read. init loads the selected account from the database for the current user
 * and company, while setEmailAccount swaps in a given one. Both then look up the server
 * configuration by mailId and re-point the database and socket layer, or clear the configuration
 * when there is no account. The getters read this state and fall back to an empty string or the
 * standard IMAP and SMTP ports when nothing is set.
 */
package com.rallato.clientapp.email.utils

import android.content.Context
import com.rallato.clientapp.vendor.utils.setEmailUnitPath
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.greendao.curd.GreenDaoHelper
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.greendao.email.EmailServiceBean
import com.rallato.newlogin.api.common.IBaseHelperProvide

object EmailAccountInfo {

    private var emailAccountBean: EmailAccountBean? = null

    private var emailServiceBean: EmailServiceBean? = null

    fun init(context: Context) {
        IBaseHelperProvide.getInstance().let {
            emailAccountBean =
                EmailAccountDaoCRUD.getInstance(context).getSelectEmailAccount(it.getUserId(),it.getCompanyId())
        }
        emailAccountBean?.apply {
            val applicationContext = context.applicationContext
            emailServiceBean = getEmailServiceConfigBean(applicationContext, mailId)
            // Only runs when an account was found; with none, the server config is cleared too.
            updateDbAndSocket(context, mailId)
        } ?: run {
            emailServiceBean = null
        }
    }

    fun setEmailAccount(context: Context, account: EmailAccountBean?) {
        emailAccountBean = account
        emailAccountBean?.apply {
            emailServiceBean = getEmailServiceConfigBean(
                context,
                mailId
            )
            updateDbAndSocket(context, mailId)
        } ?: run {
            emailServiceBean = null
        }
    }

    /**
     * Called after emailServiceBean is set for the new account; it sets the unit path from mailId
     * and then switches the database through GreenDaoHelper.
     */
    private fun updateDbAndSocket(context: Context, mailId: String) {
        setEmailUnitPath(mailId)
        GreenDaoHelper.changeEmailAccount(context)
        // 异步子线程清除所有的socket连接
        Thread { EmailStoreSockets.clear() }.start()
    }

    val mailId: String
        get() {
            emailAccountBean?.let { return it.mailId }
            return ""
        }

    val password: String
        get() {
            emailAccountBean?.let { return it.password }
            return ""
        }

    val readHost: String
        get() {
            emailServiceBean?.let { return it.readHost }
            return ""
        }

    val readPort: Int
        get() {
            emailServiceBean?.let { return it.readPort.toInt() }
            // 143 is the standard IMAP port, returned when no server configuration is loaded.
            return 143
        }

    val sendHost: String
        get() {
            emailServiceBean?.let { return it.sendHost }
            return ""
        }

    val sendPort: Int
        get() {
            emailServiceBean?.let { return it.sendPort.toInt() }
            // 25 is the standard SMTP port, returned when no server configuration is loaded.
            return 25
        }
}
