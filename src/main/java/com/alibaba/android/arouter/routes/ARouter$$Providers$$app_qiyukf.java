/*
 * Adds one provider entry for the qiyukf group. A lookup by the IQiyuKFProvider interface name
 * resolves to QiyuKFProviderImpl, at path "/qiyukf/QiyuKFProviderImpl".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.qiyukf.j.QiyuKFProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_qiyukf implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.clientapp.qiyukf.IQiyuKFProvider", RouteMeta.build(RouteType.PROVIDER, QiyuKFProviderImpl.class, "/qiyukf/QiyuKFProviderImpl", "qiyukf", null, -1, Integer.MIN_VALUE));
  }
}
