package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module "app_s_oa": each of its groups that is built, by group name (written in the form ARouter generates).
 */
public class ARouter$$Root$$app_s_oa implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("s_oa", ARouter$$Group$$s_oa.class);
  }
}
