/*
 * Keeps one fragment in fl_me_feedback_container for the whole life of the activity.
 */
package com.rallato.clientapp.me.feedback

import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.me.R

/** Host of the feedback screens: shows the fragment routed at the "resultPagePath" extra, with the extras as its arguments. */
@Route(path = "/me/FeedbackActivity")
class FeedbackActivity : BaseActivity() {
    override fun createViewByLayoutId() = R.layout.activity_me_feedback

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Hides the activity's own back button; the routed fragments set their titles through
        // handleFragmentActionBarRes.
        findViewById<View>(R.id.tv_actionbar_back).visibility = View.GONE
        // After recreation the restored fragment is already attached, and replacing it would throw
        // away its state.
        if (supportFragmentManager.findFragmentById(R.id.fl_me_feedback_container) != null) return
        val path = intent.getStringExtra("resultPagePath") ?: "/me/FeedbackHomeFragment"
        // If the route gives null or something other than a Fragment, the activity closes instead
        // of showing an empty container.
        val fragment = ARouter.getInstance().build(path).with(intent.extras).navigation() as? Fragment ?: return finish()
        // commitNow attaches the fragment before initView returns.
        supportFragmentManager.beginTransaction().replace(R.id.fl_me_feedback_container, fragment).commitNow()
    }
}
