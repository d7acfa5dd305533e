/*
 * Adds one provider entry for the im group. A lookup by the IMServiceProvider interface name
 * resolves to ImServiceProviderImpl, at path "/im/service".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.im.ImServiceProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_im implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.clientapp.common.im.IMServiceProvider", RouteMeta.build(RouteType.PROVIDER, ImServiceProviderImpl.class, "/im/service", "im", null, -1, Integer.MIN_VALUE));
  }
}
