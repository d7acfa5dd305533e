/*
 * Listener object passed to the version checker. When its logout callback fires, it logs the user
 * out through the shared helper provider.
 */
package com.rallato.clientapp.me.setting

import com.rallato.clientapp.widget.update.VersionUpdateChecker
import com.rallato.newlogin.api.common.IBaseHelperProvide

object UpdateConfirmCallback: VersionUpdateChecker.LoginOutListener {

    override fun onLoginOut() {
        IBaseHelperProvide.getInstance().logout()
    }
}
