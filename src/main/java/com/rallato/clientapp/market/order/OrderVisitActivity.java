/*
 * Runs one form screen that books a visit or submits a consultation, depending on visitType.
 * initViews reads the type. initForm then prefills the form from a per-user Gson cache, or from
 * the login account plus a company-detail request when nothing is cached, and initServiceTypes
 * fills the business-type grid. Text watchers, grid taps, the city picker and the time picker each
 * call updateSubmitButton, which enables submit only when the required parts are filled.
 * submitVisit builds an OrderVisitDetailBean from the fields, hands it to the presenter and caches
 * it, and showTip then swaps the form for the success panel.
 */
package com.rallato.clientapp.market.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.market.order.OrderVisitDetailBean;
import com.rallato.clientapp.bean.serviceapply.ServiceTypeBean;
import com.rallato.clientapp.callback.CompanyDetailView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.presenter.CompanyDetailPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.city.data.CityDataCache;
import com.rallato.clientapp.vendor.city.data.CityDataLoader;
import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.widget.location.LocationActivity;
import com.rallato.greendao.common.PondData;
import com.rallato.greendao.curd.PondDaoCURD;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form for booking an on-site visit (visitType 0) or submitting a consultation (visitType 1). The
 * visitType comes from the "type" extra and defaults to 0. The activity does its own validation
 * through updateSubmitButton. It caches the last submission per user under pondKey.
 */
@Route(path = "/app/OrderVisitActivity")
public class OrderVisitActivity extends WhiteBarBaseActivity implements CompanyDetailView, TextWatcher, OnTimeSelectListener, OnItemClickListener {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.visit_type_tv)
    TextView visitTypeTv;
    @BindView(R.id.select_business_type_lly)
    LinearLayout selectBusinessTypeLly;
    @BindView(R.id.name_et)
    ClearEditText nameEt;
    @BindView(R.id.company_name_et)
    ClearEditText companyNameEt;
    @BindView(R.id.phone_et)
    ClearEditText phoneEt;
    @BindView(R.id.select_address_tv)
    DrawableTextView selectAddressTv;
    @BindView(R.id.select_time_tv)
    DrawableTextView selectTimeTv;
    @BindView(R.id.detail_address_et)
    ClearEditText detailAddressEt;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.add_lly)
    LinearLayout addLly;
    @BindView(R.id.visit_success_hint_tv)
    TextView successHintTv;
    @BindView(R.id.success_lly)
    LinearLayout successLly;

    /**
     * This is the user id with "2" appended. For example, user id "123" gives the key "1232". It
     * is used both to read the cached form in initForm and to write it in submitVisit.
     */
    private String pondKey;
    // 0、预约专勤 1、提交咨询
    private int visitType = 0;
    // 提交成功
    private boolean submitted;

    /**
     * Clicking it opens LocationActivity with request code 1000.
     */
    @BindView(R.id.location_btn)
    ImageView locationBtn;

    /**
     * 时间控件预约时间
     */
    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    /**
     * 选择的项目类型s
     */
    private List<ServiceTypeBean> serviceTypes = new ArrayList<>();
    /**
     * Created in initForm over the serviceTypes list. onItemClick uses it to redraw the single
     * cell that was toggled.
     */
    private GenericItemAdapter adapter;

    /**
     * Raw address and place name from the location screen. They are used only to build the
     * detail-address text in onActivityResult.
     */
    private String detailAddress;
    private String contactName;
    // 省
    private String provinceName;
    // 市
    private String cityName;
    // 区
    private String countyName;

    /**
     * Non-null only after a choice in the city picker, and onActivityResult clears them.
     * submitVisit sends a region id only for each one that is non-null, so an address taken from
     * the location screen goes out with names but no codes.
     */
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private DistrictBean selectedDistrict;
    /**
     * Built lazily the first time the city picker opens and kept for the life of the activity, as
     * is cityPickerView.
     */
    private CityDataCache cityDataHelper;

    /**
     * 城市选择器
     */
    private com.bigkoo.pickerview.view.OptionsPickerView cityPickerView;

    /*-------------------------------Presenter-------------------------------*/
    CompanyDetailPresenter companyDetailPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_visit;
    }

    private IQzdLoginHelperProvider loginHelper;

    /**
     * Returns no base presenter. The screen's presenter is created directly in initViews.
     */
    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(OrderVisitActivity.this);
        // 绑定butterknife
        unbinder = ButterKnife.bind(OrderVisitActivity.this);
        // This must be read before initForm and updateSubmitButton run, because both
        // branch on visitType.
        visitType = getIntent().getIntExtra("type", 0);

        // This activity is passed as the CompanyDetailView, so results come back through the
        // interface methods it implements further down.
        companyDetailPresenter = new CompanyDetailPresenter(OrderVisitActivity.this, this, getCompositeDisposable());
        topTitle.setTitleText(getResources().getString(R.string.order_visit));
        topTitle.setBackListener(v -> finish());
        // initForm builds the adapter over serviceTypes, and initServiceTypes fills that list
        // afterwards. The grid shows the items only because the adapter holds the same list
        // instance, so that list must never be replaced.
        initForm();
        initServiceTypes();
        // These four fields are watched so the button follows typing. selectAddressTv and
        // selectTimeTv are not watched; the code that fills them rechecks the button itself.
        nameEt.addTextChangedListener(this);
        companyNameEt.addTextChangedListener(this);
        detailAddressEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in any of the four watched fields. The other two TextWatcher
        // callbacks do nothing.
        updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when location_btn opens LocationActivity. Results with any
        // other code or status are ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (StringUtils.isNull(data)) {
                return;
            }
            detailAddress = data.getStringExtra("address");
            contactName = data.getStringExtra("name");

            provinceName = data.getStringExtra("province");
            cityName = data.getStringExtra("city");
            countyName = data.getStringExtra("district");
            // Clearing these means submitVisit sends no region codes left over from an earlier
            // city-picker choice.
            selectedProvince = null;
            selectedCity = null;
            selectedDistrict = null;

            // formatAddress also rewrites the three name fields, turning empty names into empty
            // strings.
            selectAddressTv.setText(formatAddress(provinceName, cityName, countyName));
            // This keeps only the text after the first occurrence of the district name and then
            // appends the place name. If the district is empty or not in the address, the whole
            // address is used.
            int countyIndex = TextUtils.isEmpty(countyName) ? -1 : detailAddress.indexOf(countyName);
            // Example: address "P C D Road 5", district "D" and name "Hall" give " Road 5Hall". No
            // separator is added between the two parts.
            if (countyIndex >= 0) {
                detailAddressEt.setText(detailAddress.substring(countyIndex + countyName.length()) + contactName);
            } else {
                detailAddressEt.setText(detailAddress + contactName);
            }
        }
    }

    /**
     * 根据类型初始化表单，并填入缓存或账号信息
     */
    private void initForm() {
        // Only types 0 and 1 set texts. Any other value leaves the layout defaults, including the
        // business-type row's visibility.
        if (visitType == 0) {
            visitTypeTv.setText(R.string.order_visit_title_tip_str);
            selectTimeTv.setHint(R.string.order_visit_time_hint);
            selectBusinessTypeLly.setVisibility(View.VISIBLE);
        } else if (visitType == 1) {
            visitTypeTv.setText(R.string.order_visit_title_tip_consult_str);
            selectTimeTv.setHint(R.string.order_visit_time_hint_1);
            selectBusinessTypeLly.setVisibility(View.GONE);
        }

        pondKey = loginHelper.getUserId() + "2";
        // Prefill happens only for a logged-in user. Otherwise the fields stay empty.
        if (loginHelper.isLoggedIn()) {
            PondData pondData = PondDaoCURD.getInstance(OrderVisitActivity.this).getPondData(pondKey);
            // With no cache, name and phone come from the account, and loadDetail requests company
            // data for the remaining fields.
            if (StringUtils.isNull(pondData)) {
                nameEt.setText(loginHelper.getUserName());
                phoneEt.setText(loginHelper.getAccount());
                companyDetailPresenter.loadDetail();
            } else {
                // The cache holds the JSON that submitVisit wrote. The reserve time and the
                // business-type choices are not restored from it.
                OrderVisitDetailBean orderVisitDetailBean = new Gson().fromJson(pondData.getData(), OrderVisitDetailBean.class);
                nameEt.setText(orderVisitDetailBean.getUsername());
                companyNameEt.setText(orderVisitDetailBean.getCompanyName());
                phoneEt.setText(orderVisitDetailBean.getPhone());

                provinceName = orderVisitDetailBean.getProvinceName();
                cityName = orderVisitDetailBean.getCityName();
                countyName = orderVisitDetailBean.getCountyName();
                if (!StringUtils.isEmpty(orderVisitDetailBean.getAddress())) {
                    // Stored addresses use "-" between parts. Replacing it gives the
                    // space-separated form that formatAddress displays, so "A-B-C" shows as "A B
                    // C".
                    selectAddressTv.setText(orderVisitDetailBean.getAddress().replace("-", " "));
                }
                detailAddressEt.setText(orderVisitDetailBean.getDetailedAddr());
            }
        }

        // Four cells per row.
        recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(OrderVisitActivity.this, 4));
        adapter = new GenericItemAdapter(OrderVisitActivity.this, serviceTypes, OrderVisitActivity.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 业务类型列表
     */
    private void initServiceTypes() {
        // Value and key arrays are paired by index. The loop runs over the value array, so the key
        // array must be at least as long, or the lookup throws ArrayIndexOutOfBoundsException.
        String[] serviceTypeValueArr = getResources().getStringArray(R.array.order_visit_apply_type_value_orders);
        String[] serviceTypeKeyArr = getResources().getStringArray(R.array.order_visit_apply_type_key_orders);
        for (int i = 0; i < serviceTypeValueArr.length; i++) {
            ServiceTypeBean serviceTypeBean = new ServiceTypeBean();
            // Every item starts unselected.
            serviceTypeBean.setSelected(false);
            serviceTypeBean.setTypeKey(serviceTypeKeyArr[i]);
            serviceTypeBean.setTypeValue(serviceTypeValueArr[i]);
            serviceTypes.add(serviceTypeBean);
        }
    }

    /**
     * Checks the rules in order and disables the button on the first one that fails: a business
     * type (visit type 0 only), name, company name, a picked time, detail address, then region.
     * For a consultation with no type selected but everything else filled, the first branch is
     * skipped and the button is enabled. The phone field is not among the checks.
     */
    private void updateSubmitButton() {
        // 是否选中
        boolean selected = false;
        for (ServiceTypeBean serviceTypeBean : serviceTypes) {
            if (serviceTypeBean.isSelected()) {
                selected = true;
                break;
            }
        }
        // 预约专家 正常流程
        if (visitType == 0 && !selected) {
            submitBtn.setEnabled(false);
        } else if (StringUtils.isEmpty(UtilViewKt.getTextString(nameEt))) {
            submitBtn.setEnabled(false);
        } else if (StringUtils.isEmpty(UtilViewKt.getTextString(companyNameEt))) {
            submitBtn.setEnabled(false);
        } else if (StringUtils.isEmpty(UtilViewKt.getTextString(selectTimeTv)) || StringUtils.isEmpty(reserveTime)) {
            submitBtn.setEnabled(false);
        } else if (StringUtils.isEmpty(UtilViewKt.getTextString(detailAddressEt))) {
            submitBtn.setEnabled(false);
        } else if (StringUtils.isEmpty(UtilViewKt.getTextString(selectAddressTv))) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }

    /**
     * 选择城市
     */
    private void showCityPicker() {
        // The city data is loaded only on the first open.
        if (cityDataHelper == null) {
            CityDataLoader.Builder builder = new CityDataLoader.Builder(OrderVisitActivity.this);
            builder.setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS);
            CityDataLoader loader = builder.build();
            cityDataHelper = new CityDataCache(loader);
            cityDataHelper.init(OrderVisitActivity.this);
        }

        if (cityPickerView == null) {
            cityPickerView = ClientUtils.showAddressPicker(
                    OrderVisitActivity.this,
                    cityDataHelper.getProvinces(),
                    cityDataHelper.getCities(),
                    cityDataHelper.getDistricts(),
                    (options1, options2, options3, v) -> {
                        // The picker returns three indices into nested lists. options1 picks the
                        // province, options2 a city within it, and options3 a district within that
                        // city. For example, 2, 0, 1 means the third province, its first city and
                        // that city's second district.
                        selectedProvince = cityDataHelper.getProvinces().get(options1);
                        selectedCity = cityDataHelper.getCities().get(options1).get(options2);
                        selectedDistrict = cityDataHelper.getDistricts().get(options1).get(options2).get(options3);
                        selectAddressTv.setText(formatAddress(
                                selectedProvince.getName(),
                                selectedCity.getName(),
                                selectedDistrict.getName()
                        ));
                        // The region text is not watched, so the button is rechecked here. Focus
                        // then moves to the street-level field.
                        updateSubmitButton();
                        detailAddressEt.requestFocus();
                    }
            );
        }
        cityPickerView.show();
    }

    // 拼接地址
    private String formatAddress(String provinceName, String cityName, String countyName) {
        // Each empty name becomes an empty string and is stored into the field that submitVisit
        // reads. The three names are then joined with single spaces. Example: ("P", "", "D")
        // stores the city as "" and returns "P  D" with two spaces.
        if (StringUtils.isEmpty(provinceName)) {
            provinceName = "";
        }
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        if (StringUtils.isEmpty(countyName)) {
            countyName = "";
        }
        // Writing the fields here keeps the names that get submitted in step with whichever
        // address was shown last: from the city picker, the location screen or showCompanyDetail.
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countyName = countyName;
        return provinceName + " " + cityName + " " + countyName;
    }

    private void showTimePicker(View view) {
        // Built once and reused on later opens.
        if (timePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            com.bigkoo.pickerview.builder.TimePickerBuilder timeBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(new WeakReference<>(OrderVisitActivity.this).get(), OrderVisitActivity.this);
            timeBuilder.setTimeSelectChangeListener(null);
            timeBuilder.isDialog(false);
            // The flags turn on the year, month, day, hour and minute columns and hide seconds.
            timeBuilder.setType(new boolean[]{true, true, true, true, true, false});
            timeBuilder.setOutSideCancelable(true);
            // The range starts at the moment the picker is first built and has no end, so earlier
            // times cannot be chosen. Because the picker is reused, that first start stays fixed
            // for later opens.
            timeBuilder.setRangDate(selectedDate, null);
            timePicker = timeBuilder.build();
        }

        timePicker.show(view);
    }

    // 预约专家时间
    private String reserveTime;

    @Override
    public void onItemClick(View v, int position) {
        // Tapping a cell flips its selection, so any number of types can be chosen.
        if (serviceTypes.get(position).isSelected()) {
            serviceTypes.get(position).setSelected(false);
        } else {
            serviceTypes.get(position).setSelected(true);
        }
        // Redraws only the tapped cell, then rechecks the button, because a business type is
        // required for visit type 0.
        adapter.notifyItemChanged(position);
        updateSubmitButton();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The text shows "yyyy-MM-dd HH:mm" through formatGmt8. reserveTime keeps epoch
        // milliseconds as a decimal string, so a Date 1000 ms after the epoch gives "1000".
        selectTimeTv.setText(DateUtils2.formatGmt8(date, "yyyy-MM-dd HH:mm"));
        reserveTime = date.getTime() + "";
        updateSubmitButton();
    }

    @OnClick({
            R.id.select_address_tv,
            R.id.select_time_tv,
            R.id.submit_btn,
            R.id.confirm_btn,
            R.id.location_btn
    })
    public void onViewClicked(View view) {
        // Every clickable view bound in OrderVisitActivity_ViewBinding lands here, and the views
        // are told apart by id.
        int id = view.getId();
        if (id == R.id.location_btn) {
            Intent intent1 = new Intent(OrderVisitActivity.this, LocationActivity.class);
            intent1.putExtra("confirmStr", getResources().getString(R.string.common_confirm));
            // The result comes back in onActivityResult under request code 1000.
            startActivityForResult(intent1, 1000);
        } else if (id == R.id.select_address_tv) {
            // Hides the keyboard so it does not cover the picker.
            KeyboardUtilKt.hideInputWindow(OrderVisitActivity.this);
            showCityPicker();
        } else if (id == R.id.select_time_tv) {
            showTimePicker(view);
        } else if (id == R.id.submit_btn) {
            submitVisit();
        } else if (id == R.id.confirm_btn) {
            // For a visit the screen just closes. For a consultation the consult home opens first.
            if (visitType == 0) {
                // 预约专家
                finish();
            } else if (visitType == 1) {
                QzdRouterHelper.Companion.openConsultHome(OrderVisitActivity.this, R.string.market_consult_title_str);
            }
            finish();
        }
    }

    private void submitVisit() {
        OrderVisitDetailBean mOrderVisitDetailBean = new OrderVisitDetailBean();
        StringBuilder businessType = new StringBuilder();
        // The keys of the selected items are joined with commas. Selecting keys "a" and "c" gives
        // "a,c", and selecting none gives "".
        for (ServiceTypeBean serviceTypeBean : serviceTypes) {
            if (serviceTypeBean.isSelected()) {
                if (businessType.length() == 0) {
                    businessType.append(serviceTypeBean.getTypeKey());
                } else {
                    businessType.append(",");
                    businessType.append(serviceTypeBean.getTypeKey());
                }
            }
        }

        mOrderVisitDetailBean.setReserveTime(reserveTime);
        mOrderVisitDetailBean.setBusiType(businessType.toString());
        // Codes exist only for regions chosen in the city picker.
        if (!StringUtils.isNull(selectedCity)) {
            mOrderVisitDetailBean.setCityCode(selectedCity.getId() + "");
        }
        if (!StringUtils.isNull(selectedProvince)) {
            mOrderVisitDetailBean.setProvinceCode(selectedProvince.getId() + "");
        }
        if (!StringUtils.isNull(selectedDistrict)) {
            mOrderVisitDetailBean.setCountyCode(selectedDistrict.getId() + "");
        }
        mOrderVisitDetailBean.setCompanyName(UtilViewKt.getTextString(companyNameEt));
        mOrderVisitDetailBean.setDetailedAddr(UtilViewKt.getTextString(detailAddressEt));
        mOrderVisitDetailBean.setPhone(UtilViewKt.getTextString(phoneEt));
        mOrderVisitDetailBean.setUsername(UtilViewKt.getTextString(nameEt));

        // Names are set on the bean only when non-empty, but the combined address below uses the
        // fields as they stand.
        if (!TextUtils.isEmpty(provinceName)) {
            mOrderVisitDetailBean.setProvinceName(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            mOrderVisitDetailBean.setCityName(cityName);
        }
        if (!TextUtils.isEmpty(countyName)) {
            mOrderVisitDetailBean.setCountyName(countyName);
        }

        // Joined with "-", which initForm turns back into spaces when it reads the cache.
        mOrderVisitDetailBean.setAddress(provinceName + "-" + cityName + "-" + countyName);
        companyDetailPresenter.submitVisit(mOrderVisitDetailBean);
        // Cached under pondKey in this same call, so writing the cache does not wait for the
        // showTip callback.
        PondDaoCURD.getInstance(OrderVisitActivity.this).savePondData(pondKey, new Gson().toJson(mOrderVisitDetailBean));
    }

    @Override
    public void showCompanyDetail(CompanyDetailBean mCompanyDetailBean) {
        // A null result is ignored, leaving the account-based name and phone in place.
        if (StringUtils.isNull(mCompanyDetailBean)) {
            return;
        }
        companyNameEt.setText(mCompanyDetailBean.getCompanyName());
        // formatAddress also stores the region names, so a later submit sends them.
        selectAddressTv.setText(formatAddress(mCompanyDetailBean.getProvinceName(), mCompanyDetailBean.getCityName(), mCompanyDetailBean.getCountyName()));
        detailAddressEt.setText(mCompanyDetailBean.getDetailedAddr());
    }

    @Override
    public void loadPage(int type, String message) {
        // Shows the presenter's message as a short toast.
        ToastUtils.showShortToastIfContextValid(OrderVisitActivity.this, message);
    }

    @Override
    public void showEmpty() {
        // An empty result logs the user out through the base class.
        logout();
    }

    @Override
    public void showTip(String submitPlanTip) {
        // 提交成功
        submitted = true;
        refreshSubmitView();
    }

    private void refreshSubmitView() {
        // Shows the success panel, with hint text chosen by visit type.
        if (submitted) {
            successLly.setVisibility(View.VISIBLE);
            addLly.setVisibility(View.GONE);
            // 提交预约专家
            if (visitType == 0) {
                successHintTv.setText(getResources().getString(R.string.submit_order_success_tip_ip));
            } else {
                successHintTv.setText(getResources().getString(R.string.submit_order_success_tip_mc));
            }
        } else {
            successLly.setVisibility(View.GONE);
            addLly.setVisibility(View.VISIBLE);
            // Otherwise the form comes back. initForm reapplies the type texts and the cached or
            // account values and builds a new adapter. The detail field is then cleared and the
            // region hint restored.
            initForm();
            // 详细地址
            detailAddressEt.setText("");
            selectAddressTv.setHint(getResources().getString(R.string.order_visit_address_hint));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife bindings made in initViews.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Drops the picker reference so it is not held past destruction.
        if (null != timePicker) {
            timePicker = null;
        }
    }

    /**
     * Set by ButterKnife.bind in initViews and released in onDestroy.
     */
    private Unbinder unbinder;
}
