/*
 * Shows an attendance card tip whose content depends on a routed permission flag. With the flag
 * set, a settings tip is shown; without it, a button sends a message to the administrator. The
 * message is built from the company id and user name, sent as JSON through a request bound to a
 * state popup, and its reply is shown as a toast. A local broadcast about an attendance group
 * change reopens the attendance card and closes this screen. Routing injection must run before the
 * visibility check reads the flag.
 */
package com.rallato.work.attendance

import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QZDGeneralMethodHelper
import com.rallato.clientapp.common.common.bindActionBarRes
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.registerLocalReceiver
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.showShortToastIfContextValid
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.work.R
import com.rallato.work.attendance.bean.NoticeAdminMsgBean
import com.rallato.work.help.OaSikpHelper
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

class AttendanceCardTipActivity : BaseActivity() {
    /**
     * Defaults to true, so without a routed value the settings tip shows and the notify button
     * stays hidden.
     */
    @JvmField
    @Autowired
    var hasPermission = true

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_attendance_card_tip
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.notice_manager_btn).setOnClickListener {
            // The message text is the format resource filled with the current user name, and the
            // company id comes from the lazily created login helper.
            val bean = NoticeAdminMsgBean(loginHelper.getCompanyId(), String.format(resources.getString(R.string.attendance_card_tip_str_5), loginHelper.getUserName()))
            // When serialization returns null, nothing is sent. The request is kept in the
            // disposable set and bound to the popup, and the empty error callback adds no feedback
            // of its own.
            JsonUtils.toJson(bean)?.let { str ->
                compositeDisposable.add(QZDGeneralMethodHelper.sendMsgToAdmin(str, 3).bindStateView(stateBaseViewPopup, this)
                    .subscribe({ s -> showShortToastIfContextValid(s) }, { }))
            }
        }

        // Only the group change action is handled; any other action matches no branch and does
        // nothing.
        registerLocalReceiver(
            this,
            filter = IntentFilter("com.attendance.group.change.action"),
            action = { context, intent ->
                when (intent?.action) {
                    "com.attendance.group.change.action" -> {
                        if (context != null) {
                            // With a null context the card is not reopened, but the screen still
                            // finishes.
                            OaSikpHelper.openAttendanceCard(context, 0, -1)
                        }
                        finish()
                    }
                }
            }
        )
    }


    override fun initView(rootView: View) {
        super.initView(rootView)

        // Runs before the branch below, so a routed value can replace the default permission flag.
        ARouter.getInstance().inject(this)
        bindActionBarRes(rootView, R.string.common_attendance)

        if (hasPermission) {
            findViewById<TextView>(R.id.setting_tip_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.notice_manager_btn).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.setting_tip_tv).visibility = View.GONE
            findViewById<TextView>(R.id.notice_manager_btn).visibility = View.VISIBLE
        }
    }

    /**
     * Created on first send and then reused; it shows both dialog and toast feedback and starts
     * from an empty state bean.
     */
    private val stateBaseViewPopup: StateViewPopup by lazy {
        StateViewPopup(this, isShowDialog = true, isShowToast = true).apply {
            inject(null)
            withStateViewBean(StateViewBean())
        }
    }

    private val loginHelper: IQzdLoginHelperProvider by lazy { IQzdLoginHelperProvider.getLoginHelperProvider() }
}
