/*
 * Registers the two routes of the "s_container" group: an activity at /s_container/HomeActivity
 * and a provider service at /s_container/api.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.HomeActivity;
import com.rallato.service.container.ContainerServiceProvider;

import java.util.Map;

/**
 * Route table of the "s_container" group.
 */
public class ARouter$$Group$$s_container implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/s_container/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/s_container/homeactivity", "s_container", null, -1, -2147483648));
    // The key is already lowercase, so it equals the stored path. As a PROVIDER, it resolves to a
    // service object rather than a screen.
    atlas.put("/s_container/api", RouteMeta.build(RouteType.PROVIDER, ContainerServiceProvider.class, "/s_container/api", "s_container", null, -1, -2147483648));
  }
}
