/*
 * Registers the single route of the "s_im" group: a PROVIDER service at /s_im/ImProvider backed by
 * ImProviderImpl, so callers reach it by that path rather than by naming the implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.service.im.provider.ImProviderImpl;

import java.util.Map;

/**
 * Route table of the "s_im" group.
 */
public class ARouter$$Group$$s_im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/s_im/ImProvider", RouteMeta.build(RouteType.PROVIDER, ImProviderImpl.class, "/s_im/improvider", "s_im", null, -1, -2147483648));
  }
}
