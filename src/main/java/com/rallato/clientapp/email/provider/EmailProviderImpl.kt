/*
 * Routes email-module requests to screens: most methods start an activity, and two read the stored
 * accounts for the current user and company to pick their result. The route path lets ARouter find
 * this provider.
 */
package com.rallato.clientapp.email.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.email.edit.EmailAddTipActivity
import com.rallato.clientapp.email.edit.UpdateEmailPasswordActivity
import com.rallato.clientapp.email.list.EmailListActivity
import com.rallato.clientapp.email.send.SendEmailActivity
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.email.api.IEmailProvider
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.newlogin.api.common.IBaseHelperProvide

@Route(path="/email/EmailProvider")
class EmailProviderImpl : IEmailProvider {

    /**
     * Nothing is set up here, and the other methods do not depend on an earlier init call.
     */
    override fun init(content: Context?) {

    }


    override fun openEmailList(context: Context) {
        EmailListActivity.start(context)
    }

    /**
     * With no stored account for the current user and company, this opens the add-account tip
     * screen; otherwise it opens the email list.
     */
    override fun openEmailContentDetail(context: Context, mailId: String) {
        val provide = IBaseHelperProvide.getInstance()
        val list = EmailAccountDaoCRUD.getInstance(context).getEmailAccount(provide.getUserId(), provide.getCompanyId())
        if(list.size == 0) {
            addEmailAccount(context)
        }else {
            openEmailList(context)
        }
    }

    /**
     * Delegates to EmailAccountInfo.init, and no password screen is opened here.
     */
    override fun updateEmailPassword(context: Context) {
            EmailAccountInfo.init(context)
    }

    override fun loginEmailAccount(context: Context, account: String, sendState: Int) {
        SendEmailActivity.start(context, account = account, type = sendState)
    }

    /** 编辑邮箱密码 **/
    override fun editEmailPassword(context: Context, codeId: String, account: String) {
        UpdateEmailPasswordActivity.start(context, codeId, account)
    }

    override fun addEmailAccount(context: Context) {
        EmailAddTipActivity.start(context)
    }

    /** 查询是否已存在邮箱账号 **/
    override fun queryEmailAccountIsExist(context: Context): Boolean {
        val provide = IBaseHelperProvide.getInstance()
        val list = EmailAccountDaoCRUD.getInstance(context).getEmailAccount(provide.getUserId(), provide.getCompanyId())
        // True when at least one account is stored for the current user and company; an empty list
        // gives false.
        return if(list.size == 0) {
            false
        }else {
            true
        }
    }
}
