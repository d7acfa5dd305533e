package com.rallato.clientapp.market

import com.alibaba.android.arouter.launcher.ARouter

class MarketRouter {
    companion object {
        val marketPublicProvide:IMarketPublicProvide get() {
            // Builds a fresh ARouter lookup by route path on every property access and casts the
            // result to IMarketPublicProvide.
            return ARouter.getInstance().build("/market/publicprovide").navigation() as IMarketPublicProvide
        }

    }
}
