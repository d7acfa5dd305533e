/*
 * Registers the two provider routes of the "identification" group, each under a key starting with
 * "/identification/". They declare no extras and use the same priority and extra values as the
 * other groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.client.identification.provider.IdentificationProviderImpl;
import com.rallato.client.identification.provider.IdentificationWidgetProvider;

import java.util.Map;

public class ARouter$$Group$$identification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/identification/IdentificationProvider", RouteMeta.build(RouteType.PROVIDER, IdentificationProviderImpl.class, "/identification/identificationprovider", "identification", null, -1, -2147483648));
    // The key is already lower-case, so the stored path "/identification/widgetprovide" is exactly
    // the key.
    atlas.put("/identification/widgetprovide", RouteMeta.build(RouteType.PROVIDER, IdentificationWidgetProvider.class, "/identification/widgetprovide", "identification", null, -1, -2147483648));
  }
}
