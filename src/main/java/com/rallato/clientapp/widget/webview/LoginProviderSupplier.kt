/*
 * Each call fetches the login provider anew from the router helper.
 */
package com.rallato.clientapp.widget.webview

import com.rallato.clientapp.common.common.QzdRouterHelper as QZDRouterHelper

val LoginProviderSupplier = {
    QZDRouterHelper.getCommonToLoginProvide()
}
