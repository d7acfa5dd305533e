/*
 * Registers the eight routes of the "s_login" group into the caller's map: four ACTIVITY routes
 * and four PROVIDER routes. Keys with extra segments, such as /s_login/pwd/ and /s_login/sms/,
 * still pass s_login as their group, so the first segment alone decides which table holds them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.service.skip.SkipHelperProvider;
import com.rallato.service.login.provider.LoginOutProvide;
import com.rallato.service.login.provider.LoginHelperProvider;
import com.rallato.service.login.provider.CommonNetRequestProvide;
import com.rallato.service.login.p_login.LoginActivity;
import com.rallato.service.login.pwd.LoginPasswordOpActivity;
import com.rallato.service.login.register.LoginRegisterActivity;
import com.rallato.service.login.valide.LoginSmsValideActivity;

import java.util.Map;

/**
 * Route table of the "s_login" group.
 */
public class ARouter$$Group$$s_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/s_login/CommonNetRequestProvide", RouteMeta.build(RouteType.PROVIDER, CommonNetRequestProvide.class, "/s_login/commonnetrequestprovide", "s_login", null, -1, -2147483648));
    // All eight keys are distinct, so no put replaces another and the order of the calls has no
    // effect on the result.
    atlas.put("/s_login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/s_login/loginactivity", "s_login", null, -1, -2147483648));
    atlas.put("/s_login/LoginOutProvide", RouteMeta.build(RouteType.PROVIDER, LoginOutProvide.class, "/s_login/loginoutprovide", "s_login", null, -1, -2147483648));
    // The key loginhelper is lowercase and unlike its class name. Lookups match case exactly, so
    // callers must use this string as written.
    atlas.put("/s_login/loginhelper", RouteMeta.build(RouteType.PROVIDER, LoginHelperProvider.class, "/s_login/loginhelper", "s_login", null, -1, -2147483648));
    atlas.put("/s_login/pwd/LoginPasswordOpActivity", RouteMeta.build(RouteType.ACTIVITY, LoginPasswordOpActivity.class, "/s_login/pwd/loginpasswordopactivity", "s_login", null, -1, -2147483648));
    atlas.put("/s_login/register/LoginRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, LoginRegisterActivity.class, "/s_login/register/loginregisteractivity", "s_login", null, -1, -2147483648));
    // SkipHelperProvider comes from a different package than the other login providers but is
    // still registered under s_login. It is therefore fetched through this group's path
    // /s_login/skiphelper.
    atlas.put("/s_login/skiphelper", RouteMeta.build(RouteType.PROVIDER, SkipHelperProvider.class, "/s_login/skiphelper", "s_login", null, -1, -2147483648));
    atlas.put("/s_login/sms/LoginSmsValideActivity", RouteMeta.build(RouteType.ACTIVITY, LoginSmsValideActivity.class, "/s_login/sms/loginsmsvalideactivity", "s_login", null, -1, -2147483648));
  }
}
