/*
 * Adds one provider entry for the s_im group. A lookup by the IImProvider interface name resolves
 * to ImProviderImpl, at path "/s_im/ImProvider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.service.im.provider.ImProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_s_im implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.service.im.api.IImProvider", RouteMeta.build(RouteType.PROVIDER, ImProviderImpl.class, "/s_im/ImProvider", "s_im", null, -1, Integer.MIN_VALUE));
  }
}
