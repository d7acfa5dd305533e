/*
 * Registers the "container" group: one activity that takes a typed extra, and one provider. Both
 * keys begin with "/container/" to match the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.container.ContainerProvider;
import com.rallato.clientapp.container.simple.InitActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$container implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The single extra useShortTimeMock is listed with type code 0, so a URI query value of that
    // name is converted by that code before the activity reads it.
    atlas.put("/container/InitActivity", RouteMeta.build(RouteType.ACTIVITY, InitActivity.class, "/container/initactivity", "container", new java.util.HashMap<String, Integer>(){{put("useShortTimeMock", 0); }}, -1, -2147483648));
    atlas.put("/container/provider", RouteMeta.build(RouteType.PROVIDER, ContainerProvider.class, "/container/provider", "container", null, -1, -2147483648));
  }
}
