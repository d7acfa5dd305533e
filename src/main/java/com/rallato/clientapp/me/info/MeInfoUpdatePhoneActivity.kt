/*
 * Two buttons share the new-number field. "Send code" posts that number with code type 4 through
 * queryMePhoneSMS, and its success is ignored. "Save" sends the trimmed code and number through
 * updateMePhoneNumber. On success the session's account and phone take the new number and are
 * saved, "change.me.info.success" is broadcast and the screen closes. Save reads the field again,
 * so editing the number after the code was sent submits the edited number.
 */
package com.rallato.clientapp.me.info

import android.support.v4.content.LocalBroadcastManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.presenter.MeInfoModel
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.newlogin.helpers.LoginPersister
import com.rallato.newlogin.helpers.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers

/** Change the phone number: a code sent to the new number proves it; the session holds the new one and the profile reloads. */
class MeInfoUpdatePhoneActivity : BaseActivity() {
    /**
     * One model serves both requests of this screen.
     */
    private val model = MeInfoModel()

    override fun createViewByLayoutId() = R.layout.activity_me_info_update_phone

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_setting_update_phone_title_str)
    }

    override fun initListener() {
        super.initListener()
        // Looked up once and captured by both listeners.
        val phoneEt = findViewById<EditText>(R.id.edt_me_update_phone_new)
        val codeEt = findViewById<EditText>(R.id.edt_me_update_phone_code)
        findViewById<View>(R.id.tv_me_update_phone_send_code).setOnClickListener {
            // The code type reaches the server as the string "4" under "smsType"; a failure shows
            // the server's msg in a toast.
            model.queryMePhoneSMS(4, phoneEt.text.toString().trim()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { ToastUtils.showShortToastIfContextValid(this, (it as? ApiException)?.msg ?: it.message ?: "") })
                .add2Composite(compositeDisposable)
        }
        findViewById<View>(R.id.btn_me_update_phone_save).setOnClickListener {
            // Captured at tap time, so the session stores exactly the number that the server was
            // sent.
            val phone = phoneEt.text.toString().trim()
            model.updateMePhoneNumber(codeEt.text.toString().trim(), phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // the session keeps the new number (the login's account), which the settings' phone rows show; the profile reloads
                    UserSession.getCurrentModel()?.let { it.account = phone; it.phone = phone; LoginPersister.saveUserModel(it) }
                    // The same action the nickname screen sends, so the profile reloads the same
                    // way after either change.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("change.me.info.success"))
                    // Called only on success; on failure the screen stays open with both fields
                    // kept.
                    finish()
                }, { ToastUtils.showShortToastIfContextValid(this, (it as? ApiException)?.msg ?: it.message ?: "") })
                .add2Composite(compositeDisposable)
        }
    }
}
