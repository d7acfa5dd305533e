/*
 * Groups static helpers for the government-support feature: opening its screens, building
 * highlighted subsidy labels and opening product pages through UrlNavigator. openGovernmentSupport
 * picks a destination from the login state, TLSUserInfo's value and the "governmentSupport" app
 * permission.
 */
package com.rallato.clientapp.market.project.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.common.utils.UrlNavigator
import com.rallato.clientapp.market.ClickState
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.project.GovernmentSupportListActivity
import com.rallato.clientapp.market.search.GovernmentSupportSearchActivity
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.newlogin.api.IQzdLoginHelperProvider

class GovernmentSupportUtil {
    companion object {

        /**
         * Passes text and keyword to UtilStringJava.setColorAndSize with the common_cf525e color
         * and common_36 dimension; every subsidy label below goes through it.
         */
        private fun buildHighlightText(context: Context?, text: String?, keyword: String?): SpannableStringBuilder {
            return UtilStringJava.setColorAndSize(context, text, keyword, R.color.common_cf525e, R.dimen.common_36)
        }

        /** Opens the government-support page (the projects to declare, with their search). */
        fun start(context: Context) {
            context.startActivity(Intent(context, GovernmentSupportSearchActivity::class.java))
        }

        /**
         * Not logged in: starts login and returns ClickState.POLICYSURPORT. Logged in: returns
         * null after opening GovernmentSupportListActivity when the value is 1, otherwise the
         * guide screen if the account has the "governmentSupport" permission, or LoginHelper.login
         * if it lacks it.
         */
        fun openGovernmentSupport(context: Activity): ClickState? {
            val loginHelper = IQzdLoginHelperProvider.getLoginHelperProvider()
            if (loginHelper.isLoggedIn()) {
                context.apply {
                    if (TLSUserInfo.getInstance().value == 1) {
                        startActivity(Intent(this, GovernmentSupportListActivity::class.java))
                    } else {
                        if (loginHelper.hasAppPermission("governmentSupport")) {
                            QzdRouterHelper.openGuideAppraiseInfo(context, 8453)
                        } else {
                            LoginHelper.login(this, true, null)
                        }
                    }
                }
                return null
            } else {
                loginHelper.startLogin(context, false, false)
                return ClickState.POLICYSURPORT
            }
        }

        /**
         * Type 1 with subsidyMoney "50" gives "最高 50万" with "50万" highlighted; type 2 ignores the
         * money and highlights "政策"; type 3 gives "政策+最高 50万", again highlighting "50万"; any other
         * type returns an empty builder, never null.
         */
        fun buildSubsidyText(context: Context, subsidyType: Int, subsidyMoney: String): SpannableStringBuilder? {
            return when (subsidyType) {
                1 -> {
                    buildHighlightText(context, "最高 ${subsidyMoney}万", "${subsidyMoney}万")
                }
                2 -> {
                    buildHighlightText(context, "政策 支持", "政策")
                }
                3 -> {
                    buildHighlightText(context, "政策+最高 ${subsidyMoney}万", "${subsidyMoney}万")
                }
                else -> SpannableStringBuilder("")
            }
        }

        /**
         * Both product openers pass the same 34 and the product id to UrlNavigator; the detail
         * page also sends the name, while the preview sends no name and the extra "preview=true".
         */
        fun openProductDetail(context: Context, productId: String, productName: String) {
            UrlNavigator.openPageWithExtra(context, 34, productId, productName, null)
        }

        fun openProductPreview(context: Context, productId: String) {
            UrlNavigator.openPageWithExtra(context, 34, productId, null,"preview=true")
        }

    }
}
