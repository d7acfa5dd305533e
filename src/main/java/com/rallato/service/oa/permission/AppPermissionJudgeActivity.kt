/*
 * Shows an expert-authorization status screen whose texts and visibility depend on authStatus,
 * which ARouter fills from the launch intent. onBeforeCreate injects the field, and initView then
 * sets the screen for "0", "1" or "2". Any other value sets no tip texts, though the bottom button
 * is still shown. initListener wires the bottom button to post a tab-switch event and a refresh
 * event and then close the screen. It also makes the second tip dial the service number.
 */
package com.rallato.service.oa.permission

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.bindActionBarText
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.dialPhone
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.service.oa.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_app_permission_judge.*

@Route(path = "/s_oa/permission/AppPermissionJudgeActivity")
class AppPermissionJudgeActivity : BaseActivity() {
    @Autowired
    @JvmField
    var authStatus: String = "0"

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Without this call authStatus stays at "0" whatever the intent carries.
        ARouter.getInstance().inject(this)
    }

    override fun initListener() {
        super.initListener()
        bottom_btn.setOnClickListener {
            // Posts tab index 0 and an empty refresh signal before finish, so listeners get both
            // events as this screen closes.
            LiveEventBus.get<Int>("s_home_activity_change_tab").post(0)
            LiveEventBus.get<Any>("broadcast_h5_view_refresh").post("")
            finish()
        }
        tip_tv_2.setOnClickListener {
            // Dials the same number that initView highlights inside tip_tv_2's text.
            dialPhone(resources.getString(R.string.s_oa_service_phone_num_str))
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_app_permission_judge
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        bindActionBarText(rootView, resources.getString(R.string.s_oa_expert_auth_str))
        // For example, "1" hides the no-auth tip and shows the bottom button, while only "0" does
        // the reverse.
        no_auth_tip_tv.setVisible(authStatus == "0")
        bottom_btn.setVisible(authStatus != "0")
        when (authStatus) {
            "0" -> {
                tip_tv_1.text = resources.getString(R.string.s_oa_no_auth_tip_str)
                in_auth_tip_tv.text = resources.getString(R.string.s_oa_no_auth_tip_str_1)
                tip_tv_2.text = AvatarUtils.getSpannableSb(resources.getString(R.string.s_oa_service_phone_str),
                        resources.getString(R.string.s_oa_service_phone_num_str),
                        resources.getColor(R.color.common_3e59cc))
                in_auth_tip_tv.setVisibility(View.VISIBLE)
            }
            "1" -> {
                tip_tv_1.text = resources.getString(R.string.s_oa_in_auth_tip_str)
                in_auth_tip_tv.text = resources.getString(R.string.s_oa_in_auth_tip_str_1)
                tip_tv_2.text = AvatarUtils.getSpannableSb(resources.getString(R.string.s_oa_service_phone_str_1),
                        resources.getString(R.string.s_oa_service_phone_num_str),
                        resources.getColor(R.color.common_3e59cc))
                in_auth_tip_tv.setVisibility(View.VISIBLE)
            }
            "2" -> {
                tip_tv_1.text = resources.getString(R.string.s_oa_no_permission_tip_str)
                tip_tv_2.text = AvatarUtils.getSpannableSb(resources.getString(R.string.s_oa_service_phone_str_1),
                        resources.getString(R.string.s_oa_service_phone_num_str),
                        resources.getColor(R.color.common_3e59cc))
                // Status "2" hides this extra tip line, while "0" and "1" fill it and show it.
                in_auth_tip_tv.setVisibility(View.GONE)
            }
        }
    }

    companion object
}
