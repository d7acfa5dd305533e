/*
 * Opens the feedback screens through ARouter. Every helper targets the same "/me/FeedbackActivity"
 * route. Each passes a "resultPagePath" extra naming the fragment route the activity is asked to
 * show, so adding a page means adding a helper with a new path.
 */
package com.rallato.clientapp.me.format

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

class MeRouterHelper {

    companion object {

        /**
         * 进入反馈历史列表页
         */
        fun openFeedbackHistory(context: Context) {
            ARouter.getInstance().build("/me/FeedbackActivity")
                .withString("resultPagePath", "/me/FeedbackHistoryFragment")
                .navigation(context)
        }

        /**
         * 进入反馈主页
         */
        fun openFeedbackHome(context: Context) {
            ARouter.getInstance().build("/me/FeedbackActivity")
                .withString("resultPagePath", "/me/FeedbackHomeFragment")
                .navigation(context)
        }

        /**
         * 查看反馈详情
         */
        fun openFeedbackDetails(context: Context, feedbackId: String) {
            // The details page also gets feedbackId as a string extra.
            ARouter.getInstance().build("/me/FeedbackActivity")
                .withString("resultPagePath", "/me/FeedbackHistoryDetailsFragment")
                .withString("feedbackId", feedbackId)
                .navigation(context)
        }
    }
}
