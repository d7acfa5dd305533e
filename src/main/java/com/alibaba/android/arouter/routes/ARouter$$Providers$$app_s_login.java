/*
 * Registers four provider entries for the s_login group. Three of these keys are also put by the
 * login group, so when both groups fill one map, the group loaded later wins each shared key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.service.login.provider.CommonNetRequestProvide;
import com.rallato.service.login.provider.LoginOutProvide;
import com.rallato.service.login.provider.LoginHelperProvider;
import com.rallato.service.skip.SkipHelperProvider;

import java.util.Map;

public class ARouter$$Providers$$app_s_login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This key is shared with login's LoginNetProvideImpl, and whichever put happens last
    // determines the stored class.
    providers.put("com.rallato.newlogin.api.ICommonNetRequestProvide", RouteMeta.build(RouteType.PROVIDER, CommonNetRequestProvide.class, "/s_login/CommonNetRequestProvide", "s_login", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.clientapp.common.common.login.ICommonToLoginProvide", RouteMeta.build(RouteType.PROVIDER, LoginOutProvide.class, "/s_login/LoginOutProvide", "s_login", null, -1, Integer.MIN_VALUE));
    // ILoginHelperProvider is the only key in this group that the login group does not also
    // register.
    providers.put("com.rallato.service.login.api.ILoginHelperProvider", RouteMeta.build(RouteType.PROVIDER, LoginHelperProvider.class, "/s_login/loginhelper", "s_login", null, -1, Integer.MIN_VALUE));
    // This entry competes with login's LoginServiceProviderImpl for the IBaseSkipProvider key.
    providers.put("com.rallato.newlogin.api.common.IBaseSkipProvider", RouteMeta.build(RouteType.PROVIDER, SkipHelperProvider.class, "/s_login/skiphelper", "s_login", null, -1, Integer.MIN_VALUE));
  }
}
