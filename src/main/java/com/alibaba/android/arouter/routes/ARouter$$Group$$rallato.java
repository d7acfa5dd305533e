/*
 * Fills the caller's ARouter route map with every route of the "rallato" group by putting one
 * RouteMeta per path. Each RouteMeta ties a string key to a destination class and its kind:
 * ACTIVITY for a screen, FRAGMENT for a fragment instance, or PROVIDER for a service object. It
 * also carries a stored path, the group name, an optional map of extra names to type codes, a
 * priority and an extras flag word. The map belongs to the caller; loadInto only writes to it and
 * never reads or clears it, so loading twice just rewrites the same keys. ARouter looks entries up
 * by exact key once this group's table has been loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.rallato.adminpenalty.search.AdminPenaltySearchFragment;
import com.rallato.clientapp.rallato.businessinquiry.company.BICompanyBaseInfoActivity;
import com.rallato.clientapp.rallato.businessinquiry.company.BICompanyDetailInfoActivity;
import com.rallato.clientapp.rallato.businessinquiry.compare.BICompareActivity;
import com.rallato.clientapp.rallato.businessinquiry.compare.BIComparePond;
import com.rallato.clientapp.rallato.businessinquiry.home.BIHomeActivity;
import com.rallato.clientapp.rallato.businessinquiry.publiclib.detail.BIPubliclibDetailActivity;
import com.rallato.clientapp.rallato.businessinquiry.search.BISearchFragment;
import com.rallato.clientapp.rallato.copyright.search.CopyrightSearchFragment;
import com.rallato.clientapp.rallato.home.HomeSearchResultFragment;
import com.rallato.clientapp.rallato.journal.search.JournalSearchFragment;
import com.rallato.clientapp.rallato.judgment.search.JudgmentSearchFragment;
import com.rallato.clientapp.rallato.laws.search.LawsAndRegulationsSearchFragment;
import com.rallato.clientapp.rallato.nationalKledgeBureau.QzdNkBDetailWebActivity;
import com.rallato.clientapp.rallato.newhome.NewRallatoFragment;
import com.rallato.clientapp.rallato.patent.search.PatentSearchFragment;
import com.rallato.clientapp.rallato.project.appraise.GuideAppraiseInfoActivity;
import com.rallato.clientapp.rallato.project.search.ProjectSearchFragment;
import com.rallato.clientapp.rallato.publiclib.search.PublicLibSearchFragment;
import com.rallato.clientapp.rallato.publiclibdetail.search.PbuliclibDetailSearchFragment;
import com.rallato.clientapp.rallato.reviewdecision.ReviewDecisionSearchFragment;
import com.rallato.clientapp.rallato.serverapply.ServerApplyFragment;
import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.CopyrightDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.copyright.list.CopyrightServiceProgressFragment;
import com.rallato.clientapp.rallato.serviceprogress.finance.list.FinanceServiceProgressFragment;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.ProgressPolicySupportHomeActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.rallato.serviceprogress.patent.detail.PatentDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.patent.list.PatentServiceProgressFragment;
import com.rallato.clientapp.rallato.serviceprogress.project.detail.ProjectProgressDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.project.list.ProjectServiceProgressFragment;
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.TrademarkDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.trademark.list.TrademarkServiceProgressFragment;
import com.rallato.clientapp.rallato.standard.search.StandardSearchFragment;
import com.rallato.clientapp.rallato.subapp.search.SubAppSearchFragment;
import com.rallato.clientapp.rallato.trademark.search.TrademarkSearchFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the "rallato" group.
 */
public class ARouter$$Group$$rallato implements IRouteGroup {
  /**
   * Registers every route of the "rallato" group into the shared atlas. Each key is the path
   * callers navigate with, so renaming a key breaks every caller that uses the old path. A later
   * put with the same key silently replaces the earlier entry. The group name passed to each
   * RouteMeta must stay "rallato" and match the first path segment, or entries land in the wrong
   * group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry in this method passes -1 as priority and -2147483648 (Integer.MIN_VALUE) as the
    // extras flag word. Most also pass null as the parameter map, so navigation converts no extras
    // for them. To give one route a priority or flags, change only that entry's two trailing
    // arguments.
    atlas.put("/rallato/AdminPenaltySearchFragment", RouteMeta.build(RouteType.FRAGMENT, AdminPenaltySearchFragment.class, "/rallato/adminpenaltysearchfragment", "rallato", null, -1, -2147483648));
    // The anonymous HashMap subclass fills itself in an instance initializer. It declares one
    // extra, titleResId, with type code 3, which is int in ARouter's TypeKind numbering. The name
    // must match the extra the destination expects, or the value is not typed on the way in.
    atlas.put("/rallato/BICompanyBaseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BICompanyBaseInfoActivity.class, "/rallato/bicompanybaseinfoactivity", "rallato", new HashMap<String, Integer>() {{put("titleResId", 3); }}, -1, -2147483648));
    // The third argument is the path stored on the RouteMeta, here the key lowercased. Lookups go
    // by the map key, so the stored path matters only to code that reads the path back from the
    // RouteMeta.
    atlas.put("/rallato/BICompanyDetailInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BICompanyDetailInfoActivity.class, "/rallato/bicompanydetailinfoactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/BICompareActivity", RouteMeta.build(RouteType.ACTIVITY, BICompareActivity.class, "/rallato/bicompareactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/BISearchFragment", RouteMeta.build(RouteType.FRAGMENT, BISearchFragment.class, "/rallato/bisearchfragment", "rallato", null, -1, -2147483648));
    // The key says BusinessInquiryHomeActivity while the destination is BIHomeActivity. Callers
    // must navigate with the key, and renaming the class does not change the path they use.
    atlas.put("/rallato/BusinessInquiryHomeActivity", RouteMeta.build(RouteType.ACTIVITY, BIHomeActivity.class, "/rallato/businessinquiryhomeactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/CopyrightDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CopyrightDetailActivity.class, "/rallato/copyrightdetailactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/CopyrightSearchFragment", RouteMeta.build(RouteType.FRAGMENT, CopyrightSearchFragment.class, "/rallato/copyrightsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/GuideAppraiseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, GuideAppraiseInfoActivity.class, "/rallato/guideappraiseinfoactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/HomeSearchResultFragment", RouteMeta.build(RouteType.FRAGMENT, HomeSearchResultFragment.class, "/rallato/homesearchresultfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/JournalSearchFragment", RouteMeta.build(RouteType.FRAGMENT, JournalSearchFragment.class, "/rallato/journalsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/JudgmentSearchFragment", RouteMeta.build(RouteType.FRAGMENT, JudgmentSearchFragment.class, "/rallato/judgmentsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/LawsAndRegulationsSearchFragment", RouteMeta.build(RouteType.FRAGMENT, LawsAndRegulationsSearchFragment.class, "/rallato/lawsandregulationssearchfragment", "rallato", null, -1, -2147483648));
    // Patent has a detail activity here, a search fragment on the next entry and a progress list
    // fragment under /rallato/progress/. Each is its own key, so removing one leaves the other two
    // routable.
    atlas.put("/rallato/PatentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PatentDetailActivity.class, "/rallato/patentdetailactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/PatentSearchFragment", RouteMeta.build(RouteType.FRAGMENT, PatentSearchFragment.class, "/rallato/patentsearchfragment", "rallato", null, -1, -2147483648));
    // The key keeps the spelling Pbuliclib exactly as the class does. A lookup with any other
    // spelling finds no route in this group.
    atlas.put("/rallato/PbuliclibDetailSearchFragment", RouteMeta.build(RouteType.FRAGMENT, PbuliclibDetailSearchFragment.class, "/rallato/pbuliclibdetailsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/ProgressPolicySupportHomeActivity", RouteMeta.build(RouteType.ACTIVITY, ProgressPolicySupportHomeActivity.class, "/rallato/progresspolicysupporthomeactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/ProjectProgressDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ProjectProgressDetailActivity.class, "/rallato/projectprogressdetailactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/ProjectSearchFragment", RouteMeta.build(RouteType.FRAGMENT, ProjectSearchFragment.class, "/rallato/projectsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/PublicLibSearchFragment", RouteMeta.build(RouteType.FRAGMENT, PublicLibSearchFragment.class, "/rallato/publiclibsearchfragment", "rallato", null, -1, -2147483648));
    // The key is PubliclibDetailActivity but the destination is BIPubliclibDetailActivity, so
    // callers use this path, not the class name. It is a separate key from the
    // PbuliclibDetailSearchFragment route above.
    atlas.put("/rallato/PubliclibDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BIPubliclibDetailActivity.class, "/rallato/publiclibdetailactivity", "rallato", null, -1, -2147483648));
    // Declares nine extras by name. In ARouter's TypeKind numbering, 0 is boolean
    // (isNeedToShowRight) and 3 is int (titleRes, rightRes, titleKeyType, rightImageRes). 8 is
    // String (completeUrl, params, url) and 9 is Serializable (onRightBtnClick). When navigation
    // starts from a URI, ARouter reads query parameters named here as these types before putting
    // them into the extras; a parameter not listed is passed as given.
    atlas.put("/rallato/QzdNkBDetailWebActivity", RouteMeta.build(RouteType.ACTIVITY, QzdNkBDetailWebActivity.class, "/rallato/qzdnkbdetailwebactivity", "rallato", new HashMap<String, Integer>() {{put("onRightBtnClick", 9); put("titleRes", 3); put("rightRes", 3); put("titleKeyType", 3); put("completeUrl", 8); put("params", 8); put("isNeedToShowRight", 0); put("url", 8); put("rightImageRes", 3); }}, -1, -2147483648));
    atlas.put("/rallato/ReviewDecisionSearchFragment", RouteMeta.build(RouteType.FRAGMENT, ReviewDecisionSearchFragment.class, "/rallato/reviewdecisionsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/ServerApplyFragment", RouteMeta.build(RouteType.FRAGMENT, ServerApplyFragment.class, "/rallato/serverapplyfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/ServiceProgressHomeActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceProgressHomeActivity.class, "/rallato/serviceprogresshomeactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/StandardSearchFragment", RouteMeta.build(RouteType.FRAGMENT, StandardSearchFragment.class, "/rallato/standardsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/SubAppSearchFragment", RouteMeta.build(RouteType.FRAGMENT, SubAppSearchFragment.class, "/rallato/subappsearchfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/TrademarkDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TrademarkDetailActivity.class, "/rallato/trademarkdetailactivity", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/TrademarkSearchFragment", RouteMeta.build(RouteType.FRAGMENT, TrademarkSearchFragment.class, "/rallato/trademarksearchfragment", "rallato", null, -1, -2147483648));
    // This is the only key in the group that starts with a lowercase segment name. Lookups are
    // case-sensitive on the key, so callers must use "newRallatoFragment" exactly.
    atlas.put("/rallato/newRallatoFragment", RouteMeta.build(RouteType.FRAGMENT, NewRallatoFragment.class, "/rallato/newqizhidaofragment", "rallato", null, -1, -2147483648));
    // This is a PROVIDER route, so it resolves to a service instance rather than a screen. It sits
    // under the extra "pond" segment but still belongs to the "rallato" group.
    atlas.put("/rallato/pond/BIComparePond", RouteMeta.build(RouteType.PROVIDER, BIComparePond.class, "/rallato/pond/bicomparepond", "rallato", null, -1, -2147483648));
    // The "progress" sub-path only groups these fragments by name. All five still belong to the
    // "rallato" group.
    atlas.put("/rallato/progress/CopyrightServiceProgressFragment", RouteMeta.build(RouteType.FRAGMENT, CopyrightServiceProgressFragment.class, "/rallato/progress/copyrightserviceprogressfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/progress/FinanceServiceProgressFragment", RouteMeta.build(RouteType.FRAGMENT, FinanceServiceProgressFragment.class, "/rallato/progress/financeserviceprogressfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/progress/PatentServiceProgressFragment", RouteMeta.build(RouteType.FRAGMENT, PatentServiceProgressFragment.class, "/rallato/progress/patentserviceprogressfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/progress/ProjectServiceProgressFragment", RouteMeta.build(RouteType.FRAGMENT, ProjectServiceProgressFragment.class, "/rallato/progress/projectserviceprogressfragment", "rallato", null, -1, -2147483648));
    atlas.put("/rallato/progress/TrademarkServiceProgressFragment", RouteMeta.build(RouteType.FRAGMENT, TrademarkServiceProgressFragment.class, "/rallato/progress/trademarkserviceprogressfragment", "rallato", null, -1, -2147483648));
  }
}
