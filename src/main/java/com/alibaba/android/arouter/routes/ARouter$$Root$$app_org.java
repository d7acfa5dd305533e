package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module "app_org": each of its groups that is built, by group name (written in the form ARouter generates).
 */
public class ARouter$$Root$$app_org implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("org", ARouter$$Group$$org.class);
  }
}
