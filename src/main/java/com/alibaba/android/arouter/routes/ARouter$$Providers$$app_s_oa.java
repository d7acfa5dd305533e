/*
 * Adds one provider entry for the s_oa group. A lookup by the IOaProvider interface name resolves
 * to OaProviderImpl, at path "/s_oa/OaProvider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.service.oa.provider.OaProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_s_oa implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.service.oa.api.IOaProvider", RouteMeta.build(RouteType.PROVIDER, OaProviderImpl.class, "/s_oa/OaProvider", "s_oa", null, -1, Integer.MIN_VALUE));
  }
}
