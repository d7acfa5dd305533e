/*
 * Registers two provider entries for the identification group, each keyed by an interface name and
 * resolving to a class in the identification provider package. Both share group "identification",
 * and neither declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.client.identification.provider.IdentificationProviderImpl;
import com.rallato.client.identification.provider.IdentificationWidgetProvider;

import java.util.Map;

public class ARouter$$Providers$$app_identification implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.client.identification.api.IIdentificationProvider", RouteMeta.build(RouteType.PROVIDER, IdentificationProviderImpl.class, "/identification/IdentificationProvider", "identification", null, -1, Integer.MIN_VALUE));
    // The key names an interface in a webview widget package, yet the implementation lives in the
    // identification module. Code that looks up that interface name therefore receives
    // IdentificationWidgetProvider.
    providers.put("com.rallato.clientapp.widget.webview.provide.IdentificationProvide", RouteMeta.build(RouteType.PROVIDER, IdentificationWidgetProvider.class, "/identification/widgetprovide", "identification", null, -1, Integer.MIN_VALUE));
  }
}
