/*
 * Shows and edits general settings: a three-way video auto-play choice, an auto-download switch,
 * and the cache size with a clear action. initView reads each value from SharePreferencesManager
 * and draws it. initListener wires clicks that write the new value back and redraw it through the
 * same show and update helpers. selectedState mirrors the auto-play choice last drawn, so a
 * repeated tap on the current choice skips the write. The cache size is computed off the main
 * thread and set when ready, and a confirmed clear resets the label to 0.0 MB.
 */
package com.rallato.clientapp.me.setting

import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.format.AddressFormatter
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.dialog.TipDialogs as DialogWidgets
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_me_setting_generl.*

class MeSettingGeneralActivity : BaseActivity() {

    // Holds the auto-play choice last drawn by showSelectState and starts at 3. On a merchant host
    // the video rows are hidden and initView never calls showSelectState, so it stays at 3.
    private var selectedState = 3

    override fun fitsSystemDefaultView() {}

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_setting_generl
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_setting_common)

        if (AppMetaData.isMerchantHost(LibraryApplication.app)) {
            ll_me_generl_video_layout.visibility = View.GONE
        } else {
            ll_me_generl_video_layout.visibility = View.VISIBLE
            showSelectState(SharePreferencesManager.getVideoAutoPlayerSetting())
        }
        // A stored 0 draws the switch off and a stored 1 draws it on; with no stored value the
        // default 0 leaves it off.
        updateAutoDownloadSwitch(SharePreferencesManager.getVersionIntPreference("version_update_model", 0))
        loadCacheSize()
    }

    override fun initListener() {
        super.initListener()
        ctv_me_generl_select_all.setOnClickListener { onSelectStateClick(1) }
        ctv_me_generl_select_wifi.setOnClickListener { onSelectStateClick(2) }
        ctv_me_generl_select_no.setOnClickListener { onSelectStateClick(3) }

        // The click writes the opposite of what the switch shows now: on saves 0 and redraws off,
        // and off saves 1 and redraws on, so each tap flips both the preference and the switch.
        ctv_me_generl_auto_download.setSwitchOnClickListener {
            if (ctv_me_generl_auto_download.getItemRightSwitchState()) {
                saveVersionUpdateModel(0)
            } else {
                saveVersionUpdateModel(1)
            }
        }
        ctv_me_generl_clear_cache.setOnClickListener { showClearCacheDialog() }
    }

    /**
     * 点击选择状态
     */
    private fun onSelectStateClick(state: Int) {
        // Tapping the choice already shown does nothing, so neither the rows nor the stored value
        // are touched.
        if (selectedState != state) {
            //更新显示
            showSelectState(state)
            //保存选择的状态
            SharePreferencesManager.saveVideoAutoPlayerSetting(state)
        }
    }

    /**
     * 显示选中的状态
     */
    private fun showSelectState(state: Int) {
        selectedState = state
        // Exactly one of the three rows is checked for 1, 2 or 3; any other value still updates
        // selectedState but leaves the check marks as they were.
        when (state) {
            1 -> {
                ctv_me_generl_select_all.setItemRightCheckedShow(true)
                ctv_me_generl_select_wifi.setItemRightCheckedShow(false)
                ctv_me_generl_select_no.setItemRightCheckedShow(false)
            }
            2 -> {
                ctv_me_generl_select_all.setItemRightCheckedShow(false)
                ctv_me_generl_select_wifi.setItemRightCheckedShow(true)
                ctv_me_generl_select_no.setItemRightCheckedShow(false)
            }
            3 -> {
                ctv_me_generl_select_all.setItemRightCheckedShow(false)
                ctv_me_generl_select_wifi.setItemRightCheckedShow(false)
                ctv_me_generl_select_no.setItemRightCheckedShow(true)
            }
        }
    }

    /**
     * 更改自动下载 开关
     */
    private fun saveVersionUpdateModel(state: Int) {
        SharePreferencesManager.putVersionIntPreference("version_update_model", state)
        updateAutoDownloadSwitch(state)
    }

    /**
     * 更改自动下载 开关状态
     */
    private fun updateAutoDownloadSwitch(state: Int) {
        // Values other than 0 and 1 leave the switch unchanged.
        when (state) {
            0 -> ctv_me_generl_auto_download.setItemRightSwitchState(false)
            1 -> ctv_me_generl_auto_download.setItemRightSwitchState(true)
        }
    }

    /**
     * 显示清除缓存的提示框
     * */
    private fun showClearCacheDialog() {
        DialogWidgets.showStyledTip(
            this@MeSettingGeneralActivity,
            getString(R.string.clear_cache),
            getString(R.string.clear_cache_tip),
            null,
            null,
            getString(R.string.cancel),
            getString(R.string.clear),
            object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(confirmed: Boolean) {
                    // The label and toast change only when the user confirmed and cleanCache
                    // reported success; a cancel or a failed clean leaves the shown size as it
                    // was.
                    if (confirmed && StorageUtils.cleanCache(application)) {
                        ctv_me_generl_clear_cache.setItemRightText("0.0 MB")
                        ToastUtils.showShortToast(
                            this@MeSettingGeneralActivity.baseContext,
                            getString(R.string.clear_cache_success))
                    }
                }
            })
    }

    // A null formatted size falls back to 0.0 MB, the same text a successful clear sets.
    private fun loadCacheSize() {
        // The size is computed on the io scheduler when subscribed, and the result is delivered on
        // the main thread.
        Observable
            .fromCallable { AddressFormatter.formatSize(AddressFormatter.getCacheSize(LibraryApplication.app)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { cacheSize ->
                ctv_me_generl_clear_cache.setItemRightText(cacheSize ?: "0.0 MB")
            })
            .disposableWithLifecycle(lifecycle)
    }
}
