/*
 * Adds one provider entry for the me group. A lookup by the IMeProvider interface name resolves to
 * MeProviderImpl, at path "/me/MeProviderImpl".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.me.provider.MeProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_me implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.clientapp.me.IMeProvider", RouteMeta.build(RouteType.PROVIDER, MeProviderImpl.class, "/me/MeProviderImpl", "me", null, -1, Integer.MIN_VALUE));
  }
}
