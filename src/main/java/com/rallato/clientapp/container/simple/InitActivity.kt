/*
 * Shows a startup progress screen that fills over time and then closes itself. initData posts
 * three message kinds to one Handler: 1 draws the starting text, 2 loops the secondary progress,
 * and 10 advances the main progress until the bar reaches max, then calls finish. Each message is
 * dropped once the activity is finishing or destroyed, which also ends the self-rescheduling
 * loops. Back presses are swallowed.
 */
package com.rallato.clientapp.container.simple

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.container.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

/**
 * <p>
 * 初始化界面，展示系统初始化进度；
 * <p/>
 **/
@Route(path = "/container/InitActivity")
class InitActivity : BaseActivity() {

    companion object

    var progressx = 0

    @Autowired
    @JvmField
    var useShortTimeMock = true

    /**
     * Disables the open animation and fills useShortTimeMock from the intent extra through the
     * generated injector.
     */
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        //注入 @Autowired 参数
        ARouter.getInstance().inject(this)

    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun initData() {
        super.initData()
        val startTime = System.currentTimeMillis()
        // Starts the progress update, the secondary-progress loop and the message 10 ticks,
        // one every 150 ms like the secondary-progress loop.
        handle.obtainMessage(1).sendToTarget()
        handle.obtainMessage(2).sendToTarget()
        handle.sendMessageDelayed(handle.obtainMessage(10, 1500L), 150L)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        /// / 初始化不能按下物理返回键
        if (event != null) {
            val condition: Boolean = event.keyCode == KeyEvent.KEYCODE_BACK
            if (condition) {
                // Returning true consumes the back press, so the default handling that would close
                // the activity never runs.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_init

    private val handle = object : Handler() {

        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if (isFinishing || isDestroyed) return
            when (message?.what) {
                1 -> {
                    // Scales progressx by 0.7 only when useShortTimeMock is set; sent once from
                    // initData while progressx is still 0, it shows the 0% text.
                    progressx = (progressx * if (useShortTimeMock) 0.7f else 1.0f).toInt()
                    updateProgressView()
                }
                2 -> {
                    // Skipped while progress is 0, which also keeps the modulo from dividing by
                    // zero; e.g. progress 50 steps secondary by 5, so 45 wraps to 0.
                    if (0 != findViewById<ProgressBar>(R.id.pb_loading).progress) {
                        // 次级进度在 0 到当前进度之间循环滚动
                        findViewById<ProgressBar>(R.id.pb_loading).secondaryProgress =
                                (findViewById<ProgressBar>(R.id.pb_loading).secondaryProgress + findViewById<ProgressBar>(R.id.pb_loading).progress / 10) %
                                        findViewById<ProgressBar>(R.id.pb_loading).progress
                    }
                    sendMessageDelayed(
                        obtainMessage(2),
                        150L
                    )
                }
                10 -> {
                    // Each tick adds 3% of max to the bar's current progress; with max 100 that is
                    // 3 per tick, about 34 ticks.
                    progressx = (findViewById<ProgressBar>(R.id.pb_loading).progress + findViewById<ProgressBar>(R.id.pb_loading).max * 0.3 / 10).toInt()
                    updateProgressView()
                    // Checks the bar after the update, so reaching max, or being clamped to it,
                    // closes the screen without rescheduling.
                    if (findViewById<ProgressBar>(R.id.pb_loading).progress >= findViewById<ProgressBar>(R.id.pb_loading).max) {
                        finish()
                        return
                    }
                    // The 1500 in obj is passed on unchanged and divided by 10, giving a 150 ms
                    // tick.
                    sendMessageDelayed(
                        obtainMessage(10, message!!.obj),
                        java.lang.Long.parseLong(message.obj.toString()) / 10
                    )
                }
            }
        }

        private fun updateProgressView() {
            // Shows init_success at or above max, else the percentage, e.g. progressx 45 of max
            // 100 gives "45"; then pushes the value to the bar.
            if (progressx >= findViewById<ProgressBar>(R.id.pb_loading).max) findViewById<TextView>(R.id.tv_progress).text =
                getString(R.string.init_success)
            else getString(R.string.init_progress, (progressx * 1f / findViewById<ProgressBar>(R.id.pb_loading).max * 100).toInt().toString()).apply {
                findViewById<TextView>(R.id.tv_progress).text = this
            }
            findViewById<ProgressBar>(R.id.pb_loading).progress = progressx
        }
    }

}
