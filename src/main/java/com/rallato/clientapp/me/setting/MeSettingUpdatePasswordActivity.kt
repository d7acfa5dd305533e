/*
 * Trims both fields, encrypts each with EncryptUtils.encrypt, and sends them through
 * MeInfoModel.updateMePassword as the current password and then the new one. The screen closes on
 * success. On failure it shows a toast with the ApiException's msg, else the throwable's message,
 * else its toString, and the subscription joins compositeDisposable.
 */
package com.rallato.clientapp.me.setting

import android.view.View
import android.widget.EditText
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.presenter.MeInfoModel
import com.rallato.clientapp.vendor.utils.EncryptUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/** Change the password: the current one proves the user; both go to the server encrypted, as the login sends them. */
class MeSettingUpdatePasswordActivity : BaseActivity() {
    /**
     * A single model instance that serves every save tap.
     */
    private val model = MeInfoModel()

    override fun createViewByLayoutId() = R.layout.activity_me_setting_update_password

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_setting_update_password_title_str)
    }

    override fun initListener() {
        super.initListener()
        val oldEt = findViewById<EditText>(R.id.edt_me_update_password_old)
        val newEt = findViewById<EditText>(R.id.edt_me_update_password_new)
        findViewById<View>(R.id.btn_me_update_password_save).setOnClickListener {
            // The order is the current password, then the new one, as in
            // updateMePassword(oldPassword, newPassword); swapping them would send the new
            // password as the proof.
            model.updateMePassword(EncryptUtils.encrypt(oldEt.text.toString().trim()), EncryptUtils.encrypt(newEt.text.toString().trim()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, { ToastUtils.showShortToastIfContextValid(this, (it as? ApiException)?.msg ?: it.message ?: it.toString()) })
                .add2Composite(compositeDisposable)
        }
    }
}
