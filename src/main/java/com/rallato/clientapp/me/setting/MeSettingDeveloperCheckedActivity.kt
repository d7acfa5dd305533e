package com.rallato.clientapp.me.setting

import android.content.Intent
import android.support.design.widget.TextInputEditText
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.bindActionBarText
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.format.AddressFormatter
import com.rallato.clientapp.vendor.utils.getInputText
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

@Route(path = "/me/MeSettingDeveloperCheckedActivity")
class MeSettingDeveloperCheckedActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_setting_developer_checked
    }

    override fun initListener() {
        super.initListener()
        //输入框监听
        findViewById<TextInputEditText>(R.id.tiEdit_developer_input).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                val btnDeveloper = findViewById<Button>(R.id.btn_developer_checked)
                //判断按钮是否可点击
                btnDeveloper.isEnabled = !TextUtils.isEmpty(s)
            }
        })
        //按钮点击
        findViewById<Button>(R.id.btn_developer_checked).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //校验
                if (getInputText(findViewById<TextInputEditText>(R.id.tiEdit_developer_input)) != AddressFormatter.generateTimePassword()) {
                    findViewById<TextInputEditText>(R.id.tiEdit_developer_input).error = "校验码错误"
                } else {
                    this@MeSettingDeveloperCheckedActivity.startActivity(Intent(this@MeSettingDeveloperCheckedActivity, MeSettingDeveloperActivity::class.java))
                    // Finishing here takes this check page out of the back stack, so pressing back
                    // from the developer page skips it.
                    this@MeSettingDeveloperCheckedActivity.finish()
                }
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        bindActionBarText(rootView, "开发者权限校验")
    }
}
