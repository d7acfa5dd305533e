/*
 * Screen for changing the main administrator: it shows the current phone number, starts SMS
 * validation for it when the button is tapped, and on a successful result opens
 * AddMasterManagerActivity with the returned codeId. The entrance value is read from the launching
 * intent in initView and passed through unchanged to that next screen. The companion start copies
 * any extras into the intent and can finish the calling activity.
 */
package com.rallato.clientapp.org.management.mastermanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.org.OrgConstant
import com.rallato.clientapp.org.R
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_org_update_master_manager.*

/**
 * 描述： 修改主管理员页面
 */
class UpdateMasterMangerActivity : BaseActivity(){

    // Matched in onActivityResult to pick out the SMS validation result.
    val SMS_VALIDATE_REQUEST_CODE = 10001
    var entrance = 0

    private val loginHelper: IQzdLoginHelperProvider by lazy { IQzdLoginHelperProvider.getLoginHelperProvider() }

    // Read once on first use and reused for both the label and the SMS request.
    private val phone: String by lazy { IBaseHelperProvide.getInstance().getPhone() }


    override fun initView(rootView: View) {
        super.initView(rootView)
        // Stays 0 when the intent carries no entrance extra.
        entrance = intent.getIntExtra(OrgConstant.entrance, 0)

        initTitleView()
    }


    override fun initData() {
        super.initData()
        phone_tv.text = resources.getString(R.string.master_manager_phone_str,phone)
    }

    override fun initListener() {
        super.initListener()
        sms_btn.setOnClickListener {
            // An empty phone means tapping does nothing.
            if (phone.isNotEmpty())
                loginHelper.startToValidateSmsActivity(this, phone, 5, SMS_VALIDATE_REQUEST_CODE)
        }

    }

    private fun initTitleView() {
        findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.update_master_manager_title)
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { finish() }
    }

    override fun createViewByLayoutId(): Int =  R.layout.activity_org_update_master_manager


    /**
     * 短信回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SMS_VALIDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val codeId = data?.getStringExtra("codeId")
            // Null data or a missing or empty codeId leaves the user on this screen.
            if (codeId?.isNotEmpty() == true) {
                AddMasterManagerActivity.start(this, codeId, entrance)
            }
        }
    }


    companion object{

        fun start(context: Context, isClose:Boolean = false, extra:Bundle?){
            val intent = Intent(context, UpdateMasterMangerActivity::class.java)
            extra?.apply {
                intent.putExtras(this)
            }
            context.startActivity(intent)
            // The caller is finished only when it is an Activity and isClose is true.
            if (isClose && context is Activity)
                context.finish()
        }
    }

}
