/*
 * Adds one provider entry for the org group. A lookup by the IOrgServiceProvider interface name
 * resolves to OrgRouterProvider, at path "/org/routerProvider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.org.OrgRouterProvider;

import java.util.Map;

public class ARouter$$Providers$$app_org implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.service.template.api.IOrgServiceProvider", RouteMeta.build(RouteType.PROVIDER, OrgRouterProvider.class, "/org/routerProvider", "org", null, -1, Integer.MIN_VALUE));
  }
}
