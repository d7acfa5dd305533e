/*
 * Holds state shared across the process in its companion object: the current search config pair
 * and a mutable list of counselor cards. It also provides ARouter-based routing helpers.
 * getRallatoProvide looks up the IRallatoProvide service by path on every call.
 * startSearchForResult builds the search activity intent by hand so a Fragment receives the
 * result.
 */
package com.rallato.clientapp.rallato

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.rallato.bean.CounselorCard

class RallatoRouterProvide {

    companion object {
        /**
         * Read once from SharePreferencesManager when the companion is first used; setSearchConfig
         * only replaces it in memory.
         */
        private var searchConfig = SharePreferencesManager.getLocalAddressInfo()
        private val counselorCards = mutableListOf<CounselorCard>()

        /**
         * Returns the same mutable list, so callers can change it; findCounselorCard searches it.
         */
        fun getCounselorCards() = counselorCards

        fun setSearchConfig(config: Pair<String, String>) {
            searchConfig = config
        }

        /**
         * 获取搜索参数
         */
        fun getSearchConfig(): Pair<String, String> {
            return searchConfig
        }

        fun getRallatoProvide(): IRallatoProvide {
            return ARouter.getInstance().build("/app/rallato/provider")
                .navigation() as IRallatoProvide
        }

        /**
         * Returns the first card whose module matches, or null when none does.
         */
        fun findCounselorCard(professionalModule: String) = getCounselorCards().find {
            it.professionalModule == professionalModule
        }

        fun startSearchForResult(fragment: Fragment, requestCode: Int) {
            val buildSearchRoute = QzdRouterHelper.buildSearchRoute(2, null, null, null, null, isSelectedModel = true)
            val postcard: Postcard = ARouter.getInstance().build("/search/CommonSearchActivity").withParcelable("resultPagePath", Uri.parse(buildSearchRoute))
            postcard.withString("containerPath", "/search/CommonSearch")
            // completion resolves the route so that destination and extras are filled in; without
            // it the Intent below has no target class.
            LogisticsCenter.completion(postcard)
            val intent = Intent(fragment.requireActivity(), postcard.destination)
            intent.putExtras(postcard.extras)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
