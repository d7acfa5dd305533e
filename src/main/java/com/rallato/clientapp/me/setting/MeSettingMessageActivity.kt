/*
 * Shows notification settings: whether the system allows this app's notifications, plus voice and
 * vibration switches kept in SharePreferencesManager. initView draws the two switches from stored
 * booleans, and each switch click flips the switch and then saves the value it now shows. onResume
 * rechecks the system notification state each time the screen comes back to the front. That way a
 * change made in the system settings page opened from here is reflected.
 */
package com.rallato.clientapp.me.setting

import android.support.v4.app.NotificationManagerCompat
import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.me.R
import com.rallato.clientapp.vendor.utils.openAppSettings
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_me_setting_message.*

class MeSettingMessageActivity : BaseActivity() {

    override fun fitsSystemDefaultView() {}

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_setting_message
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.notice_setting_str12)
        ctv_me_message_open_voice.setItemRightSwitchState(SharePreferencesManager.getBooleanPreferences("notice_voice"))
        ctv_me_message_open_shake.setItemRightSwitchState(SharePreferencesManager.getBooleanPreference("notice_vibration"))
    }

    override fun initListener() {
        super.initListener()
        ctv_me_message_goto_system.setOnClickListener { openAppSettings(this) }
        //switch
        ctv_me_message_open_shake.setSwitchOnClickListener {
            ctv_me_message_open_shake.toggleItemRightSwitchState()
            SharePreferencesManager.saveNoticeVibration("notice_vibration", ctv_me_message_open_shake.getItemRightSwitchState())
        }

        ctv_me_message_open_voice.setSwitchOnClickListener {
            ctv_me_message_open_voice.toggleItemRightSwitchState()
            SharePreferencesManager.saveNoticeVoice("notice_voice", ctv_me_message_open_voice.getItemRightSwitchState())
        }
    }

    override fun onResume() {
        super.onResume()
        updateNotificationState()
    }

    /**
     * 显示当前通知栏的状态
     */
    private fun updateNotificationState() {
        val isOpen = NotificationManagerCompat.from(baseContext).areNotificationsEnabled()
        // The row leading to system settings is shown only while notifications are off.
        if (isOpen) {
            ctv_me_message_state.setItemRightText(getString(R.string.notice_setting_str3))
            ctv_me_message_goto_system.visibility = View.GONE
        } else {
            ctv_me_message_state.setItemRightText(getString(R.string.close_txt))
            ctv_me_message_goto_system.visibility = View.VISIBLE
        }
    }

}
