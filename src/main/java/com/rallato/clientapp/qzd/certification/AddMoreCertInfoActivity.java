/*
 * Collects registration details for one of three organisation kinds, chosen by certType 1, 2 or 3,
 * each with its own form, and submits them through CompanyAuthPresenter as a CompanyAuthInfo.
 * initViews reads the intent extras, including an optional CompanyAuthModel that prefills fields,
 * seeds authInfo and shows the matching form. It also wires the enterprise name field to a paged
 * company search whose tapped result fills the other enterprise fields. A TextWatcher per form
 * recomputes whether submit is enabled, the address picker result stores region codes in authInfo,
 * and the click handler copies the remaining field text into authInfo just before saving. A save
 * reported as type 2 broadcasts local actions, opens CertSubmitSuccessActivity and finishes this
 * screen.
 */
package com.rallato.clientapp.qzd.certification;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import rx.view.RxTextView;

import com.rallato.client.identification.bean.CompanyAuthModel;
import com.rallato.clientapp.AddressChooseActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.R2;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.auth.CompanyAuthInfo;
import com.rallato.clientapp.bean.auth.QccCompanyModel;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.im.common.MarkColorKt;
import com.rallato.clientapp.qzd.certification.presenter.CompanyAuthPresenter;
import com.rallato.clientapp.qzd.certification.presenter.CompanyAuthView;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.bean.RegionBean;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.newlogin.api.ILoginProvide;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.bean.RegisterCompanyListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 补充认证信息
 */
public class AddMoreCertInfoActivity extends WhiteBarBaseActivity<CompanyAuthPresenter> implements CompanyAuthView,
        OnItemClickListener {

    /**
     * Released in onDestroy before the disposables are cleared.
     */
    private Unbinder unbinder;
    @BindView(R2.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R2.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R2.id.tv_input)
    TextView mTvInput;
    @BindView(R2.id.step_two)
    TextView mStep2;
    @BindView(R2.id.tv_step_two)
    TextView mTvStep2;
    @BindView(R2.id.view_left2)
    View mViewLeft2;
    @BindView(R2.id.view_right2)
    View mViewRight2;
    @BindView(R2.id.step_three)
    TextView mStep3;
    @BindView(R2.id.tv_step_three)
    TextView mTvStep3;
    @BindView(R2.id.view_left3)
    View mViewLeft3;
    @BindView(R2.id.view_right3)
    View mViewRight3;
    @BindView(R2.id.enterprise)
    LinearLayout mEnterprise;
    @BindView(R2.id.admin_units)
    LinearLayout mAdminUnits;
    @BindView(R2.id.other_org)
    LinearLayout mOtherOrg;
    /**
     * This field has no EnterpriseWatcher; the RxTextView subscription in initViews recomputes the
     * enterprise submit state and also drives the company search.
     */
    @BindView(R2.id.enterprise_name)
    ClearEditText mEditEnterpriseName;
    @BindView(R2.id.enterprise_register_num)
    ClearEditText mEditEnterpriseNum;
    @BindView(R2.id.enterprise_location)
    LinearLayout mEnterpriseLocation;
    @BindView(R2.id.enterprise_content)
    DrawableTextView mLocationContent;
    @BindView(R2.id.enterprise_address)
    ClearEditText mEditEnterpriseAddress;
    @BindView(R2.id.enterprise_legal)
    ClearEditText mEditEnterpriseLegal;
    @BindView(R2.id.enterprise_num)
    TextView mEnterpriseNum;

    @BindView(R2.id.units_name)
    ClearEditText mEditUnitsName;
    @BindView(R2.id.units_credit_num)
    ClearEditText mEditUnitsNum;
    @BindView(R2.id.units_location)
    LinearLayout mUnitsLocation;
    @BindView(R2.id.units_content)
    DrawableTextView mUnitsContent;
    @BindView(R2.id.units_address)
    ClearEditText mEditUnitsAddress;
    @BindView(R2.id.units_num)
    TextView mUnitsNum;

    @BindView(R2.id.other_org_name)
    ClearEditText mEditOtherOrgName;
    @BindView(R2.id.other_org_credit_num)
    ClearEditText mEditOtherOrgNum;
    @BindView(R2.id.otherOrg_location)
    LinearLayout mOtherOrgLocation;
    @BindView(R2.id.other_org_content)
    DrawableTextView mOtherOrgContent;
    @BindView(R2.id.other_org_address)
    ClearEditText mEditOtherOrgAddress;
    @BindView(R2.id.other_org_num)
    TextView mOtherOrgNum;


    /**
     * True when the prefilled model carries both authLevel and authType, otherwise read from the
     * "isSenior" extra; it picks the title and, without a model, the auth level.
     */
    private boolean seniorMode;
    /**
     * Selects the form: 1 shows the enterprise fields, 2 the units fields and 3 the other-org
     * fields. Any other value leaves every form hidden and every switch on it does nothing.
     */
    private int certType;
    /**
     * 0 means the unified credit code is entered. Any other value, including the default of -1
     * when the extra is absent, means a registration number for enterprises and an organisation
     * code for the other two kinds.
     */
    private int companyCardType;
    /**
     * Last region returned by the address picker; it is passed back to the picker so it can open
     * on the previous choice.
     */
    private RegionBean selectedRegion;

    /**
     * Optional model from the "CompanyAuthModel" extra; when present it prefills the name and
     * number fields and forces the auth level to 2.
     */
    private CompanyAuthModel companyAuthModel;
    private String businessLicenseUrl;
    private String certificateAuthUrl;

    /**
     * Request body built up over the screen's life: URLs and levels in initViews, region codes in
     * onActivityResult, field text and company id on submit.
     */
    private CompanyAuthInfo authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cert_info;
    }

    @Override
    protected void initViews() {
        // Binding must happen first, because every later step in this method touches bound views.
        unbinder = ButterKnife.bind(this);
        loginUser = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        disposables = new CompositeDisposable();
        // The model, when present, takes priority over the "isSenior" and "type" extras, but only
        // if both authLevel and authType are set; a model with either value null falls back to the
        // extras.
        Serializable serializable = getIntent().getSerializableExtra("CompanyAuthModel");
        if (serializable != null) {
            companyAuthModel = (CompanyAuthModel) serializable;
            Integer authLevel = companyAuthModel.getAuthLevel();
            Integer authType = companyAuthModel.getAuthType();
            if (authLevel != null && authType != null) {
                seniorMode = true;
                certType = authType;
            } else {
                initIntentExtras();
            }
        } else {
            initIntentExtras();
        }

        mTopTitle.setTitleText(seniorMode ? getResources().getString(R.string.senior_certification) : getResources().getString(R.string.primary_authentication));
        // Read after the mode is decided but before fillInputsByType, which uses it to choose
        // labels, hints, length limits and which model code to prefill.
        companyCardType = getIntent().getIntExtra("companyCardType", -1);
        businessLicenseUrl = getIntent().getStringExtra("businessLicenseUrl");
        certificateAuthUrl = getIntent().getStringExtra("certificateAuthUrl");

        authInfo = new CompanyAuthInfo();
        authInfo.setBusinessLicenseUrl(businessLicenseUrl);
        authInfo.setCertificateAuthUrl(certificateAuthUrl);
        // Example: with no model and "isSenior" false the level is 1; with a model present the
        // level is 2 even if seniorMode came from the extras.
        if (CheckUtils.isEmptyObject(companyAuthModel)) {
            authInfo.setAuthLevel(seniorMode ? 2 : 1);
        } else {
            authInfo.setAuthLevel(2);
        }
        authInfo.setAuthType(certType);
        authInfo.setCompanyCardType(companyCardType);

        // fillInputsByType runs before showFormByType, so prefilled text is already in the fields
        // when the form becomes visible.
        updateStepViews();
        fillInputsByType();
        showFormByType();

        // The helper is handed to each company search request and queried with isFirstPage; its
        // callback runs searchCompany again to load the next page.
        pageLoader = new PagingDataHelper(mSmartRefreshLayout, 20, .5f, companyResultRv, null, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                searchCompany();
                // The return value is not used by the helper here, so null stands in for Unit.
                return null;
            }
        });

        // emits the enterprise name on every text change
        disposables.add(RxTextView.textChanges(mEditEnterpriseName).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateEnterpriseSubmitState();
                // onItemClick sets skipNextSearch before writing the chosen company's name, so
                // that programmatic change is consumed here once instead of starting a new search.
                if (!skipNextSearch) {
                    // A blank name hides the result list, the empty view and the searching hint,
                    // and shows the regular input fields again.
                    if (CheckUtils.isBlankOrNull(charSequence.toString())) {
                        mSmartRefreshLayout.setVisibility(View.GONE);
                        mSearchEmptyfl.setVisibility(View.GONE);
                        companySearchStateTv.setVisibility(View.GONE);
                        companyInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        mSearchEmptyfl.setVisibility(View.GONE);
                        companySearchStateTv.setVisibility(View.VISIBLE);
                        companyInfoLayout.setVisibility(View.GONE);
                        // Resetting the pager before searching makes the response count as a first
                        // page, which clears the old results in searchCompany.
                        pageLoader.reset();
                        searchCompany();
                    }
                } else {
                    skipNextSearch = false;
                }
            }
        }, new Consumer<Throwable>() {
            // Search errors are handled inside searchCompany; this handler only keeps the text
            // stream from failing.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * Fallback when there is no usable model: senior defaults to false and type defaults to 0,
     * which matches none of the forms.
     */
    private void initIntentExtras() {
        seniorMode = getIntent().getBooleanExtra("isSenior", false);
        certType = getIntent().getIntExtra("type", 0);
    }

    /**
     * Shows steps two and three of the progress header as reached by giving their circles,
     * connectors and labels the active colours.
     */
    private void updateStepViews() {
        mStep2.setBackgroundResource(R.drawable.shape_circle_color_3e59cc);
        mViewLeft2.setBackgroundColor(getResources().getColor(R.color.color_3e59cc));
        mViewRight2.setBackgroundColor(getResources().getColor(R.color.color_3e59cc));
        mTvStep2.setTextColor(getResources().getColor(R.color.color_222222));

        mStep3.setBackgroundResource(R.drawable.shape_circle_color_3e59cc);
        mViewLeft3.setBackgroundColor(getResources().getColor(R.color.color_3e59cc));
        mViewRight3.setBackgroundColor(getResources().getColor(R.color.color_3e59cc));
        mTvStep3.setTextColor(getResources().getColor(R.color.color_222222));
    }

    /**
     * Request code matched in onActivityResult to recognise the address picker result.
     */
    private final static int REQUEST_CODE_CITY = 0x390;

    private void openAddressPicker() {
        // The keyboard is hidden before leaving so it does not stay open over the picker.
        KeyboardUtilKt.hideInputWindow(this);
        Intent intent = new Intent(AddMoreCertInfoActivity.this, AddressChooseActivity.class);
        intent.putExtra(AppConstants.REGION_BEAN_KEY, selectedRegion);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }

    /**
     * Submit is enabled only when name, number, chosen region and address are all non-blank after
     * trimming; the same rule is applied to the enterprise and other-org forms.
     */
    private void updateUnitsSubmitState() {
        if (CheckUtils.isBlankOrNull(getTrimmedText(mEditUnitsName))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditUnitsNum))
                || CheckUtils.isBlankOrNull(getTrimmedText(mUnitsContent))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditUnitsAddress))) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    /**
     * The enterprise form also requires the legal representative, so it needs five non-blank
     * fields instead of four.
     */
    private void updateEnterpriseSubmitState() {
        if (CheckUtils.isBlankOrNull(getTrimmedText(mEditEnterpriseName))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditEnterpriseNum))
                || CheckUtils.isBlankOrNull(getTrimmedText(mLocationContent))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditEnterpriseAddress))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditEnterpriseLegal))) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    private void updateOtherOrgSubmitState() {
        if (CheckUtils.isBlankOrNull(getTrimmedText(mEditOtherOrgName))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditOtherOrgNum))
                || CheckUtils.isBlankOrNull(getTrimmedText(mOtherOrgContent))
                || CheckUtils.isBlankOrNull(getTrimmedText(mEditOtherOrgAddress))) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    /**
     * Fetched lazily in searchCompany; onItemClick uses it too, which works because results can
     * only be tapped after a search has run.
     */
    private ILoginProvide loginProvider;
    private LoginUserModel loginUser;
    private CompositeDisposable disposables;
    /**
     * One-shot flag shared by onItemClick and the name text subscription; it is reset to false as
     * soon as it suppresses a single search.
     */
    private Boolean skipNextSearch = false;
    @BindView(R2.id.search_tips_tv)
    TextView companySearchStateTv;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.company_list)
    RecyclerView companyResultRv;
    @BindView(R2.id.companyInfoLayout)
    LinearLayout companyInfoLayout;
    @BindView(R2.id.search_empty_fl_2)
    FrameLayout mSearchEmptyfl;

    private PagingDataHelper pageLoader;
    /**
     * Backing list shared with CompanyAdapter; it is cleared on a first page and appended to on
     * later pages.
     */
    private List<RegisterCompanyListModel> companyList = new ArrayList<>();

    /**
     * Queries companies matching the trimmed enterprise name for the pager's current page, then
     * shows either the results or the empty view.
     */
    private void searchCompany() {
        if (loginProvider == null) {
            loginProvider = ILoginProvide.Companion.getLoginProvide();
        }
        // The query is captured so both callbacks can ignore responses that no longer match the
        // field.
        String companyName = mEditEnterpriseName.getText().toString().trim();
        disposables.add(MarkColorKt.bindMarkStrColor(loginProvider.companyList(companyName, pageLoader),
                companyName, getResources().getColor(R.color.common_3e59cc)).subscribe(new Consumer<List<RegisterCompanyListModel>>() {
            @Override
            public void accept(List<RegisterCompanyListModel> registerCompanyListModels) throws Exception {
                // Drops stale responses. Example: the user types "ab" and then "abc"; if the "ab"
                // result arrives afterwards, the names differ and the list is left untouched.
                if (!companyName.equals(mEditEnterpriseName.getText().toString().trim())) {
                    return;
                }
                LoggerUtil.logger.log("company", "registerCompanyListModels:" + registerCompanyListModels.size());
                companySearchStateTv.setVisibility(View.GONE);
                // The adapter and layout manager are created on the first successful response and
                // reused for every later page.
                if (companyAdapter == null) {
                    companyAdapter = new CompanyAdapter((view, position) -> {
                        AddMoreCertInfoActivity.this.onItemClick(view, position);
                    });

                    companyResultRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(AddMoreCertInfoActivity.this, 1));
                    companyResultRv.setAdapter(companyAdapter);
                }

                // On a first page the old results are replaced; on later pages the new items are
                // appended after them.
                if (pageLoader.isFirstPage()) {
                    companyList.clear();
                }
                // An empty page shows the empty view. On a later page this hides the list even
                // though earlier results are still held in companyList.
                if (registerCompanyListModels.isEmpty()) {
                    mSearchEmptyfl.setVisibility(View.VISIBLE);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                } else {
                    mSearchEmptyfl.setVisibility(View.GONE);
                    mSmartRefreshLayout.setVisibility(View.VISIBLE);
                }
                // If the field was cleared, the view is hidden and the incoming items are dropped,
                // so nothing is added to the list.
                if (TextUtils.isEmpty(mEditEnterpriseName.getText().toString().trim())) {
                    mSearchEmptyfl.setVisibility(View.GONE);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                    registerCompanyListModels.clear();
                }
                companyList.addAll(registerCompanyListModels);
                if (companyAdapter != null) {
                    companyAdapter.notifyDataSetChanged();
                }
            }
        }, throwable -> {
            // Errors for an outdated query are ignored; otherwise the empty view is shown only
            // when the failed request was for the first page.
            if (!companyName.equals(mEditEnterpriseName.getText().toString().trim())) {
                return;
            }
            companySearchStateTv.setVisibility(View.GONE);
            if (pageLoader.isFirstPage()) {
                mSearchEmptyfl.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setVisibility(View.GONE);
            }
        }));
    }

    private CompanyAdapter companyAdapter;

    /**
     * Sets up the visible form for certType: prefills name and number from the model, labels the
     * number field, limits its length and attaches the form's watcher.
     */
    private void fillInputsByType() {
        switch (certType) {
            case 3://其他机构
                if (!CheckUtils.isEmptyObject(companyAuthModel)) {
                    mEditOtherOrgName.setText(companyAuthModel.getCompanyAuthName());
                    // The prefilled number follows the card type: the unified credit code for type
                    // 0, otherwise the organisation code for this form and the registration number
                    // for enterprises.
                    mEditOtherOrgNum.setText(companyCardType == 0 ? companyAuthModel.getUnifiedCreditCode() : companyAuthModel.getOrgCode());
                }
                mOtherOrgNum.setText(companyCardType == 0 ? R.string.unified_credit_code : R.string.organization_code);
                mEditOtherOrgNum.setHint(companyCardType == 0 ? R.string.cert_input_company_unifiedCreditCode_hint_str : R.string.cert_input_company_organization_code_hint_str);
                // Only the unified credit code is capped, at 18 characters; organisation codes are
                // left unlimited in both the other-org and units forms.
                if (companyCardType == 0) {
                    ClientUtils.limitInputLength(mEditOtherOrgNum, 18);
                }
                // One watcher instance is shared by all four fields, so any edit re-evaluates the
                // whole form.
                OtherOrgWatcher otherOrgWatcher = new OtherOrgWatcher();
                mEditOtherOrgName.addTextChangedListener(otherOrgWatcher);
                mEditOtherOrgNum.addTextChangedListener(otherOrgWatcher);
                mOtherOrgContent.addTextChangedListener(otherOrgWatcher);
                mEditOtherOrgAddress.addTextChangedListener(otherOrgWatcher);
                break;
            case 2://事业单位
                if (!CheckUtils.isEmptyObject(companyAuthModel)) {
                    mEditUnitsName.setText(companyAuthModel.getCompanyAuthName());
                    mEditUnitsNum.setText(companyCardType == 0 ? companyAuthModel.getUnifiedCreditCode() : companyAuthModel.getOrgCode());
                }
                mUnitsNum.setText(companyCardType == 0 ? R.string.unified_credit_code : R.string.organization_code);
                mEditUnitsNum.setHint(companyCardType == 0 ? R.string.cert_input_company_unifiedCreditCode_hint_str : R.string.cert_input_company_organization_code_hint_str);
                if (companyCardType == 0) {
                    ClientUtils.limitInputLength(mEditUnitsNum, 18);
                }
                UnitsWatcher unitsWatcher = new UnitsWatcher();
                mEditUnitsName.addTextChangedListener(unitsWatcher);
                mEditUnitsNum.addTextChangedListener(unitsWatcher);
                mUnitsContent.addTextChangedListener(unitsWatcher);
                mEditUnitsAddress.addTextChangedListener(unitsWatcher);
                break;
            // The prefill setText calls here run while the RxTextView subscription does not exist
            // yet, so they start no company search.
            case 1://企业
                if (!CheckUtils.isEmptyObject(companyAuthModel)) {
                    mEditEnterpriseName.setText(companyAuthModel.getCompanyAuthName());
                    mEditEnterpriseNum.setText(companyCardType == 0 ? companyAuthModel.getUnifiedCreditCode() : companyAuthModel.getRegNumber());
                }
                mEnterpriseNum.setText(companyCardType == 0 ? R.string.unified_credit_code : R.string.cert_company_register_no_str);
                mEditEnterpriseNum.setHint(companyCardType == 0 ? R.string.cert_input_company_unifiedCreditCode_hint_str : R.string.cert_input_company_cardid_hint_str);
                EnterpriseWatcher enterpriseWatcher = new EnterpriseWatcher();
                // Enterprise numbers are always capped: 18 characters for a unified credit code,
                // 15 for a registration number.
                ClientUtils.limitInputLength(mEditEnterpriseNum, companyCardType == 0 ? 18 : 15);
                mEditEnterpriseNum.addTextChangedListener(enterpriseWatcher);
                mLocationContent.addTextChangedListener(enterpriseWatcher);
                mEditEnterpriseAddress.addTextChangedListener(enterpriseWatcher);
                mEditEnterpriseLegal.addTextChangedListener(enterpriseWatcher);
                break;
        }
    }

    /**
     * Handles only a successful address picker result; a cancelled pick leaves the previous region
     * and codes unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CITY) {
                Serializable serializable = data.getSerializableExtra(AppConstants.REGION_BEAN_KEY);
                if (serializable != null) {
                    selectedRegion = (RegionBean) serializable;
                    // Writing the region name into the visible form's location field fires that
                    // form's watcher, which updates the submit button.
                    switch (certType) {
                        case 1://企业单位
                            mLocationContent.setText(selectedRegion.getName());
                            break;
                        case 2://事业单位
                            mUnitsContent.setText(selectedRegion.getName());
                            break;
                        case 3://其他机构
                            mOtherOrgContent.setText(selectedRegion.getName());
                            break;
                    }

                    // The three region ids are stored as strings in authInfo and sent with the
                    // save request; they are not read back from the views.
                    String provinceCode = String.valueOf(selectedRegion.getProviceId());
                    String cityCode = String.valueOf(selectedRegion.getCityId());
                    String countyCode = String.valueOf(selectedRegion.getAreaId());

                    authInfo.setProvinceCode(provinceCode);
                    authInfo.setCityCode(cityCode);
                    authInfo.setCountyCode(countyCode);
                }
            }
        }
    }

    /**
     * Reveals only the form matching certType and sets the section heading text for it, with one
     * heading shared by kinds 3 and 2.
     */
    private void showFormByType() {
        switch (certType) {
            case 3://其他机构
                mOtherOrg.setVisibility(View.VISIBLE);
                mTvInput.setText("填写证书信息");
                break;
            case 2://事业单位
                mAdminUnits.setVisibility(View.VISIBLE);
                mTvInput.setText("填写证书信息");
                break;
            case 1://企业
                mEnterprise.setVisibility(View.VISIBLE);
                mTvInput.setText("填写营业执照信息");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the pending subscriptions are cleared; clearing cancels
        // requests so their callbacks cannot run afterwards.
        unbinder.unbind();
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * All three location rows open the same picker; the result is routed to a form by certType,
     * not by the row that was tapped.
     */
    @OnClick({R2.id.submit_btn, R2.id.enterprise_location, R2.id.units_location, R2.id.otherOrg_location})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.submit_btn) {
            // The company id comes from the login info read in initViews and is left unset when no
            // user is logged in.
            if (loginUser != null) {
                authInfo.setCompanyId(loginUser.getCompanyId());
            }
            // Field text is copied untrimmed at submit time. The number goes to the unified credit
            // code when the card type is 0, otherwise to the registration number or organisation
            // code depending on the form.
            switch (certType) {
                case 1://企业单位
                    authInfo.setCompanyName(mEditEnterpriseName.getText().toString());
                    authInfo.setLegalRepresentativ(mEditEnterpriseLegal.getText().toString());
                    if (companyCardType == 0) {
                        authInfo.setUnifiedCreditCode(mEditEnterpriseNum.getText().toString());
                    } else {
                        authInfo.setRegNumber(mEditEnterpriseNum.getText().toString());
                    }
                    authInfo.setDetailedAddr(mEditEnterpriseAddress.getText().toString());
                    break;
                case 2://事业单位
                    authInfo.setCompanyName(mEditUnitsName.getText().toString());
                    if (companyCardType == 0) {
                        authInfo.setUnifiedCreditCode(mEditUnitsNum.getText().toString());
                    } else {
                        authInfo.setOrgCode(mEditUnitsNum.getText().toString());
                    }
                    authInfo.setDetailedAddr(mEditUnitsAddress.getText().toString());
                    break;
                case 3://其他机构
                    authInfo.setCompanyName(mEditOtherOrgName.getText().toString());
                    if (companyCardType == 0) {
                        authInfo.setUnifiedCreditCode(mEditOtherOrgNum.getText().toString());
                    } else {
                        authInfo.setOrgCode(mEditOtherOrgNum.getText().toString());
                    }
                    authInfo.setDetailedAddr(mEditOtherOrgAddress.getText().toString());
                    break;
            }
            // The presenter answers through showResult or showError with the type code; 2 is also
            // the type that showResult treats as a completed save.
            presenter.saveCompanyAuthInfo(2, authInfo);
        } else if (id == R.id.enterprise_location) {
            openAddressPicker();
        } else if (id == R.id.units_location) {
            openAddressPicker();
        } else if (id == R.id.otherOrg_location) {
            openAddressPicker();
        }
    }

    /**
     * Called by the three update methods and by onItemClick to reflect whether the visible form is
     * complete.
     */
    public void setSubmitEnabled(boolean enable) {
        mSubmitBtn.setEnabled(enable);
    }

    @Override
    protected CompanyAuthPresenter createPresenter() {
        // The presenter reports back to this activity through its CompanyAuthView methods.
        return new CompanyAuthPresenter(this, this, getCompositeDisposable());
    }

    @Override
    public <T> void showResult(T data, int type) {
        // Results that arrive after the screen is closing are dropped, so no views are updated and
        // no activity is started.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (type == 2) {
            // The three local actions are sent before this screen finishes so the other listening
            // screens can react to the submission.
            sendLocalAction("close_choose_cert");
            sendLocalAction("close_upload_qualificationt");
            ToastUtils.showShortToast(this, data.toString());
            sendLocalAction("submit_certification");
            Intent intent = new Intent(this, CertSubmitSuccessActivity.class);
            // Mirrors the auth level rule: with a model the success screen is always told senior,
            // otherwise it gets seniorMode.
            if (CheckUtils.isEmptyObject(companyAuthModel)) {
                intent.putExtra("isSenior", seniorMode);
            } else {
                intent.putExtra("isSenior", true);
            }
            intent.putExtra("type", certType);
            startActivity(intent);
            finish();
        } else if (type == 3) {//企查查获取企业信息回调
            // Type 3 carries a QccCompanyModel whose number, address and operator name overwrite
            // the enterprise fields.
            QccCompanyModel qcc = (QccCompanyModel) data;
            mEditEnterpriseNum.setText(qcc.getNo());
            mEditEnterpriseAddress.setText(qcc.getAddress());
            mEditEnterpriseLegal.setText(qcc.getOperName());
        }
    }

    @Override
    public void showError(String error, int type) {
        ToastUtils.showShortToast(this, error);
    }

    /**
     * Returns the view's text trimmed of surrounding whitespace; shared by all three submit state
     * checks.
     */
    public String getTrimmedText(TextView et) {
        return et.getText().toString().trim();
    }

    /**
     * Loads full details for a tapped search result and fills the enterprise form from them.
     */
    @Override
    public void onItemClick(View view, int position) {
        RegisterCompanyListModel companyListModel = companyList.get(position);
        // Results with an empty key are ignored, since the detail request is made by that key.
        if (companyListModel != null && !companyListModel.getKeyNo().isEmpty()) {
            showLoading();
            disposables.add(loginProvider.companyDetail(companyListModel.getKeyNo()).subscribe(companyDetailModel -> {
                        dismissLoading();
                        mSmartRefreshLayout.setVisibility(View.GONE);
                        mSearchEmptyfl.setVisibility(View.GONE);
                        companyInfoLayout.setVisibility(View.VISIBLE);
                        // The flag must be set before the name is written, or the name
                        // subscription would start a new search for the chosen company.
                        skipNextSearch = true;
                        mEditEnterpriseName.setText(companyDetailModel.getCompanyName());
                        // The cursor is moved to the end of the filled name so further typing
                        // appends to it.
                        mEditEnterpriseName.setSelection(mEditEnterpriseName.getText().length());
                        mEditEnterpriseNum.setText(companyDetailModel.getUnifiedCreditCode());
                        mEditEnterpriseAddress.setText(companyDetailModel.getRegistAddr());
                        mEditEnterpriseLegal.setText(companyDetailModel.getOperName());
                        // The submit state is recomputed explicitly after the other fields have
                        // been filled, because the name subscription ran before them.
                        updateEnterpriseSubmitState();
                    }, throwable
                            -> {
                        // On failure only the loading indicator is dismissed; the list and fields
                        // stay as they were.
                        dismissLoading();
                    }
            ));

        }
    }

    /**
     * Adapter over the activity's companyList; it holds no data of its own, so
     * notifyDataSetChanged after updating the list is enough to refresh it.
     */
    class CompanyAdapter extends RecyclerView.Adapter {
        private OnItemClickListener listener;

        CompanyAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return companyList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The bound position is stored as the item's tag and read back by the view holder's
            // click listener.
            viewHolder.itemView.setTag(i);
            ((CompanyViewHolder2) viewHolder).bindModel(companyList.get(i));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CompanyViewHolder2(viewGroup, listener);
        }
    }

    /**
     * Row holding one company name; a tap on the name reports the row's tagged position to the
     * listener.
     */
    class CompanyViewHolder2 extends RecyclerView.ViewHolder {
        private TextView nameView;

        CompanyViewHolder2(ViewGroup parent, OnItemClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_company_search_item_layout, parent, false));
            nameView = itemView.findViewById(R.id.company_name_tv);
            nameView.setOnClickListener(view -> {
                if (listener != null) {
                    // The tag is converted to a string and parsed back to an int, so it must have
                    // been set by onBindViewHolder before any click.
                    listener.onItemClick(view, Integer.valueOf(itemView.getTag().toString()));
                }
            });
        }

        void bindModel(RegisterCompanyListModel registerCompanyListModel) {
            nameView.setText(registerCompanyListModel.getStName());
        }
    }

    /**
     * Only afterTextChanged does work, re-evaluating the other-org form after each edit of its
     * four fields.
     */
    private class OtherOrgWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateOtherOrgSubmitState();
        }
    }

    /**
     * Attached to the number, location, address and legal fields; the name field is covered by the
     * RxTextView subscription instead.
     */
    private class EnterpriseWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateEnterpriseSubmitState();
        }
    }

    /**
     * Re-evaluates the units form after each edit of its name, number, location and address
     * fields.
     */
    private class UnitsWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateUnitsSubmitState();
        }
    }
}
