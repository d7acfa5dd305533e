/*
 * Shows one company's profile and its extended "other info" on a single screen. initViews binds
 * the views, creates CompanyExtendPresenter and asks it to load a company id, which comes from the
 * intent or, when that is blank, from the logged-in account. The presenter answers through
 * showCompanyAndExtend, which stores companyDetail and companyExtend, sets the percentage text and
 * progress ring, and then fills two RecyclerViews through showCompanyInfo and showExtendInfo.
 * Extended values are held as integer keys and are turned into display titles using option lists
 * read from the appraise.json asset. Users allowed to edit can open EditCompanyOtherInfoActivity,
 * and its result (request 1000, result 1001) replaces companyExtend and rebuilds only the second
 * list.
 */
package com.rallato.clientapp.intellectuaproperty.policysupport;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.CompanyExtendBean;
import com.rallato.clientapp.bean.policysupport.CaseDetailItemBean;
import com.rallato.clientapp.bean.policysupport.CompanyAndExtendVO;
import com.rallato.clientapp.bean.policysupport.detial.DetailGridItemBean;
import com.rallato.clientapp.callback.CompanyExtendView;
import com.rallato.clientapp.intellectuaproperty.matchinfo.EditCompanyOtherInfoActivity;
import com.rallato.clientapp.intellectuaproperty.matchinfo.bean.AppraiseContainerBean;
import com.rallato.clientapp.intellectuaproperty.matchinfo.bean.AppraiseItemBean;
import com.rallato.clientapp.presenter.CompanyExtendPresenter;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.CircleProgressView;
import com.rallato.library.WeakRefHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this ARouter path, so the screen can be opened by path as well as through
 * start.
 */
@Route(path = "/app/company/CompanyDetailActivity")
public class CompanyDetailActivity extends WhiteBarBaseActivity implements CompanyExtendView {

    @BindView(R.id.other_info_recycler_view)
    RecyclerView otherInfoRecyclerView;
    @BindView(R.id.business_scope_tv)
    TextView businessScopeTv;
    @BindView(R.id.business_info_recycler_view)
    RecyclerView businessInfoRecyclerView;
    @BindView(R.id.company_name_tv)
    TextView companyNameTv;
    @BindView(R.id.company_type_tv)
    TextView companyTypeTv;
    @BindView(R.id.register_city_tv)
    TextView registerCityTv;
    @BindView(R.id.progress_view)
    CircleProgressView circleProgressView;
    @BindView(R.id.integrity_tv)
    TextView integrityTv;
    @BindView(R.id.other_info_edit_btn)
    DrawableTextView otherInfoEditBtn;

    /**
     * Backs the vertical business-info list built from caseDetailItems.
     */
    DetailAdapter businessInfoAdapter;

    /**
     * Backs the two-column grid built from detailGridItems.
     */
    DetailAdapter otherInfoAdapter;

    /**
     * Created in initViews, and createPresenter returns whatever this field holds when the base
     * class asks for it.
     */
    CompanyExtendPresenter presenter;

    private String companyId;

    /**
     * Rows are appended by showCompanyInfo, one per title in the string array.
     */
    private List<CaseDetailItemBean> caseDetailItems = new ArrayList<>();
    /**
     * Cleared in onActivityResult before showExtendInfo appends a fresh set of rows.
     */
    private List<DetailGridItemBean> detailGridItems = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Both beans start empty and are replaced by showCompanyAndExtend; companyExtend is also
     * replaced by the edit screen's result, and it is the bean the edit click sends out.
     */
    CompanyDetailBean companyDetail = new CompanyDetailBean();
    CompanyExtendBean companyExtend = new CompanyExtendBean();
    /**
     * Parsed option lists, indexed 0 to 7 by showExtendInfo, with each list holding the key and
     * title pairs for one extended field.
     */
    List<AppraiseContainerBean> appraiseContainers = new ArrayList<>();

    /**
     * The companyId extra is read back in initViews, and a null or blank id makes the screen fall
     * back to the account's own company.
     */
    public static void start(Context context, String companyId) {
        Intent attend = new Intent(context, CompanyDetailActivity.class);
        attend.putExtra("companyId", companyId);
        context.startActivity(attend);
    }

    /**
     * True when a user is logged in. Together with hasGovernmentSupportPermission this gates both
     * the edit action and the edit button's right drawable.
     */
    private Boolean isLoggedIn() {
        return IQzdLoginHelperProvider.Companion.getLoginHelperProvider().isLoggedIn();
    }

    /**
     * Asks the login helper whether the app permission "governmentSupport" is granted.
     */
    private Boolean hasGovernmentSupportPermission() {
        return IQzdLoginHelperProvider.Companion.getLoginHelperProvider().hasAppPermission("governmentSupport");
    }

    /**
     * Fills the header texts and the business-info rows. The header address is built without the
     * detailed address, because null is passed as its fourth part. Row titles come from the string
     * array: index 0 gets the industry, index 1 gets the address, and any further title is added
     * with no content set.
     */
    private void showCompanyInfo() {
        companyNameTv.setText(StringUtils.orEmpty(companyDetail.getCompanyName()));
        companyTypeTv.setText(StringUtils.orEmpty(companyDetail.getIndustryName()));
        registerCityTv.setText(getResources().getString(R.string.address_str, buildAddress(companyDetail.getProvinceName(), companyDetail.getCityName(), companyDetail.getCountyName(), null)));
        businessScopeTv.setText("--");

        String[] caseDetail = getResources().getStringArray(R.array.policy_company_detail_info_key_orders);
        for (int index = 0; index < caseDetail.length; index++) {
            CaseDetailItemBean item = new CaseDetailItemBean();
            item.setTitle(caseDetail[index]);
            switch (index) {
                case 0:
                    item.setContent(StringUtils.orEmpty(companyDetail.getIndustryName()));
                    break;
                case 1:
                    // A value of 0 or 1 keeps the address at county level, and any other value
                    // appends detailedAddr. For example, a value of 2 with all four parts set
                    // produces province, city, county and detail joined together.
                    int hasAuthentication = companyDetail.getHasAuthentication();
                    if (hasAuthentication == 0 || hasAuthentication == 1) {
                        item.setContent(buildAddress(companyDetail.getProvinceName(), companyDetail.getCityName(), companyDetail.getCountyName(), null));
                    } else {
                        item.setContent(buildAddress(companyDetail.getProvinceName(), companyDetail.getCityName(), companyDetail.getCountyName(), companyDetail.getDetailedAddr()));
                    }
                    break;
            }
            caseDetailItems.add(item);
        }
        // A new adapter is created on each call over the same list.
        businessInfoAdapter = new DetailAdapter<>(this, caseDetailItems);
        businessInfoRecyclerView.setAdapter(businessInfoAdapter);
    }

    /**
     * Reads and parses the asset on each call, then pairs each title index with one field of
     * companyExtend and with the option container at the same index. Indices 0 to 5 are
     * single-choice fields resolved through findAppraiseTitle, and indices 6 and 7 are
     * multi-choice lists resolved through buildTrademarkText. Every index used needs a container
     * at that position, or get throws IndexOutOfBoundsException.
     */
    private void showExtendInfo() {
        String appraiseJson = ClientUtils.readAssetText(this, "appraise.json");
        appraiseContainers.addAll(JsonUtils.parser.parse(appraiseJson, new TypeToken<ArrayList<AppraiseContainerBean>>() {
        }.getType()));

        String[] extendDetail = getResources().getStringArray(R.array.policy_company_detail_extend_info_key_orders);
        for (int index = 0; index < extendDetail.length; index++) {
            DetailGridItemBean item = new DetailGridItemBean();
            item.setKey(extendDetail[index]);

            switch (index) {
                case 0:
                    item.setValue(findAppraiseTitle(companyExtend.getEstablishYear(), appraiseContainers.get(0).getValues()));
                    break;
                case 1:
                    item.setValue(findAppraiseTitle(companyExtend.getSaleValue(), appraiseContainers.get(1).getValues()));
                    break;
                case 2:
                    item.setValue(findAppraiseTitle(companyExtend.getEquipmentInput(), appraiseContainers.get(2).getValues()));
                    break;
                case 3:
                    item.setValue(findAppraiseTitle(companyExtend.getInfoInput(), appraiseContainers.get(3).getValues()));
                    break;
                case 4:
                    item.setValue(findAppraiseTitle(companyExtend.getNetValueProduction(), appraiseContainers.get(4).getValues()));
                    break;
                case 5:
                    item.setValue(findAppraiseTitle(companyExtend.getInnovateInput(), appraiseContainers.get(5).getValues()));
                    break;
                case 6:
                    item.setValue(buildTrademarkText(companyExtend.getPossessTrademarkList(), appraiseContainers.get(6).getValues()));
                    break;
                case 7:
                    item.setValue(buildTrademarkText(companyExtend.getOtherConditionList(), appraiseContainers.get(7).getValues()));
                    break;
            }
            detailGridItems.add(item);
        }
        otherInfoAdapter = new DetailAdapter<>(this, detailGridItems);
        otherInfoRecyclerView.setAdapter(otherInfoAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen is started with 1000, and only resultCode 1001 carrying data counts
        // as a save. Any other outcome leaves the page as it was.
        if (requestCode == 1000 &&
                resultCode == 1001 &&
                !StringUtils.isEmptyObject(data)) {
            // The rows are cleared before the rebuild so that old values are not kept next to the
            // new ones.
            companyExtend = (CompanyExtendBean) data.getSerializableExtra("data");
            detailGridItems.clear();
            showExtendInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view fields and the click listener before the base class finishes
        // destroying the activity.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.other_info_edit_btn})
    public void onViewClicked() {
        // Editing is allowed for a logged-in user with the governmentSupport permission.
        // Otherwise the click does nothing.
        if (isLoggedIn() && hasGovernmentSupportPermission()) {
            AnalyticsTracker.reportOperation(this, "ps_click_event", "企业信息", "其他信息");
            Intent intent = new Intent(this, EditCompanyOtherInfoActivity.class);
            intent.putExtra("data", companyExtend);
            // fromType 8450 is passed for the edit screen to read.
            intent.putExtra("fromType", 8450);
            // Request code 1000 is the value onActivityResult checks for.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    protected void initViews() {
        // Must come first, because every later line here uses a bound view.
        unbinder = ButterKnife.bind(this);
        presenter = new CompanyExtendPresenter(this, this, getCompositeDisposable());

        businessInfoRecyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(this, RecyclerView.VERTICAL));
        // The extended info is shown as a two-column grid.
        otherInfoRecyclerView.setLayoutManager(ClientUtils.createNoScrollGridLayoutManager(this, 2));

        companyId = getIntent().getStringExtra("companyId");
        if (StringUtils.isBlankOrNull(companyId)) {
            companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        }
        // The only load request in this class; the answer arrives through showCompanyAndExtend,
        // and errors arrive through loadPage or showEmpty.
        presenter.loadExtend(companyId);

        // Uses the same condition as onViewClicked, so the arrow drawable is shown only when the
        // click would actually open the editor.
        if (!(isLoggedIn()) || !hasGovernmentSupportPermission()) {
            otherInfoEditBtn.clearRightDrawable();
        }
    }

    /**
     * Joins the title of each option whose key matches an entry in the list, following the order
     * of the list; entries that match no option are skipped. For example, entries [1, 3] with
     * options 1→A, 2→B and 3→C give "A、C".
     */
    private String buildTrademarkText(List<Integer> possessTrademarkList, List<AppraiseItemBean> appraiseItems) {
        // Only the list passed in is checked, so case 7 does not depend on the trademark list.
        if (StringUtils.isEmptyList(possessTrademarkList)) {
            return "--";
        }

        StringBuilder trademarkBuilder = new StringBuilder();
        if (possessTrademarkList != null && possessTrademarkList.size() > 0) {
            for (Integer key : possessTrademarkList) {
                for (AppraiseItemBean item : appraiseItems) {
                    if (key == item.getKey()) {
                        trademarkBuilder.append(item.getTitle()).append("、");
                    }
                }
            }
            // Removes the trailing separator. When nothing matched, the builder is empty and an
            // empty string is returned instead of "--".
            if (trademarkBuilder.length() > 1) {
                return trademarkBuilder.toString().substring(0, trademarkBuilder.length() - 1);
            }
            return trademarkBuilder.toString();
        }

        return trademarkBuilder.toString();
    }

    /**
     * Returns the title of the first option whose key equals value, or "--" when value is null or
     * nothing matches. For example, value 2 with option keys 1, 2 and 3 returns the title for key
     * 2.
     */
    private String findAppraiseTitle(Integer value, List<AppraiseItemBean> appraiseValues) {
        if (StringUtils.isNullInteger(value)) {
            return "--";
        }

        for (AppraiseItemBean item : appraiseValues) {
            if (item.getKey() == value) {
                return item.getTitle();
            }
        }
        return "--";
    }

    /**
     * Concatenates the non-blank parts with no separators and returns "--" only when all four
     * parts are blank. For example, province "P", city "C", a blank county and a null detail give
     * "PC".
     */
    private String buildAddress(String provinceName, String cityName, String countyName, String detailedAddr) {
        StringBuilder addressBuilder = new StringBuilder();
        if (StringUtils.isBlankOrNull(provinceName) && StringUtils.isBlankOrNull(cityName)
                && StringUtils.isBlankOrNull(countyName) && StringUtils.isBlankOrNull(detailedAddr)) {
            return "--";
        }

        // The province is left out when textGenerator.isMunicipality reports it as a municipality.
        if (!StringUtils.isBlankOrNull(provinceName) && !AvatarUtils.textGenerator.isMunicipality( provinceName)) {
            addressBuilder.append(provinceName);
        }
        if (!StringUtils.isBlankOrNull(cityName)) {
            addressBuilder.append(cityName);
        }
        if (!StringUtils.isBlankOrNull(countyName)) {
            addressBuilder.append(countyName);
        }
        if (!StringUtils.isBlankOrNull(detailedAddr)) {
            addressBuilder.append(detailedAddr);
        }
        return addressBuilder.toString();
    }

    @Override
    public void showCompanyAndExtend(CompanyAndExtendVO result) {
        // An empty result is ignored, so the page keeps its previous content.
        if (!StringUtils.isEmptyObject(result)) {
            companyDetail = result.getCompanyInfo();
            companyExtend = result.getCompanyExtend();
            // The same percent value feeds both the text, through a format resource, and the ring,
            // parsed to an int.
            integrityTv.setText(getResources().getString(R.string.percent_sign_after_str, result.getPercent()));
            circleProgressView.setProgress(ParseUtils.toInt(result.getPercent()));
            // showCompanyInfo must run before showExtendInfo, because both read the beans
            // just assigned above.
            showCompanyInfo();
            showExtendInfo();
        }
    }

    /**
     * No-op: this screen only uses the combined result.
     */
    @Override
    public void showExtendCount(int count) {

    }

    @Override
    public void showExtendTip(String tip) {

    }

    @Override
    public void showCompanyExtend(CompanyExtendBean result) {

    }

    /**
     * Errors from the presenter are shown as a short toast, and only if the context is still
     * valid.
     */
    @Override
    public void loadPage(int type, String message) {
        ToastUtils.showShortToastIfContextValid(this, message);
    }

    @Override
    public void showEmpty() {
        // An empty answer from the presenter logs the user out.
        logout();
    }
}
