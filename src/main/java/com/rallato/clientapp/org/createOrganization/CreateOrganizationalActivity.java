/*
 * Collects what a new company needs (name, industry and sub-industry, staff-size range,
 * province/city/district and at least five members) and submits it through
 * CreateOrganizationPresenter. Industry options come from a bundled JSON asset, staff sizes from a
 * string-array resource, and areas from a city data cache built on first use. Members live in the
 * shared SelectionManager singleton and the static ChatContact store: picker screens and presenter
 * callbacks write into them, and refreshMemberViews copies the merged result into selectedMembers,
 * which backs the horizontal list. After a successful create the screen finishes at once, or first
 * loads company info when the user had no company, and every exit sets an "isCreate" result.
 */
package com.rallato.clientapp.org.createOrganization;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.createOrganization.adpter.SelectResultAdapter;
import com.rallato.clientapp.org.createOrganization.bean.CodeTreeItem;
import com.rallato.clientapp.org.createOrganization.bean.CreateCompanyRequest;
import com.rallato.clientapp.org.createOrganization.bean.CreateOrgUserBean;
import com.rallato.clientapp.org.createOrganization.contract.CompanyInfoView;
import com.rallato.clientapp.org.createOrganization.contract.CreateOrgView;
import com.rallato.clientapp.org.createOrganization.presenter.CompanyPresenter;
import com.rallato.clientapp.org.createOrganization.presenter.CreateOrganizationPresenter;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.city.data.CityDataCache;
import com.rallato.clientapp.vendor.city.data.CityDataLoader;
import com.rallato.clientapp.vendor.utils.FileUtils;
import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.vendor.citypicker.bean.StaffSizeBean;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.clientapp.widget.dialog.CommonTipPullThereBtnDialog;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.login.LoginCompanyModel;
import com.rallato.greendao.temp_org.GroupChatMembersBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.bean.org.DepartmentsBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnRecyclerItemClickListener;
import com.rallato.library.http.HttpResult;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：创建企业
 */
@Route(path = "/org/CreateOrganizationalActivity")
public class CreateOrganizationalActivity extends OldBaseBlackStatusActivity implements View.OnClickListener, CreateOrgView, CompanyInfoView {
    /**
     * Opens the industry picker when tapped and then shows the chosen sub-industry's text.
     */
    private DrawableTextView industryView;//选择行业
    /**
     * Shows the selected member count with a "人" suffix, set in refreshMemberViews.
     */
    private DrawableTextView memberCountView;
    private DrawableTextView locationView;//企业所在地
    private DrawableTextView staffSizeView;//企业人数
    private TemplateTitleView titleView;//标题栏
    private ClearEditText companyNameInput;//企业名称输入框
    /**
     * Opens the add-member choice dialog, and its text carries the selected count through a format
     * string.
     */
    private DrawableTextView adminAddView;

    //企业添加人员
    private LinearLayout memberListLayout;//显示
    /**
     * Horizontal list of picked members; tapping any item opens the full list.
     */
    private RecyclerView memberRecyclerView;
    /**
     * Built over selectedMembers, and refreshMemberList notifies it after that list is refilled.
     */
    private SelectResultAdapter memberAdapter;

    //行业数据
    private CodeTreeItem selectedIndustry;//选择的行业
    private CodeTreeItem selectedSubIndustry;//选择的二级行业
    /**
     * Parallel to industryList: entry i holds the children of industry i, so both are indexed by
     * the picker's first column.
     */
    private List<CodeTreeItem> industryList;
    private List<List<CodeTreeItem>> subIndustryList;
    /**
     * Reopen position of the industry picker; it starts at half the list size (20 industries gives
     * 10) and is updated on each confirm.
     */
    private int industryIndex;
    private int subIndustryIndex;
    /**
     * Built once on the first industry click and reused afterwards.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView industryPicker;

    //企业所在地数据
    private CityDataCache cityPickerData;
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private DistrictBean selectedDistrict;
    /**
     * Built once with the cache's three nested lists.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView areaPicker;


    //组织人数
    private List<StaffSizeBean> staffSizeList;//组织人数范围
    private StaffSizeBean selectedStaffSize;//选择的人数范围
    private com.bigkoo.pickerview.view.OptionsPickerView staffSizePicker;//人数范围选择器
    /**
     * Reopen position of the size picker, starting at the middle: 9 ranges gives index 4.
     */
    private int staffSizeIndex;

    //选择人数
    private List<BaseBean> selectedMembers = new ArrayList<>();//选择的人员集合
    /**
     * Same singleton that DisplaySelectMemberActivity edits, so removals made there show here
     * after refreshMemberViews.
     */
    private SelectionManager memberManager;
    /**
     * Created only when company info is needed after a first create.
     */
    private CompanyPresenter orgPresenter;

    @Override
    protected WeakRefHolder createPresenter() {
        // Handles requestCreate and submitMembers; its results come back through the CreateOrgView
        // callbacks onSubmitSuccess, showResult and showError.
        return new CreateOrganizationPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_organizational;
    }

    @Override
    protected void initContent() {
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();

        memberManager = SelectionManager.getInstance();//选择人数管理


        industryView = findViewById(R.id.industry_content);//选择行业
        memberCountView = findViewById(R.id.has_member_num);//选择人数
        industryView.setOnClickListener(this);

        locationView = findViewById(R.id.location_content);//公司地址
        locationView.setOnClickListener(this);

        staffSizeView = findViewById(R.id.staff_content);//选择人数范围
        staffSizeView.setOnClickListener(this);
        titleView = findViewById(R.id.top_title);
        titleView.setTitleText(getResources().getString(R.string.create_origanization));
        titleView.setBackListener(v -> onBackPressed());

        companyNameInput = findViewById(R.id.org_title);
        // Focus starts in the name field; the pickers hide the keyboard before opening.
        companyNameInput.requestFocus();


        memberListLayout = findViewById(R.id.show_result_member);//已经选择的人员 根布局
        memberRecyclerView = findViewById(R.id.select_result_recyclerview);
        // Members scroll sideways in one row.
        memberRecyclerView.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL));
        memberAdapter = new SelectResultAdapter(this, selectedMembers);
        memberRecyclerView.setAdapter(memberAdapter);

        adminAddView = findViewById(R.id.add_organizational_admin);//选择管理员
        adminAddView.setOnClickListener(this);

        // Hides the member row while nothing is selected yet.
        refreshMemberList();//刷新人员
    }


    @Override
    public void initData() {
        // Loads both picker sources before any picker can be opened.
        loadStaffSizes();//加载人数范围
        loadIndustryData();//行业数据

        // Needs memberRecyclerView, which initContent assigns, so initContent must already have
        // run.
        bindClickListeners();
    }

    /**
     * 功能描述：添加点击事件
     */
    private void bindClickListeners() {
        //注册点击事件
        memberRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(memberRecyclerView) {
            // Any item, whatever its position, opens the full member list with request code 4,
            // whose 1001 result refreshes this screen.
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                //查看已选人员
                openActivityForResult(DisplaySelectMemberActivity.class, 4);
            }
        });
        // add_member shares the admin button's dialog; delete_member and member_number both open
        // the member list.
        findViewById(R.id.add_member).setOnClickListener(this);
        findViewById(R.id.delete_member).setOnClickListener(this);
        findViewById(R.id.member_number).setOnClickListener(this);
        findViewById(R.id.create_organizational_btn).setOnClickListener(this);
    }

    /**
     * 加载行业数据
     */
    private void loadIndustryData() {
        // The asset is parsed as an HttpResult envelope whose data is the industry tree.
        String industryStr = FileUtils.readAssetText(this, "industry.json");

        Type type = new TypeToken<HttpResult<List<CodeTreeItem>>>() {
        }.getType();
        HttpResult<List<CodeTreeItem>> bean = new Gson().fromJson(industryStr, type);
        // Gson yields null for empty input, leaving industryList null.
        if (bean == null) {
            return;
        }
        industryList = bean.getData();
        // An empty data list leaves both industry lists null.
        if (industryList != null && industryList.size() > 0) {
            int size = industryList.size();
            subIndustryList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each industry's children become its second picker column.
                subIndustryList.add(industryList.get(i).getChildren());
            }
            industryIndex = industryList.size() / 2;
        }


    }

    /**
     * 加载企业人数范围
     */
    private void loadStaffSizes() {
        // Only the first call reads the resource; later calls keep the existing list.
        if (staffSizeList == null) {
            String[] arrayString = getResources().getStringArray(R.array.staffsize);
            if (arrayString != null && arrayString.length > 0) {
                staffSizeList = new ArrayList<>();
                for (String str : arrayString) {
                    staffSizeList.add(new StaffSizeBean(str));
                }
            }
        }
        // Centres the initial selection: 7 ranges gives index 3.
        staffSizeIndex = staffSizeList.size() / 2;

    }


    /**
     * 功能描述：获取公司信息
     */

    public void loadCompanyInfo() {
        // Created lazily and reused on later calls.
        if (orgPresenter == null) {
            orgPresenter = new CompanyPresenter(this, this, getCompositeDisposable());
        }
        // The answer arrives in showCompanyInfo.
        orgPresenter.loadCompany();
    }

    @Override
    public void showCompanyInfo(LoginCompanyModel companyModel) {
        // Clears the shared selection store, broadcasts the first-company action locally, reports
        // isCreate true and closes.
        ChatContact.clear();
        sendLocalBroadcast(CreateOrganizationalActivity.this, "com.first.create.company.action");
        setCreateResult(true);
        finish();
    }

    @Override
    public void showError(int errorType, String msgStr) {
        // Errors only show a toast, and the form stays open for another try.
        ToastUtils.showShortToast(this, msgStr);
    }

    @Override
    public void showResult(Object object) {
        //添加人员 注意过滤掉自己
        String uidStr = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId();
        // Expects the presenter to pass a GroupChatMembersBean.
        GroupChatMembersBean bean = (GroupChatMembersBean) object;
        memberManager.filterPending();
        OtherUserBean[] addUserArray = bean.userInfos;
        List<OtherUserBean> addUserList = new ArrayList<>();
        // Drops the logged-in user by identifier so the creator is not counted among the members.
        for (OtherUserBean user : addUserArray) {
            if (!user.getIdentifier().equals(uidStr)) {
                addUserList.add(user);
            }

        }
        //添加用户 和 通讯录内容
        List<ContactInfo> contactInfoList = LabelUtils.getSelectedContacts();
        // ChatContact is cleared first, so afterwards it holds exactly these users plus contacts
        // before they go into the manager's pending set.
        ChatContact.clear();
        ChatContact.mSingleSelect.addAll(addUserList);
        ChatContact.mSingleSelect.addAll(contactInfoList);
        memberManager.addPendingAll(ChatContact.mSingleSelect);
        refreshMemberViews();
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShortToast(this, getResources().getString(R.string.create_seccuse_toast_str));
        // A user who already had a company closes at once.
        if (IQzdLoginHelperProvider.Companion.getLoginHelperProvider().hasCompany()) {
            ChatContact.clear();
            setCreateResult(true);
            finish();
        } else {
            // For a first company, the company info is fetched first, and showCompanyInfo finishes
            // the screen.
            loadCompanyInfo();
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports isCreate false.
        setCreateResult(false);
        finish();
    }

    @Override
    public void fitsSystemDefaultView() {

    }

    @Override
    public void onLoginInvalid() {
        // A login-invalid signal sends the user to the login screen.
        gotoLogin();
    }

    @Override
    public void onClick(View v) {

        // Both add buttons open the same two-choice dialog.
        if (v.getId() == R.id.add_organizational_admin || v.getId() == R.id.add_member) {
            //选择添加方式
            new CommonTipPullThereBtnDialog(this, getResources().getString(R.string.select_from_address_book), ContextCompat.getColor(this, R.color.common_5a5a5a), true, getResources().getString(R.string.select_from_hand_movement), ContextCompat.getColor(this, R.color.common_5a5a5a), null, new DialogCallbacks.OnChoiceListener() {
                @Override
                public void onChoose(boolean buttonNo) {
                    // true opens phone contacts with request code 34; false opens the group member
                    // selector.
                    if (buttonNo) {
                        //手机通讯录
                        QzdRouterHelper.Companion.openPhoneContact(CreateOrganizationalActivity.this, 34, false, 2);//手机通讯录
                    } else {
                        //手动输入
                        QzdRouterHelper.Companion.openGroupSelectMember(CreateOrganizationalActivity.this, 1, 1, 1, null, false, -1);
                    }
                }
            }).show();
            // Returns so the checks below are skipped.
            return;
        }
        // Removal happens on the list screen; its 1001 result refreshes this one.
        if (v.getId() == R.id.member_number || v.getId() == R.id.delete_member) {
            openActivityForResult(DisplaySelectMemberActivity.class, 4);
            return;
        }
        if (v.getId() == R.id.create_organizational_btn) {
            //创建组织
            if (companyNameInput.getText().toString().trim().length() <= 0) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.create_org_toast_no_input_name_str));
                return;
            }
            // Four selected members shows the not-enough toast, and five passes.
            if (selectedMembers.size() < 5) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.create_org_toast_member_no_enough_str));
                return;
            }

            // The industry picker sets both fields in the same callback.
            if (selectedIndustry == null && selectedSubIndustry == null) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.create_org_toast_in_industry_str));
                return;
            }
            if (selectedStaffSize == null) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.create_org_toast_size_str));
                return;
            }
            // The area picker sets all three levels together.
            if (selectedProvince == null && selectedCity == null && selectedDistrict == null) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.create_org_toast_in_area_str));
                return;
            }
            //调用创建企业接口
            CreateCompanyRequest request = new CreateCompanyRequest();
            request.setCompanyName(companyNameInput.getText().toString().trim());
            // Numeric ids are turned into strings by concatenation.
            request.setProvinceCode(selectedProvince.getId() + "");
            request.setCityCode(selectedCity.getId() + "");
            request.setCountyCode(selectedDistrict.getId() + "");
            request.setIndustryCode(selectedIndustry.getKeyCode());
            request.setSubIndustryCode(selectedSubIndustry.getKeyCode());
            // The staff size goes out as its display text.
            request.setStaffSize(selectedStaffSize.getPickerViewText());
            request.setUsers(collectMembers());
            ((CreateOrganizationPresenter) presenter).requestCreate(request);
        } else if (v.getId() == R.id.location_content) {
            // The keyboard is hidden so it does not cover the picker.
            KeyboardUtilKt.hideInputWindow(this);
            showAreaPicker();
        } else if (v.getId() == R.id.staff_content) {
            KeyboardUtilKt.hideInputWindow(this);
            showStaffSizePicker();
        } else if (v.getId() == R.id.industry_content) {
            KeyboardUtilKt.hideInputWindow(this);
            showIndustryPicker();//选择行业
        }

    }


    /**
     * 功能描述：显示地区选择框
     */
    private void showAreaPicker() {
        // Three-level province/city/district data is loaded once.
        if (cityPickerData == null) {
            CityDataLoader.Builder cityBuilder = new CityDataLoader.Builder(this);
            cityBuilder.setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS);
            CityDataLoader cityDataLoader = cityBuilder.build();
            cityPickerData = new CityDataCache(cityDataLoader);
            cityPickerData.loadData(this);
        }
        if (areaPicker == null) {
            // The picker is created once from the cache's lists; later clicks just show it again.
            areaPicker = RecyclerLayoutHelper.showAddressPicker(this, cityPickerData.getProvinceList(), cityPickerData.getCityList(), cityPickerData.getDistrictList(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectedProvince = cityPickerData.getProvinceList().get(options1);
                    selectedCity = cityPickerData.getCityList().get(options1).get(options2);
                    selectedDistrict = cityPickerData.getDistrictList().get(options1).get(options2).get(options3);
                    // The names are joined with no separator for display.
                    String addressStr = selectedProvince.getName() + selectedCity.getName() + selectedDistrict.getName();
                    locationView.setText(addressStr);

                }
            });
        }
        areaPicker.show();
    }

    /**
     * 功能描述：选择行业
     */
    private void showIndustryPicker() {
        // The builder runs only on the first click.
        if (industryPicker == null) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int op1, int op2, int op3, View v) {
                    // Both indexes are kept so the picker reopens on the last choice.
                    industryIndex = op1;
                    subIndustryIndex = op2;
                    selectedIndustry = industryList.get(op1);

                    // The sub-industry is taken from the children of the chosen industry.
                    selectedSubIndustry = subIndustryList.get(op1).get(op2);
                    industryView.setText(selectedSubIndustry.getPickerViewText());
                }
            });
            pickerOptions.setDividerColor(getResources().getColor(R.color.common_d8d8d8));
            // This initial selection is replaced on every show by industryIndex and
            // subIndustryIndex.
            pickerOptions.setSelectOptions(1, 0);
            pickerOptions.setBgColor(-1);
            pickerOptions.setTitleBgColor(-1);
            pickerOptions.setCancelColor(getResources().getColor(R.color.common_444));
            pickerOptions.setSubmitColor(getResources().getColor(R.color.common_3e59cc));
            pickerOptions.setTextColorCenter(getResources().getColor(R.color.common_222));
            pickerOptions.isDialog(false);
            pickerOptions.setOutSideCancelable(true);
            pickerOptions.setOutSideColor(getResources().getColor(R.color.common_4c000000));
            industryPicker = pickerOptions.build();
        }

        if (industryPicker != null) {
            industryPicker.setKeyBackCancelable(false);
            // The stored indexes are set before the data so the wheels open on them.
            industryPicker.setSelectOptions(industryIndex, subIndustryIndex);
            industryPicker.setPicker(industryList, subIndustryList);
            industryPicker.show();
        }


    }

    /**
     * 功能描述：选择企业人数范围
     */
    private void showStaffSizePicker() {
        // With no size list loaded, the click does nothing.
        if (staffSizeList == null) {
            return;
        }

        if (staffSizePicker == null) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int op1, int op2, int op3, View v) {
                    // The index is kept so the next show opens on the same range.
                    staffSizeIndex = op1;
                    selectedStaffSize = staffSizeList.get(op1);
                    staffSizeView.setText(selectedStaffSize.getPickerViewText());
                }
            });
            pickerOptions.setDividerColor(getResources().getColor(R.color.common_d8d8d8));
            pickerOptions.setSelectOptions(1, 0);
            pickerOptions.setBgColor(-1);
            pickerOptions.setTitleBgColor(-1);
            pickerOptions.setCancelColor(getResources().getColor(R.color.common_444));
            pickerOptions.setSubmitColor(getResources().getColor(R.color.common_3e59cc));
            pickerOptions.setTextColorCenter(getResources().getColor(R.color.common_222));
            pickerOptions.isDialog(false);
            pickerOptions.setOutSideCancelable(true);
            pickerOptions.setOutSideColor(getResources().getColor(R.color.common_4c000000));
            staffSizePicker = pickerOptions.build();
        }
        if (staffSizePicker != null) {
            staffSizePicker.setKeyBackCancelable(false);
            // The size wheel opens on the last chosen range, or the middle one at first.
            staffSizePicker.setSelectOptions(staffSizeIndex);
            staffSizePicker.setPicker(staffSizeList);
            staffSizePicker.show();
        }
    }

    /**
     * 功能描述：返回结果
     */
    private void setCreateResult(Boolean isCreate) {
        //将结果返回给上一级
        Intent extras = new Intent();
        // The caller tells created from cancelled by this flag, not by the result code.
        extras.putExtra("isCreate", isCreate);
        // RESULT_OK is sent on both paths.
        setResult(RESULT_OK, extras);
    }

    //打开页面并等待返回结果
    private void openActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // With form 4, the list screen reads mergeSaved and returns 1001 on back.
        intent.putExtra("form", 4);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The member selector answers 1001, and its departments and users are passed to the
        // presenter.
        if (requestCode == 1) {
            if (resultCode == 1001) {
                List<DepartmentsBean> depBeanList = LabelUtils.getDepartments();
                List<OtherUserBean> otherUserBeanList = LabelUtils.getSelectedOtherUsers();
                ((CreateOrganizationPresenter) presenter).submitMembers(depBeanList, otherUserBeanList);
            }
        } else if (requestCode == 2) {
            // The phone contacts answer RESULT_OK and hand the whole choice on in ChatContact (their store is cleared).
            if (resultCode == RESULT_OK) {
                // The current selection is replaced with whatever ChatContact holds.
                memberManager.clearAll();
                memberManager.addPendingAll(ChatContact.mSingleSelect);
                refreshMemberViews();
            }
        } else if (requestCode == 4) {
            // After edits on the list screen, the views are rebuilt from the manager and
            // ChatContact is resynced.
            if (resultCode == 1001) {
                refreshMemberViews();
                syncSelectedContacts();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Both shared stores are cleared so the next opening of this form starts empty.
        memberManager.clearAll();
        ChatContact.clear();
        super.onDestroy();
    }


    //刷新人员信息
    private void refreshMemberViews() {
        // The list is refilled in place because the adapter was built over it.
        selectedMembers.clear();
        selectedMembers.addAll(memberManager.mergeSaved());
        adminAddView.setText(getResources().getString(R.string.create_org_member_tip_str, "" + selectedMembers.size()));
        memberCountView.setText(selectedMembers.size() + "人");
        refreshMemberList();
    }

    private void syncSelectedContacts() {
        ChatContact.clear();
        // Only item types 313 and 291 go back into ChatContact, so type 292 entries are left out.
        for (BaseBean bean : memberManager.mergeSaved()) {
            ClickableBean clickableBean = (ClickableBean) bean;
            if (clickableBean.getItemViewType() == 313){
                ChatContact.mSingleSelect.add(bean);
            }else if (clickableBean.getItemViewType() == 291){
                ChatContact.mSingleSelect.add(bean);
            }
        }
    }


    //刷新已经选择的人员信息
    private void refreshMemberList() {
        // The member row is hidden when empty; otherwise it is shown and the adapter refreshed.
        if (selectedMembers.size() <= 0) {
            memberListLayout.setVisibility(View.GONE);
        } else {
            memberListLayout.setVisibility(View.VISIBLE);
            memberAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Maps each member by item type (291 contact name and phone, 313 user name and phone, 292
     * manual name and account) and skips other types; returns an empty list when none are
     * selected.
     */
    private List<CreateOrgUserBean> collectMembers() {
        List<CreateOrgUserBean> collectedMembers = new ArrayList<>();
        if (selectedMembers.size() > 0) {
            for (BaseBean bean : selectedMembers) {
                // Assumes every selected bean is a ClickableBean.
                int type = ((ClickableBean) bean).getItemViewType();
                switch (type) {
                    case 291:
                        ContactInfo contactInfo = (ContactInfo) bean;
                        CreateOrgUserBean contactBean = new CreateOrgUserBean();
                        contactBean.setUsername(contactInfo.getName());
                        contactBean.setAccount(contactInfo.getPhone());
                        collectedMembers.add(contactBean);
                        break;
                    case 313:
                        OtherUserBean otherBean = (OtherUserBean) bean;
                        CreateOrgUserBean bean1 = new CreateOrgUserBean();
                        bean1.setUsername(otherBean.getUsername());
                        bean1.setAccount(otherBean.getPhone());
                        collectedMembers.add(bean1);
                        break;
                    case 292:
                        ManualAddMemberBean manualMember = (ManualAddMemberBean) bean;
                        CreateOrgUserBean bean2 = new CreateOrgUserBean();
                        bean2.setUsername(manualMember.getUsername());
                        bean2.setAccount(manualMember.getAccount());
                        collectedMembers.add(bean2);
                        break;
                    default:
                        break;
                }
            }
        }
        return collectedMembers;
    }
}
