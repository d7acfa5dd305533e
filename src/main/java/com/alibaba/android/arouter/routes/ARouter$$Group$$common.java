/*
 * Adds the "common" group's routes to the router's shared map: four fragment destinations plus one
 * provider, each keyed by a path that starts with "/common/". The stored path is the lower-cased
 * key, and none of these routes declares typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.common.common.select.SelectPondProvider;
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiLinearWithDataObFragment;
import com.rallato.clientapp.common.container.search.main.MainSearchResultFragment;
import com.rallato.clientapp.common.container.simple.SingleFragmentFragment;
import com.rallato.clientapp.common.container.simple.ViewPagerFragmentFragment;

import java.util.Map;

/**
 * Holds no state, so each call to loadInto writes the same five entries.
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two container fragments sit under "/common/container/", and navigating to either returns
    // a fragment instance rather than starting an activity.
    atlas.put("/common/container/SingleFragmentFragment", RouteMeta.build(RouteType.FRAGMENT, SingleFragmentFragment.class, "/common/container/singlefragmentfragment", "common", null, -1, -2147483648));
    atlas.put("/common/container/ViewPagerFragmentFragment", RouteMeta.build(RouteType.FRAGMENT, ViewPagerFragmentFragment.class, "/common/container/viewpagerfragmentfragment", "common", null, -1, -2147483648));
    atlas.put("/common/pond/SelectPondProvider", RouteMeta.build(RouteType.PROVIDER, SelectPondProvider.class, "/common/pond/selectpondprovider", "common", null, -1, -2147483648));
    // Key and class name differ here ("...WithDataOb" versus "...WithDataObFragment"), so callers
    // must use the shorter key exactly as written.
    atlas.put("/common/search/CommonSearchResultMultiLinearWithDataOb", RouteMeta.build(RouteType.FRAGMENT, CommonSearchResultMultiLinearWithDataObFragment.class, "/common/search/commonsearchresultmultilinearwithdataob", "common", null, -1, -2147483648));
    atlas.put("/common/search/MainSearchResultMultiLinear", RouteMeta.build(RouteType.FRAGMENT, MainSearchResultFragment.class, "/common/search/mainsearchresultmultilinear", "common", null, -1, -2147483648));
  }
}
