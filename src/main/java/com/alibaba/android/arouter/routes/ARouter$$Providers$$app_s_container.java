/*
 * Adds one provider entry for the s_container group. A lookup by the IContainerServiceProvider
 * interface name resolves to ContainerServiceProvider, at path "/s_container/api".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.service.container.ContainerServiceProvider;

import java.util.Map;

public class ARouter$$Providers$$app_s_container implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.service.container.api.IContainerServiceProvider", RouteMeta.build(RouteType.PROVIDER, ContainerServiceProvider.class, "/s_container/api", "s_container", null, -1, Integer.MIN_VALUE));
  }
}
