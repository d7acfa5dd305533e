/*
 * Adds one provider entry for the email group. A lookup by the IEmailProvider interface name
 * resolves to EmailProviderImpl, at path "/email/EmailProvider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.email.provider.EmailProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app_email implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rallato.email.api.IEmailProvider", RouteMeta.build(RouteType.PROVIDER, EmailProviderImpl.class, "/email/EmailProvider", "email", null, -1, Integer.MIN_VALUE));
  }
}
