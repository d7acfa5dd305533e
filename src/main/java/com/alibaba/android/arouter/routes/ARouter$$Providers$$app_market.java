/*
 * Registers four provider entries for the market group. Interfaces from the common market and
 * provider packages map to their market-module implementations, all under group "market" with no
 * extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.MarketPublicProvideImpl;
import com.rallato.clientapp.market.provider.MarketProvider;

import java.util.Map;

public class ARouter$$Providers$$app_market implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.clientapp.common.market.IMarketProvider", RouteMeta.build(RouteType.PROVIDER, MarketProvider.class, "/market/MarketProvider", "market", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.clientapp.common.market.IPriceTypeProvide", RouteMeta.build(RouteType.PROVIDER, MarkPriceType.class, "/market/PriceTypeProvide", "market", null, -1, Integer.MIN_VALUE));
    // AllotDegreeModelProvider is written with its full class name rather than imported, and it is
    // registered under a "/market/provider/" path.
    providers.put("com.rallato.clientapp.common.common.provider.IAllotDegreeProvider", RouteMeta.build(RouteType.PROVIDER, com.rallato.clientapp.market.consult.allotdegree.AllotDegreeModelProvider.class, "/market/provider/AllotDegreeModelProvider", "market", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.clientapp.market.IMarketPublicProvide", RouteMeta.build(RouteType.PROVIDER, MarketPublicProvideImpl.class, "/market/publicprovide", "market", null, -1, Integer.MIN_VALUE));
  }
}
