package com.rallato.clientapp.me.info

import android.view.View
import android.widget.EditText
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.presenter.MeInfoModel
import com.rallato.clientapp.vendor.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/** Change the phone number: a code sent to the new number proves it. */
class MeInfoUpdatePhoneActivity : BaseActivity() {
    private val model = MeInfoModel()

    override fun createViewByLayoutId() = R.layout.activity_me_info_update_phone

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_setting_update_phone_title_str)
    }

    override fun initListener() {
        super.initListener()
        val phoneEt = findViewById<EditText>(R.id.edt_me_update_phone_new)
        val codeEt = findViewById<EditText>(R.id.edt_me_update_phone_code)
        findViewById<View>(R.id.tv_me_update_phone_send_code).setOnClickListener {
            model.queryMePhoneSMS(4, phoneEt.text.toString().trim()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { ToastUtils.showShortToastIfContextValid(this, (it as? ApiException)?.msg ?: it.message ?: "") })
                .add2Composite(compositeDisposable)
        }
        findViewById<View>(R.id.btn_me_update_phone_save).setOnClickListener {
            model.updateMePhoneNumber(codeEt.text.toString().trim(), phoneEt.text.toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, { ToastUtils.showShortToastIfContextValid(this, (it as? ApiException)?.msg ?: it.message ?: "") })
                .add2Composite(compositeDisposable)
        }
    }
}
