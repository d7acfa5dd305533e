/*
 * Fills the providers map for the app group with entries keyed by the full name of an interface,
 * each mapping to its implementing class, a path and group "app". A lookup by interface name
 * therefore yields the class to instantiate. There are seven puts, but two of them use the
 * IQzdResultHandlerCreater key, so the map gains six entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.bean.appbean.FactoryAppBean;
import com.rallato.clientapp.common.LoginImInitProvider;
import com.rallato.clientapp.QzdAddContactResultHandlerCreater;
import com.rallato.clientapp.QzdAppCompatProvider;
import com.rallato.clientapp.QzdResultHandlerCreater;
import com.rallato.clientapp.qzd.OlderIdentificationProviderImpl;
import com.rallato.clientapp.qzd.RallatoProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // FactoryAppBean is the class registered for the IAppClickProvide interface name, whatever its
    // own name suggests.
    providers.put("com.rallato.clientapp.common.common.provider.IAppClickProvide", RouteMeta.build(RouteType.PROVIDER, FactoryAppBean.class, "/app/app/FactoryAppBean", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.client.identification.api.IOlderIdentificationProvide", RouteMeta.build(RouteType.PROVIDER, OlderIdentificationProviderImpl.class, "/app/identification/IOlderIdentificationProvide", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.clientapp.common.common.login.ILoginImInitProvide", RouteMeta.build(RouteType.PROVIDER, LoginImInitProvider.class, "/app/im/QzdImInitBusiness", "app", null, -1, Integer.MIN_VALUE));
    // The put further down uses the same key and replaces this value. After loadInto,
    // QzdAddContactResultHandlerCreater cannot be reached under this interface name.
    providers.put("com.rallato.clientapp.widget.qrcode.IQzdResultHandlerCreater", RouteMeta.build(RouteType.PROVIDER, QzdAddContactResultHandlerCreater.class, "/app/provider/QzdAddContactResultHandlerCreater", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.clientapp.common.common.provider.IQzdAppCompatProvider", RouteMeta.build(RouteType.PROVIDER, QzdAppCompatProvider.class, "/app/provider/QzdAppCompatProvider", "app", null, -1, Integer.MIN_VALUE));
    // As the later put for IQzdResultHandlerCreater, QzdResultHandlerCreater is the implementation
    // left in the map.
    providers.put("com.rallato.clientapp.widget.qrcode.IQzdResultHandlerCreater", RouteMeta.build(RouteType.PROVIDER, QzdResultHandlerCreater.class, "/app/provider/QzdResultHandlerCreater", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.rallato.clientapp.rallato.IRallatoProvide", RouteMeta.build(RouteType.PROVIDER, RallatoProviderImpl.class, "/app/rallato/provider", "app", null, -1, Integer.MIN_VALUE));
  }
}
