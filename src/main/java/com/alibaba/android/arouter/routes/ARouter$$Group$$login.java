/*
 * Registers the "login" group: login, company and forced-logoff activities, plus a set of
 * providers for network requests, dialogs, shared data and logout. Every key begins with
 * "/login/". Two activities list a typed extra for the result page path, and the remaining routes
 * pass no parameter table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.newlogin.ForcedLogoffActivity;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.newlogin.activitydialog.ActivityDialogProviderImpl;
import com.rallato.newlogin.company.LoginCompanyCommonActivity;
import com.rallato.newlogin.company.LoginCreateOrgActivity;
import com.rallato.newlogin.netprovider.LoginCommonUiProvider;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;
import com.rallato.newlogin.netprovider.LoginOutProvider;
import com.rallato.newlogin.netprovider.LoginHelper;
import com.rallato.newlogin.provide.LoginInjectTaskKeyProvide;
import com.rallato.newlogin.provide.LoginNetRequestProvide;
import com.rallato.newlogin.provide.LoginShareDataPond;
import com.rallato.service.skip.LoginServiceProviderImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so each call to loadInto writes the same thirteen entries.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "CommonNetRequestProvide" resolves to LoginNetProvideImpl, while
    // "LoginNetRequestProvide" resolves to a different class. The two are distinct routes and are
    // not aliases.
    atlas.put("/login/CommonNetRequestProvide", RouteMeta.build(RouteType.PROVIDER, LoginNetProvideImpl.class, "/login/commonnetrequestprovide", "login", null, -1, -2147483648));
    atlas.put("/login/ForcedLogoffActivity", RouteMeta.build(RouteType.ACTIVITY, ForcedLogoffActivity.class, "/login/forcedlogoffactivity", "login", null, -1, -2147483648));
    // The key keeps the spelling "IActiityDialogProvide" as written, so callers must use that
    // exact string to reach ActivityDialogProviderImpl.
    atlas.put("/login/IActiityDialogProvide", RouteMeta.build(RouteType.PROVIDER, ActivityDialogProviderImpl.class, "/login/iactiitydialogprovide", "login", null, -1, -2147483648));
    atlas.put("/login/ILoginCommonUiProvide", RouteMeta.build(RouteType.PROVIDER, LoginCommonUiProvider.class, "/login/ilogincommonuiprovide", "login", null, -1, -2147483648));
    // "/login/LoginActivity" resolves to LoginActivityKt, so navigation by this path reaches that
    // class regardless of its name.
    atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivityKt.class, "/login/loginactivity", "login", null, -1, -2147483648));
    // Both company activities list resultPagePath with type code 8. A URI query such as
    // ?resultPagePath=/app/home/HomeActivity is therefore converted the same way for either
    // screen.
    atlas.put("/login/LoginCompanyCommonActivity", RouteMeta.build(RouteType.ACTIVITY, LoginCompanyCommonActivity.class, "/login/logincompanycommonactivity", "login", new java.util.HashMap<String, Integer>(){{put("resultPagePath", 8); }}, -1, -2147483648));
    atlas.put("/login/LoginCreateOrgActivity", RouteMeta.build(RouteType.ACTIVITY, LoginCreateOrgActivity.class, "/login/logincreateorgactivity", "login", new java.util.HashMap<String, Integer>(){{put("resultPagePath", 8); }}, -1, -2147483648));
    atlas.put("/login/LoginInjectTaskKeyProvide", RouteMeta.build(RouteType.PROVIDER, LoginInjectTaskKeyProvide.class, "/login/logininjecttaskkeyprovide", "login", null, -1, -2147483648));
    atlas.put("/login/LoginNetRequestProvide", RouteMeta.build(RouteType.PROVIDER, LoginNetRequestProvide.class, "/login/loginnetrequestprovide", "login", null, -1, -2147483648));
    atlas.put("/login/LoginOutProvide", RouteMeta.build(RouteType.PROVIDER, LoginOutProvider.class, "/login/loginoutprovide", "login", null, -1, -2147483648));
    atlas.put("/login/LoginServiceProviderImpl", RouteMeta.build(RouteType.PROVIDER, LoginServiceProviderImpl.class, "/login/loginserviceproviderimpl", "login", null, -1, -2147483648));
    atlas.put("/login/LoginShareDataPond", RouteMeta.build(RouteType.PROVIDER, LoginShareDataPond.class, "/login/loginsharedatapond", "login", null, -1, -2147483648));
    // The key is all lower-case, so the stored path "/login/loginhelper" equals it exactly.
    atlas.put("/login/loginhelper", RouteMeta.build(RouteType.PROVIDER, LoginHelper.class, "/login/loginhelper", "login", null, -1, -2147483648));
  }
}
