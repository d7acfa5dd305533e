/*
 * Adds a single provider entry for the container group. The IApiServiceBaseProvider interface name
 * maps to ContainerProvider, with path "/container/provider" and group "container".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.container.ContainerProvider;

import java.util.Map;

public class ARouter$$Providers$$app_container implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // If another group puts the same key into the shared providers map later, it replaces this
    // entry.
    providers.put("com.rallato.clientapp.container.api.IApiServiceBaseProvider", RouteMeta.build(RouteType.PROVIDER, ContainerProvider.class, "/container/provider", "container", null, -1, Integer.MIN_VALUE));
  }
}
