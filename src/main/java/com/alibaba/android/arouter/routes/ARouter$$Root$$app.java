package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module "app": each of its groups that is built, by group name (written in the form ARouter generates).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("versionupdate", ARouter$$Group$$versionupdate.class);
    routes.put("widget", ARouter$$Group$$widget.class);
  }
}
