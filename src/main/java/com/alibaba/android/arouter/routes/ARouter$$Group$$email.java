/*
 * Registers the "email" group's three routes, a detail activity, a list fragment and a provider,
 * each keyed by a path starting with "/email/". None of them declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.email.provider.EmailProviderImpl;
import com.rallato.clientapp.email.detail.EmailDetailActivity;
import com.rallato.clientapp.email.list.EmailListFragment;

import java.util.Map;

public class ARouter$$Group$$email implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/email/EmailDetailActivity", RouteMeta.build(RouteType.ACTIVITY, EmailDetailActivity.class, "/email/emaildetailactivity", "email", null, -1, -2147483648));
    atlas.put("/email/EmailListFragment", RouteMeta.build(RouteType.FRAGMENT, EmailListFragment.class, "/email/emaillistfragment", "email", null, -1, -2147483648));
    // The key "/email/EmailProvider" resolves to EmailProviderImpl, so callers depend only on the
    // path, not on the implementing class.
    atlas.put("/email/EmailProvider", RouteMeta.build(RouteType.PROVIDER, EmailProviderImpl.class, "/email/emailprovider", "email", null, -1, -2147483648));
  }
}
