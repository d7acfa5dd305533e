/*
 * Registers the single route of the "service" group: a PROVIDER at /service/provider backed by
 * ServiceProviderImpl, so callers obtain that service object by path instead of by class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.service.ServiceProviderImpl;

import java.util.Map;

/**
 * Route table of the "service" group.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/provider", RouteMeta.build(RouteType.PROVIDER, ServiceProviderImpl.class, "/service/provider", "service", null, -1, -2147483648));
  }
}
