/*
 * Registers the single route of the "versionupdate" group: a PROVIDER at
 * /versionupdate/apkprovider backed by ApkUpdateVersionProvideImpl. The key is already lowercase,
 * so the stored path equals the key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.versionupdate.ApkUpdateVersionProvideImpl;

import java.util.Map;

/**
 * Route table of the "versionupdate" group.
 */
public class ARouter$$Group$$versionupdate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/versionupdate/apkprovider", RouteMeta.build(RouteType.PROVIDER, ApkUpdateVersionProvideImpl.class, "/versionupdate/apkprovider", "versionupdate", null, -1, -2147483648));
  }
}
