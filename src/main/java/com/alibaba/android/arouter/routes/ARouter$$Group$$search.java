/*
 * Registers the three routes of the "search" group: two fragments and one activity, all under
 * /search/.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.container.search.CommonSearchFragment;
import com.rallato.clientapp.container.search.CommonSearchMultiViewPagerFragment;

import java.util.Map;

/**
 * Route table of the "search" group.
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key CommonSearch drops the Fragment suffix its class carries, unlike the activity key on
    // the next entry, so callers must use the shorter path exactly.
    atlas.put("/search/CommonSearch", RouteMeta.build(RouteType.FRAGMENT, CommonSearchFragment.class, "/search/commonsearch", "search", null, -1, -2147483648));
    atlas.put("/search/CommonSearchActivity", RouteMeta.build(RouteType.ACTIVITY, CommonSearchActivity.class, "/search/commonsearchactivity", "search", null, -1, -2147483648));
    // The key ends in MultiViewPager without the Fragment suffix, and its stored path is that key
    // lowercased.
    atlas.put("/search/CommonSearchMultiViewPager", RouteMeta.build(RouteType.FRAGMENT, CommonSearchMultiViewPagerFragment.class, "/search/commonsearchmultiviewpager", "search", null, -1, -2147483648));
  }
}
