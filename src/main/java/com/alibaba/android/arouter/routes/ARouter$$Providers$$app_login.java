/*
 * Registers nine provider entries for the login group, each keyed by a full interface name, some
 * with generic type arguments, and mapping to an implementation class. Three of these keys
 * (ICommonNetRequestProvide, ICommonToLoginProvide and IBaseSkipProvider) are also put by the
 * s_login group. When both groups fill one map, whichever loadInto runs later decides the
 * implementation returned.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.newlogin.activitydialog.ActivityDialogProviderImpl;
import com.rallato.newlogin.netprovider.LoginCommonUiProvider;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;
import com.rallato.newlogin.provide.LoginShareDataPond;

import java.util.Map;

public class ARouter$$Providers$$app_login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The s_login group puts this same key with CommonNetRequestProvide, so the implementation a
    // caller gets depends on which group loads last.
    providers.put("com.rallato.newlogin.api.ICommonNetRequestProvide", RouteMeta.build(RouteType.PROVIDER, LoginNetProvideImpl.class, "/login/CommonNetRequestProvide", "login", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.newlogin.api.IActiityDialogProvide", RouteMeta.build(RouteType.PROVIDER, ActivityDialogProviderImpl.class, "/login/IActiityDialogProvide", "login", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.newlogin.api.ILoginCommonUiProvide", RouteMeta.build(RouteType.PROVIDER, LoginCommonUiProvider.class, "/login/ILoginCommonUiProvide", "login", null, -1, Integer.MIN_VALUE));
    // The key includes the type argument "<java.lang.String>", so a lookup must use that exact
    // string. The bare interface name does not match this entry.
    providers.put("com.rallato.clientapp.common.common.select.IListPondProvider2<java.lang.String>", RouteMeta.build(RouteType.PROVIDER, com.rallato.newlogin.provide.LoginInjectTaskKeyProvide.class, "/login/LoginInjectTaskKeyProvide", "login", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.newlogin.api.ILoginProvide", RouteMeta.build(RouteType.PROVIDER, com.rallato.newlogin.provide.LoginNetRequestProvide.class, "/login/LoginNetRequestProvide", "login", null, -1, Integer.MIN_VALUE));
    // This key is shared with s_login's LoginOutProvide, and a later put of that entry replaces
    // this one.
    providers.put("com.rallato.clientapp.common.common.login.ICommonToLoginProvide", RouteMeta.build(RouteType.PROVIDER, com.rallato.newlogin.netprovider.LoginOutProvider.class, "/login/LoginOutProvide", "login", null, -1, Integer.MIN_VALUE));
    // LoginServiceProviderImpl, from a service package, is registered under the login group.
    // s_login puts the same IBaseSkipProvider key with SkipHelperProvider.
    providers.put("com.rallato.newlogin.api.common.IBaseSkipProvider", RouteMeta.build(RouteType.PROVIDER, com.rallato.service.skip.LoginServiceProviderImpl.class, "/login/LoginServiceProviderImpl", "login", null, -1, Integer.MIN_VALUE));
    // As with the generic key above, this entry only matches the full string that includes the
    // FirstLoginCompanyModel type argument.
    providers.put("com.rallato.newlogin.provide.ISharePondProvider<com.rallato.newlogin.bean.FirstLoginCompanyModel>", RouteMeta.build(RouteType.PROVIDER, LoginShareDataPond.class, "/login/LoginShareDataPond", "login", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.newlogin.api.IQzdLoginHelperProvider", RouteMeta.build(RouteType.PROVIDER, com.rallato.newlogin.netprovider.LoginHelper.class, "/login/loginhelper", "login", null, -1, Integer.MIN_VALUE));
  }
}
