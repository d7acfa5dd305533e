/*
 * Shows the About settings screen with the version label, links to web pages, a version-update
 * check and a hidden developer entry. The privacy item's text and the screen title depend on
 * whether the app runs as the merchant host. Tapping the update item sends a client type and the
 * current version code through the presenter. The outcome returns through
 * disposeQueryVersionUpdateSuccess or showErrorTip. The update item's red dot is read from
 * preferences in initView and read again after a check that shows no dialog.
 */
package com.rallato.clientapp.me.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.bean.SmsInfoBean
import com.rallato.clientapp.me.format.AddressFormatter
import com.rallato.clientapp.me.presenter.IMeContract
import com.rallato.clientapp.me.presenter.MeInfoModel
import com.rallato.clientapp.me.presenter.MePresenterImpl
import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.vendor.CommonItemTextView
import com.rallato.clientapp.vendor.utils.getVersionCode
import com.rallato.clientapp.vendor.utils.getVersionName
import com.rallato.clientapp.widget.update.VersionUpdateChecker
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity

class MeSettingAboutActivity : BaseMVPActivity<IMeContract.IPresenter>(), IMeContract.IView {
    /**
     * Start of the current tap window, in milliseconds. It is only moved when the window resets,
     * not on every tap.
     */
    private var lastClickTime: Long = 0
    /**
     * Number of taps counted since the window started. The first tap of a window is not counted.
     */
    private var isDeveloperClick = 0

    /**
     * Lazy, so the host check and getString run once, on first use by initView or the privacy
     * click.
     */
    private val rallatoTitle by lazy {
        if(AppMetaData.isMerchantHost(LibraryApplication.app)){
            getString(R.string.servier_rallato_title)
        }
        else {
            getString(R.string.setting_privacy_policy)
        }
    }

    private val rallatoAbout by lazy {
        if(AppMetaData.isMerchantHost(LibraryApplication.app)){
            getString(R.string.about_service_rallato)
        }
        else {
            getString(R.string.me_setting_about_qzd)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_me_setting_about

    override fun initListener() {
        super.initListener()

        findViewById<CommonItemTextView>(R.id.ctv_me_about_new_function).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The numeric argument picks the web page type for openWebViewByType. Each item
                // passes its own.
                QzdRouterHelper.openWebViewByType(baseContext, 9, getString(R.string.introduction_new_features))
            }
        })

        findViewById<CommonItemTextView>(R.id.ctv_me_about_service_agreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                QzdRouterHelper.openWebViewByType(baseContext, 6, getString(R.string.setting_service_agreement))
            }
        })

        findViewById<CommonItemTextView>(R.id.ctv_me_about_privacy_policy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                QzdRouterHelper.openWebViewByType(baseContext, 7, rallatoTitle);
            }
        })

        findViewById<CommonItemTextView>(R.id.ctv_me_about_version_update).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The client type is chosen by the same host check as the titles.
                val clientType = if(AppMetaData.isMerchantHost(LibraryApplication.app)) "8" else "2";
                // The popup is created here on first tap, because stateBaseViewPopup is lazy.
                presenter.queryVersionUpdate(stateBaseViewPopup, clientType, getVersionCode(this@MeSettingAboutActivity))
            }
        })

        // 短时间内连续点击，进入开发者选项页面
        findViewById<ImageView>(R.id.iv_me_setting_developer_click).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // The time is measured from the first tap of the window, not the previous tap.
                // Example: taps at 0, 200, …, 1600 ms leave the count at 8, so nine taps within
                // 1.8 s open the page.
                if (currentTime - lastClickTime < 1800) {
                    isDeveloperClick++
                    if (isDeveloperClick == 8) {
                        // The check is for equality, so further taps in the same window do not
                        // reopen the page.
                        startActivity(Intent(this@MeSettingAboutActivity, MeSettingDeveloperCheckedActivity::class.java))
                    }
                } else {
                    // A tap after the window ends starts a new window with the count at zero.
                    isDeveloperClick = 0
                    lastClickTime = currentTime
                }
            }
        })

    }


    override fun initView(rootView: View) {
        super.initView(rootView)

        handleActivityActionBarRes(rootView, R.string.no_title, 0, null)

        //版本
        findViewById<TextView>(R.id.tv_me_setting_about_version).text =
                String.format(getString(R.string.my_about_version_str), getVersionName(this))

        findViewById<CommonItemTextView>(R.id.ctv_me_about_version_update).apply {
            // The red dot comes from stored preferences, not from a new network check.
            setItemRightRedDotShow(SharePreferencesManager.isHeightVersion(applicationContext))
        }

        // 隐私权政策
        findViewById<CommonItemTextView>(R.id.ctv_me_about_privacy_policy).apply {
            setItemLeftText(rallatoTitle)
        }

        // 显示不同的title
        findViewById<TextView>(R.id.tv_me_setting_about_title).apply {
            setText(rallatoAbout);
        }

    }

    private val stateBaseViewPopup by lazy {
        // Not created until the first version-check tap.
        StateViewPopup(this, true, false).apply {
            inject(null)
            withStateViewBean(StateViewBean())
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)

        // The new instance is not stored here. Later calls go through the inherited presenter
        // property.
        MePresenterImpl(this, MeInfoModel())
    }

    /**
     * Left empty because this screen does not use profile details.
     */
    override fun disposeQueryMeInfoDetails(info: MeInfoBean) {

    }


    override fun disposeQueryPhoneSMSSuccess(smsInfo: SmsInfoBean) {

    }

    override fun disposeQueryVersionUpdateSuccess(apkInfo: ApkVersion) {
        // UpdateConfirmCallback is passed as the listener, so a logout request from the checker
        // ends the session.
        VersionUpdateChecker.refreshLoginIfNeeded(apkInfo, UpdateConfirmCallback)
        if (com.rallato.clientapp.versionupdate.ApkVersionChecker.shouldShowUpdate(baseContext, apkInfo)) {
            AddressFormatter.showUpdateDialog(baseContext, apkInfo)
        } else {
            // Stores the server's version code under "version_new_code", then reads the red dot
            // again so it matches the stored value.
            SharePreferencesManager.putVersionIntPreference("version_new_code", apkInfo.versionCode)
            findViewById<CommonItemTextView>(R.id.ctv_me_about_version_update).apply {
                setItemRightRedDotShow(SharePreferencesManager.isHeightVersion(applicationContext))
            }
            showToast(getString(R.string.version_last))
        }
    }


    override fun disposeUpdateMeInfoSuccess() {

    }

    override fun showErrorTip(errorException: ResultErrorException) {
        // Only error code 10 shows the "latest version" toast. Other errors show nothing on this
        // screen.
        if (errorException.code == 10) {
            showToast(getString(R.string.version_last))
        }
    }

}
