/*
 * Supplies the logged-in user's normalized identifier as the lazy initializer for LocalIdentifier,
 * giving an empty string when there is no login info.
 */
package com.rallato.clientapp.org.addapply.bean

import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.newlogin.api.IQzdLoginHelperProvider

internal object LocalIdentifierLoader : () -> String {
    override fun invoke(): String {
        return IQzdLoginHelperProvider.getLoginHelperProvider().getLoginInfo()
            ?.let { StringUtils.normalize(it.identifier) }
            .orEmpty()
    }
}
