/*
 * Fills the field from the "INTENT_KEY_NICK" extra and, on save, sends a MeInfoBean holding only
 * the identifier and the trimmed nickname through MeInfoModel.updateMeInfo. On success it updates
 * and saves the session model, broadcasts "change.me.info.success" and closes. On failure it shows
 * a toast.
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
import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.presenter.MeInfoModel
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.helpers.LoginPersister
import com.rallato.newlogin.helpers.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers

/** Change the nickname ("INTENT_KEY_NICK" is the current one); the profile reloads and the session holds it when it is saved. */
class MeInfoUpdateNickActivity : BaseActivity() {
    override fun createViewByLayoutId() = R.layout.activity_me_info_update_nick_screen

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_info_nick_title_str)
        // A missing extra leaves the field empty.
        findViewById<EditText>(R.id.edt_me_info_nick).setText(intent.getStringExtra("INTENT_KEY_NICK") ?: "")
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.btn_me_info_nick_save).setOnClickListener {
            val nick = findViewById<EditText>(R.id.edt_me_info_nick).text.toString().trim()
            // Whitespace-only input trims to "" and nothing is sent; for example "  " sends no
            // request.
            if (nick.isEmpty()) return@setOnClickListener
            // Fields left unset are dropped from the request when asMap removes null values, so
            // only identifier and nickname go out unless the bean has non-null defaults.
            val info = MeInfoBean().apply {
                identifier = IBaseHelperProvide.getInstance().getIdentifier()
                nickname = nick
            }
            // The error text is the ApiException's msg, then the throwable's message, then "". The
            // subscription joins compositeDisposable.
            MeInfoModel().updateMeInfo(info).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // the session keeps the new name, which the me tab's header shows
                UserSession.getCurrentModel()?.let { it.username = nick; it.nickname = nick; LoginPersister.saveUserModel(it) }
                // The same action the phone screen sends; profile listeners reload when they
                // receive it.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("change.me.info.success"))
                // The screen closes only after the session is saved and the broadcast is sent.
                finish()
            }, { ToastUtils.showShortToastIfContextValid(this, (it as? ApiException)?.msg ?: it.message ?: "") }).add2Composite(compositeDisposable)
        }
    }
}
