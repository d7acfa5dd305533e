/*
 * Shows a conversation's detail screen in a single-fragment container. It picks a group-assistant
 * fragment or a regular detail fragment from the session ID's type. Intent extras fill sessionId,
 * messageId and tryUpdateSession before creation and again on every new intent. A fragment is
 * built only after the session binds locally or after a server fetch; otherwise the activity
 * finishes with a toast. A companion counter records how many instances are alive.
 */
package com.rallato.clientapp.im.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.simple.SingleFragmentActivity
import com.rallato.clientapp.im.R
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.toBundle
import kotlinx.android.synthetic.main.activity_cvs_detail.*

/**
 *   描述：会话详情页面
 */
@Route(path = "/im/CvsDetailActivity")
class CvsDetailActivity : SingleFragmentActivity() {
    override fun createViewByLayoutId() = R.layout.activity_cvs_detail

    override fun initView(rootView: View) {
        super.initView(rootView)
        fl_container.setBackgroundResource(R.color.white)
    }

    /** 会话线程ID */
    var sessionId: String? = null
    /** 目标消息ID */
    var messageId: String? = null
    /** 如果本地数据源不存在，是否尝试去服务器更新 */
    private var tryUpdateSession = false

    /** 初始化fragment, 不立即返回, 执行fragmentCreater即完成初始化 */
    override fun createFragment(fragmentCreater: (fragment: Fragment) -> Unit) {
        // The fragment reaches the container only after the session is bound, so creation may
        // finish asynchronously; its arguments are qzdContext converted to a bundle.
        requireSessionId {

            fragmentCreater(fragmentX().apply {
                arguments = qzdContext.toBundle()
            })
        }
    }

    // Only called from requireSessionId's success path, so sessionId is non-empty here and
    // toString never sees null.
    private fun fragmentX(): Fragment = sessionId.toString().run {
        when (SessionType.valueOfBySessionId(this)) {
            SessionType.GroupAsst -> GroupAsstFragment()
            else -> CvsDetailFragment()
        }
    }

    // Re-parses the new intent, then builds a fresh fragment from its extras and passes it to
    // apply once the fragment is ready.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleData(intent)

        requireSessionId {
            fragmentX().apply {
                arguments = intent.extras
                onFragmentReady {
                    apply(it)
                }
            }
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        intent.apply {
            handleData(this)
        }
        // Paired with the decrement in onDestroy, so hasActiveInstances is true while any instance
        // is alive.
        count++
    }

    override fun onDestroy() {
        count--
        super.onDestroy()
    }

    private fun handleData(intent: Intent) {
        with(intent) {
            sessionId = Uri.decode(getStringExtra("sessionId"))
            messageId = getStringExtra("messageId")
            tryUpdateSession = getBooleanExtra("tryUpdateSession", false)
        }

        // 单聊：由用户ID和公司ID拼出会话ID
        with(intent) {
            val userId = getStringExtra("userId")
            val companyId = getStringExtra("companyId")
            // When both IDs are non-empty, the joined single-chat ID overrides any sessionId
            // extra. It is written back so later reads of the intent see it.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(companyId)) {
                sessionId = SessionType.joinSingleSessionId(userId!!, companyId!!)
                putExtra("sessionId", sessionId)
            }
        }

        intent.putExtra("messageId", messageId)
    }

    private fun requireSessionId(success: () -> Unit) {
        // A null or empty ID finishes at once with a "session does not exist" toast.
        if (TextUtils.isEmpty(sessionId)) {
            finish()
            showToast(getString(R.string.im_session_non_exist))
            return
        }

        // The second argument is the inverse of tryUpdateSession. A non-null result means the
        // session is available, so success runs synchronously.
        if (ApiHolder.session.bindSessionInfo(sessionId!!, !tryUpdateSession) != null)
            success()
        else {
            ApiHolder.session.reqSpecifySessionList(sessionId!!)
                    .doOnSubscribe { progress_bar.setVisible(true) }
                    .doFinally { progress_bar.setVisible(false) }
                    .subscribe({
                        // Binds again after the fetch. A null result throws inside the success
                        // callback, which leads to the same finish-and-toast path as a failed
                        // request.
                        ApiHolder.session.bindSessionInfo(this@CvsDetailActivity.sessionId!!)
                                ?: throw IllegalArgumentException("sessionId null")
                        success()
                    }, {
                        finish()
                        showToast(getString(R.string.im_session_non_exist))
                    }).disposableWithLifecycle(lifecycle)
        }
    }

    companion object {
        private var count = 0
        fun hasActiveInstances(): Boolean = count > 0

    }

}
