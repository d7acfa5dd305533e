/*
 * Adds one provider entry for the service group. A lookup by the IApiServiceProvider interface
 * name resolves to ServiceProviderImpl, at path "/service/provider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.service.ServiceProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_service implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.clientapp.service.api.IApiServiceProvider", RouteMeta.build(RouteType.PROVIDER, ServiceProviderImpl.class, "/service/provider", "service", null, -1, Integer.MIN_VALUE));
  }
}
