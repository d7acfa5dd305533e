/*
 * Registers the two routes of the "s_me" group: a fragment at /s_me/MeHomeFragment and a provider
 * service at /s_me/provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.service.me.MeProvider;
import com.rallato.service.me.home.MeHomeFragment;

import java.util.Map;

/**
 * Route table of the "s_me" group.
 */
public class ARouter$$Group$$s_me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/s_me/MeHomeFragment", RouteMeta.build(RouteType.FRAGMENT, MeHomeFragment.class, "/s_me/mehomefragment", "s_me", null, -1, -2147483648));
    // The key is a plain word, not the class name, so renaming MeProvider leaves the path callers
    // use unchanged.
    atlas.put("/s_me/provider", RouteMeta.build(RouteType.PROVIDER, MeProvider.class, "/s_me/provider", "s_me", null, -1, -2147483648));
  }
}
