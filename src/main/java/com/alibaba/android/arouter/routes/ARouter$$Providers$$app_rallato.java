/*
 * Adds one provider entry for the rallato group. The key is a generic interface name parameterised
 * with CompareTargetBean, and it resolves to BIComparePond.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rallato.clientapp.rallato.businessinquiry.compare.BIComparePond;

import java.util.Map;

public class ARouter$$Providers$$app_rallato implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Lookups must pass the full key, including the CompareTargetBean type argument. Without it,
    // they will not find BIComparePond.
    providers.put("com.rallato.clientapp.common.common.provider.IPondProvider<com.rallato.clientapp.common.rallato.bean.CompareTargetBean>", RouteMeta.build(RouteType.PROVIDER, BIComparePond.class, "/rallato/pond/BIComparePond", "rallato", null, -1, Integer.MIN_VALUE));
  }
}
