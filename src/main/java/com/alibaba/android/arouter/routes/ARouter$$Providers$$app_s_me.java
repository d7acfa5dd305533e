/*
 * Adds one provider entry for the s_me group. A lookup by the IApiMeProvider interface name
 * resolves to MeProvider, at path "/s_me/provider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.service.me.MeProvider;

import java.util.Map;

public class ARouter$$Providers$$app_s_me implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.service.me.api.IApiMeProvider", RouteMeta.build(RouteType.PROVIDER, MeProvider.class, "/s_me/provider", "s_me", null, -1, Integer.MIN_VALUE));
  }
}
