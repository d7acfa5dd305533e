package com.rallato.clientapp.me.setting

import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.login.ILoginImInitProvide

/**
 * Supplies the [ILoginImInitProvide] instance looked up through [QzdRouterHelper].
 */
private object ImInitProvideSupplier : () -> ILoginImInitProvide {
    /**
     * Each invocation asks the router again; no instance is cached here, so callers get whatever
     * it currently returns.
     */
    override fun invoke(): ILoginImInitProvide = QzdRouterHelper.getLoginImInitProvide()
}
