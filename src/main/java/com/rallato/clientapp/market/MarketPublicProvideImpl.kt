/*
 * ARouter-registered implementation of the market provider contract. It opens MarketHomeActivity
 * with an explicit intent started from the given Activity, and it hands the subsidy check to
 * GovernmentSupportUtil, returning that ClickState unchanged.
 */
package com.rallato.clientapp.market

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.home.MarketHomeActivity
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil

@Route(path = "/market/publicprovide")
class MarketPublicProvideImpl : IMarketPublicProvide {
    override fun init(context: Context?) {

    }

    override fun startToMarketHomeActivity(context: Activity) {
        val intent = Intent(context, MarketHomeActivity::class.java)
        context.startActivity(intent)
    }

    override fun judgeSkipToGovernmentSupportList(context: Activity): ClickState? {
        return GovernmentSupportUtil.openGovernmentSupport(context)
    }

}
