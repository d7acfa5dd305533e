package com.rallato.email.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/** The email module's screens for the other modules (EmailProviderImpl, routed /email/EmailProvider). */
interface IEmailProvider : IProvider {
    fun openEmailList(context: Context)

    fun openEmailContentDetail(context: Context, mailId: String)

    fun updateEmailPassword(context: Context)

    /** Opens the write screen to [account] (a mailto: address) with the given send state. */
    fun loginEmailAccount(context: Context, account: String, sendState: Int)

    fun editEmailPassword(context: Context, codeId: String, account: String)

    fun addEmailAccount(context: Context)

    fun queryEmailAccountIsExist(context: Context): Boolean

    object EmailProviderHolder {
        @JvmStatic
        fun get(): IEmailProvider =
            ARouter.getInstance().build("/email/EmailProvider").navigation() as IEmailProvider
    }
}
