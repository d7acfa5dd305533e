/*
 * Fills the router's shared route map with every route of the "app" group, pairing each path key
 * with a RouteMeta. Each RouteMeta records the destination class, its kind (activity, fragment or
 * provider), a lower-cased copy of the path, the group name and an optional table of typed extras.
 * Nothing here runs by itself: the entries exist only once the router has passed its map to
 * loadInto. Callers navigate by the key strings and never by the class, so the keys are what other
 * code depends on, while the classes behind them can change freely.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.AddMemberResultActivity;
import com.rallato.clientapp.AddressChooseActivity;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.SharedActivity;
import com.rallato.clientapp.bean.appbean.FactoryAppBean;
import com.rallato.clientapp.common.LoginImInitProvider;
import com.rallato.clientapp.fragments.MarketFragment;
import com.rallato.clientapp.QzdAddContactResultHandlerCreater;
import com.rallato.clientapp.QzdAppCompatProvider;
import com.rallato.clientapp.QzdResultHandlerCreater;
import com.rallato.clientapp.intellectuaproperty.matchinfo.AttestationTipActivity;
import com.rallato.clientapp.intellectuaproperty.matchinfo.EditCompanyOtherInfoActivity;
import com.rallato.clientapp.intellectuaproperty.policysupport.CompanyDetailActivity;
import com.rallato.clientapp.intellectuaproperty.policysupport.SearchProjectActivity;
import com.rallato.clientapp.market.order.MyOrderListActivity;
import com.rallato.clientapp.market.order.OrderCaseProgressActivity;
import com.rallato.clientapp.market.order.OrderVisitActivity;
import com.rallato.clientapp.market.pay.PayHomeActivity;
import com.rallato.clientapp.organizational.DepartmentSelectActivity;
import com.rallato.clientapp.organizational.OtherCompanyActivity;
import com.rallato.clientapp.qzd.OlderIdentificationProviderImpl;
import com.rallato.clientapp.qzd.RallatoProviderImpl;
import com.rallato.clientapp.qzd.certification.SelectCertificationActivity;
import com.rallato.clientapp.search.KnowledgeProductSearchActivity;
import com.rallato.clientapp.serviceapply.ServiceApplyActivity;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;
import com.rallato.clientapp.x5webview.ContractApproveWebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state, so each call to loadInto writes the same 27 entries, and every key begins with
 * "/app/" to match the group name passed in each RouteMeta.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Entries are added with Map.put, so a second call on the same map replaces each entry with a
   * fresh RouteMeta holding the same values, and a key that is already present is silently
   * overwritten rather than rejected.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry here passes -1 as the priority and Integer.MIN_VALUE (-2147483648) as the extra
    // value. The parameter table is null unless the destination lists typed extras, and a null
    // table means no query values are converted for that route.
    atlas.put("/app/OrderCaseProgressActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCaseProgressActivity.class, "/app/ordercaseprogressactivity", "app", null, -1, -2147483648));
    atlas.put("/app/OrderVisitActivity", RouteMeta.build(RouteType.ACTIVITY, OrderVisitActivity.class, "/app/ordervisitactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PayHomeActivity", RouteMeta.build(RouteType.ACTIVITY, PayHomeActivity.class, "/app/payhomeactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ServiceApplyActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceApplyActivity.class, "/app/serviceapplyactivity", "app", null, -1, -2147483648));
    // The doubled segment is part of the key, so callers must ask for exactly
    // "/app/app/FactoryAppBean". The class is registered as a provider route, not as an activity.
    atlas.put("/app/app/FactoryAppBean", RouteMeta.build(RouteType.PROVIDER, FactoryAppBean.class, "/app/app/factoryappbean", "app", null, -1, -2147483648));
    atlas.put("/app/company/CompanyDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyDetailActivity.class, "/app/company/companydetailactivity", "app", null, -1, -2147483648));
    atlas.put("/app/home/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/app/home/homeactivity", "app", null, -1, -2147483648));
    // Key and class name differ, so the implementation can be swapped by editing only this line,
    // because callers hold just the path string.
    atlas.put("/app/identification/IOlderIdentificationProvide", RouteMeta.build(RouteType.PROVIDER, OlderIdentificationProviderImpl.class, "/app/identification/iolderidentificationprovide", "app", null, -1, -2147483648));
    // Even though "im" is its second segment, this route belongs to the "app" group, because the
    // group comes from the first segment. It is therefore loaded with this table and not with the
    // "im" group's table.
    atlas.put("/app/im/QzdImInitBusiness", RouteMeta.build(RouteType.PROVIDER, LoginImInitProvider.class, "/app/im/qzdiminitbusiness", "app", null, -1, -2147483648));
    // The double-brace HashMap is an anonymous subclass filled by its instance initializer, and a
    // new one is built on every call. When the route is opened from a URI such as
    // ?searchKey=abc&lib_type=2, the router converts each query value according to its listed
    // code: code 8 for searchKey and code 3 for lib_type.
    atlas.put("/app/market/KnowledgeProductSearchActivity", RouteMeta.build(RouteType.ACTIVITY, KnowledgeProductSearchActivity.class, "/app/market/knowledgeproductsearchactivity", "app", new java.util.HashMap<String, Integer>(){{put("searchKey", 8); put("lib_type", 3); }}, -1, -2147483648));
    atlas.put("/app/market/MyOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderListActivity.class, "/app/market/myorderlistactivity", "app", null, -1, -2147483648));
    // This is the only fragment route in the group, so resolving it yields a fragment instance
    // instead of starting a screen.
    atlas.put("/app/market/marketFragment", RouteMeta.build(RouteType.FRAGMENT, MarketFragment.class, "/app/market/marketfragment", "app", null, -1, -2147483648));
    atlas.put("/app/oldqzd/SearchProjectActivity", RouteMeta.build(RouteType.ACTIVITY, SearchProjectActivity.class, "/app/oldqzd/searchprojectactivity", "app", null, -1, -2147483648));
    // Extra names must match exactly the spelling the activity reads, including "isSucess". A
    // query parameter not listed in this table is not converted by type.
    atlas.put("/app/org/AddMemberResultActivity", RouteMeta.build(RouteType.ACTIVITY, AddMemberResultActivity.class, "/app/org/addmemberresultactivity", "app", new java.util.HashMap<String, Integer>(){{put("infoParams", 9); put("isSucess", 0); put("shortHtmlUrl", 8); }}, -1, -2147483648));
    atlas.put("/app/org/DepartmentSelectActivity", RouteMeta.build(RouteType.ACTIVITY, DepartmentSelectActivity.class, "/app/org/departmentselectactivity", "app", null, -1, -2147483648));
    atlas.put("/app/org/OtherCompanyActivity", RouteMeta.build(RouteType.ACTIVITY, OtherCompanyActivity.class, "/app/org/othercompanyactivity", "app", null, -1, -2147483648));
    // These three provider routes share the "/app/provider/" prefix, but each is still looked up
    // under its own full key.
    atlas.put("/app/provider/QzdAddContactResultHandlerCreater", RouteMeta.build(RouteType.PROVIDER, QzdAddContactResultHandlerCreater.class, "/app/provider/qzdaddcontactresulthandlercreater", "app", null, -1, -2147483648));
    atlas.put("/app/provider/QzdAppCompatProvider", RouteMeta.build(RouteType.PROVIDER, QzdAppCompatProvider.class, "/app/provider/qzdappcompatprovider", "app", null, -1, -2147483648));
    atlas.put("/app/provider/QzdResultHandlerCreater", RouteMeta.build(RouteType.PROVIDER, QzdResultHandlerCreater.class, "/app/provider/qzdresulthandlercreater", "app", null, -1, -2147483648));
    atlas.put("/app/rallato/AttestationTipActivity", RouteMeta.build(RouteType.ACTIVITY, AttestationTipActivity.class, "/app/rallato/attestationtipactivity", "app", null, -1, -2147483648));
    atlas.put("/app/rallato/EditCompanyOtherInfoActivity", RouteMeta.build(RouteType.ACTIVITY, EditCompanyOtherInfoActivity.class, "/app/rallato/editcompanyotherinfoactivity", "app", null, -1, -2147483648));
    atlas.put("/app/rallato/SelectCertificationActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCertificationActivity.class, "/app/rallato/selectcertificationactivity", "app", null, -1, -2147483648));
    // Here the key is already lower-case, so it is identical to the stored path, whereas
    // mixed-case keys such as "/app/home/HomeActivity" differ from their stored
    // "/app/home/homeactivity".
    atlas.put("/app/rallato/provider", RouteMeta.build(RouteType.PROVIDER, RallatoProviderImpl.class, "/app/rallato/provider", "app", null, -1, -2147483648));
    atlas.put("/app/select/AddressChooseActivity", RouteMeta.build(RouteType.ACTIVITY, AddressChooseActivity.class, "/app/select/addresschooseactivity", "app", null, -1, -2147483648));
    atlas.put("/app/share/SharedActivity", RouteMeta.build(RouteType.ACTIVITY, SharedActivity.class, "/app/share/sharedactivity", "app", null, -1, -2147483648));
    // The two web-view activities share the "/app/widget/" prefix and, like every other activity
    // here, declare no typed extras.
    atlas.put("/app/widget/BaseWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class, "/app/widget/basewebviewactivity", "app", null, -1, -2147483648));
    atlas.put("/app/widget/ContractApproveWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, ContractApproveWebViewActivity.class, "/app/widget/contractapprovewebviewactivity", "app", null, -1, -2147483648));
  }
}
