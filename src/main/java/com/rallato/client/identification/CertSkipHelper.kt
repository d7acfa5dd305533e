/*
 * Opens identification screens from a companion object. Two methods start an activity directly
 * with an Intent. launchCertFlow instead sets up the shared CertInReviewNavigator instance and
 * then asks it to launch.
 */
package com.rallato.client.identification

import android.content.Context
import android.content.Intent
import android.support.annotation.StringRes
import android.view.View
import com.rallato.client.identification.cert.CertInReviewNavigator
import com.rallato.client.identification.guide.CertGuideActivity
import com.rallato.client.identification.noauth.export.ExportNoAuthActivity

class CertSkipHelper {
    companion object {
        fun startExportNoAuth(context: Context) {
            context.startActivity(Intent(context, ExportNoAuthActivity::class.java))
        }

        /**
         * The title is carried as the string extra keyed "contentTitle", so the receiving activity
         * must read it under that same key.
         */
        fun startCertGuide(context: Context, contentTitle: String) {
            context.startActivity(Intent(context, CertGuideActivity::class.java).putExtra("contentTitle", contentTitle))
        }

        fun launchCertFlow(
            context: Context,
            @StringRes iconRes: Int,
            @StringRes titleRes: Int = -1,
            isVisible: Boolean,
            @StringRes buttonRes: Int = -1,
            @StringRes messageRes: Int = -1,
            listener: View.OnClickListener? = null
        ) {
            // Reset runs first so that values an earlier caller left on this shared instance do
            // not carry into this launch. The launch runs last so it sees every setter.
            CertInReviewNavigator.instance.reset()
            CertInReviewNavigator.instance.setIconRes(iconRes)
            CertInReviewNavigator.instance.setTitleRes(titleRes)
            CertInReviewNavigator.instance.setButtonRes(buttonRes)
            CertInReviewNavigator.instance.setMessageRes(messageRes)
            CertInReviewNavigator.instance.setVisible(isVisible)
            CertInReviewNavigator.instance.setClickListener(listener)
            CertInReviewNavigator.instance.launchCertInReview(context)
        }
    }
}
