/*
 * Shows the settings of one mail account, whose id arrives in the "mailId" extra that start puts
 * into the intent. initView fills in the account text and shows either the password-update entry
 * or the server-settings entry, depending on the account type. initListener wires the delete,
 * server-settings and password buttons. Deleting asks for confirmation first, then removes the
 * account and its stored data, re-selects the active account when needed, broadcasts the change
 * and closes the page.
 */
package com.rallato.clientapp.email.set

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.common.common.sendLocalBroadcast
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.widget.dialog.TipDialogs as DialogWidgets
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.greendao.curd.EmailServiceDaoCRUD
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

/**
 * 邮箱账号设置页面
 */
class EmailAccountSetActivity : BaseActivity() {

    /**
     * Empty until initView reads it from the intent; the click handlers only use it after that.
     */
    private var mailId: String = ""
    private val loginHelper: IBaseHelperProvide by lazy { IBaseHelperProvide.getInstance() }
    /**
     * Read lazily, on the first tap of the password-update text.
     */
    private val phone: String by lazy { loginHelper.getPhone() }

    override fun initListener() {
        super.initListener()

        // The confirm callback runs the deletion only when the dialog reports confirm as true.
        findViewById<TextView>(R.id.delete_btn).setOnClickListener {
            DialogWidgets.showStyledTip(this, "删除账号", "删除账号将清除缓存在此设备的账号数据，确定删除吗。", resources.getColor(R.color.common_3e59cc), resources.getColor(R.color.common_3e59cc), resources.getString(R.string.common_cancel), resources.getString(R.string.common_confirm), object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(confirm: Boolean) {
                    if (confirm) {
                        deleteAccountAction()
                    }
                }
            })
        }

        findViewById<LinearLayout>(R.id.service_set_btn).setOnClickListener {
            EmailServiceSettingActivity.start(this, mailId)
        }

        findViewById<TextView>(R.id.update_password_tv).setOnClickListener {
            // Passes the part of the address before "@", or the whole id when it contains no "@".
            QzdRouterHelper.openSmsValidate(this, 4, phone, mailId.split("@")[0])
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.email_str)
        mailId = intent.getStringExtra("mailId")
        findViewById<TextView>(R.id.account_tv).text = mailId
        // Enterprise accounts can update their password here but cannot change server settings;
        // personal accounts get the reverse.
        if (EmailListUtils.isEnterpriseEmail(mailId)) {
            findViewById<TextView>(R.id.update_password_tv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.service_set_btn).visibility = View.GONE
            findViewById<TextView>(R.id.mail_type_tv).text = "企业邮箱"
        } else {
            findViewById<TextView>(R.id.update_password_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.service_set_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mail_type_tv).text = "个人邮箱"
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_email_account_set
    }

    /**
     * 删除账号
     */
    private fun deleteAccountAction() {
        // The account row is matched by user, company and mailId, while the stored mails, service
        // config and folder types are removed by mailId alone.
        EmailAccountDaoCRUD.getInstance(this).deleteEmailAccount(loginHelper.getUserId(), loginHelper.getCompanyId(), mailId)
        // 删除本地数据
        EmailDetailDaoCRUD.getInstance(this).deleteEmailDatas(mailId)
        // 删除邮箱配置
        EmailServiceDaoCRUD.getInstance(this).deleteEmailServiceConfig(mailId)
        EmailFolderTypeDaoCRUD.getInstance(this).deleteEmailFolderType(mailId)
        Thread.sleep(200)
        // Only when the deleted account is the active one does EmailAccountInfo switch to the
        // account returned by getSelectEmailAccount, which is read after the deletions above.
        if (mailId == EmailAccountInfo.mailId) {
            EmailAccountInfo.setEmailAccount(this.application, EmailAccountDaoCRUD.getInstance(this).getSelectEmailAccount(loginHelper.getUserId(), loginHelper.getCompanyId()))
        }
        // Tells listeners which account changed; it is sent before the page closes.
        sendLocalBroadcast("email.account.change") {
            putExtra("mailId", mailId)
        }
        finish()
    }

    companion object {
        fun start(context: Context, mailId: String) {
            val intent = Intent(context, EmailAccountSetActivity::class.java)
            intent.putExtra("mailId", mailId)
            context.startActivity(intent)
        }
    }
}
