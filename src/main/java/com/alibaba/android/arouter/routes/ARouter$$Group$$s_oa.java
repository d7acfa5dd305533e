/*
 * Registers the two routes of the "s_oa" group: a provider service at /s_oa/OaProvider and an
 * activity that declares one typed extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.service.oa.provider.OaProviderImpl;
import com.rallato.service.oa.permission.AppPermissionJudgeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the "s_oa" group.
 */
public class ARouter$$Group$$s_oa implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/s_oa/OaProvider", RouteMeta.build(RouteType.PROVIDER, OaProviderImpl.class, "/s_oa/oaprovider", "s_oa", null, -1, -2147483648));
    // Declares one extra, authStatus, with type code 8, which is String in ARouter's TypeKind
    // numbering. A URI query parameter of that name is therefore carried into the extras as a
    // String.
    atlas.put("/s_oa/permission/AppPermissionJudgeActivity", RouteMeta.build(RouteType.ACTIVITY, AppPermissionJudgeActivity.class, "/s_oa/permission/apppermissionjudgeactivity", "s_oa", new HashMap<String, Integer>() {{put("authStatus", 8); }}, -1, -2147483648));
  }
}
