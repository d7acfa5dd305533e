/*
 * Collects a new member's name, phone, email, position, job number, departments, security level
 * and company-defined option values, then submits them through CompanyInfoPresenter. Setup
 * requests the company's options, which arrive in showCompany and fill the RecyclerView; edits to
 * those options flow back through onValueChanged into companyOptions. The name, phone and
 * department fields drive isCanSave through afterTextChanged, and both save paths require it. The
 * title action saves and then finishes, while the save-and-continue button sets isClear so
 * showInfo clears the form instead, letting the user add another member.
 */
package com.rallato.clientapp.organizational;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.rallato.clientapp.R;
import com.rallato.clientapp.R2;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.CompanyOP;
import com.rallato.clientapp.org.userdetail.bean.CompanyOptionBean;
import com.rallato.clientapp.bean.UserCompanyInfoBean;
import com.rallato.clientapp.callback.CompanyOrgView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.presenter.CompanyInfoPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.citypicker.bean.StaffSizeBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：手机号添加成员
 */
public class AddPhoneMemberActivity extends WhiteBarBaseActivity implements TextWatcher, CompanyOrgView, CompanyOptionAdapter.OptionValueListener {

    @BindView(R2.id.name_et)
    ClearEditText nameEt;
    @BindView(R2.id.phone_et)
    ClearEditText phoneEt;
    @BindView(R2.id.email_et)
    ClearEditText emailEt;
    @BindView(R2.id.position_et)
    ClearEditText positionEt;
    @BindView(R2.id.job_num_et)
    ClearEditText jobNumEt;
    @BindView(R2.id.department_tv)
    DrawableTextView departmentTv;
    @BindView(R2.id.security_level_tv)
    DrawableTextView securityLevelTv;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.title_tv)
    TemplateTitle titleTv;
    @BindView(R2.id.save_and_continue_btn)
    TextView saveAndContinueBtn;
    private Unbinder binder;

    /**
     * Set only by afterTextChanged; both save actions are ignored while it is false.
     */
    boolean isCanSave = false;
    CompanyInfoPresenter memberPresenter;

    /**
     * Security level choices, built on first use of the picker.
     */
    List<StaffSizeBean> staffSizes = new ArrayList<>();
    /**
     * Set by the save action just before saveMember and read in showInfo: true clears the form for
     * another entry, false finishes the screen.
     */
    private boolean isClear = false;

    CompanyOptionAdapter optionAdapter;
    /**
     * Shared with optionAdapter, so values edited in rows and reset by clearInputs are the same
     * objects sent with the new member.
     */
    List<CompanyOptionBean> companyOptions = new ArrayList<>();

    /**
     * The departments last picked; also sent as the "datas" extra when the department picker is
     * opened again.
     */
    private List<CurrentOneLevelDepartmentBean> departmentList = new ArrayList<>();
    /**
     * Comma-joined in list order by onActivityResult, e.g. ids 3 and 7 become "3,7"; saveMember
     * turns the commas into semicolons.
     */
    private String departmentIds;
    private String departmentNames;

    /**
     * 根据是否可保存更新按钮颜色
     */
    private void updateView(boolean isSelected) {
        if (isSelected) {
            titleTv.setMoreTextColor(getResources().getColor(R.color.color_3e59cc));
            saveAndContinueBtn.setBackgroundResource(R.color.color_3e59cc);
        } else {
            titleTv.setMoreTextColor(getResources().getColor(R.color.color_3e59cc_60));
            saveAndContinueBtn.setBackgroundResource(R.color.color_3e59cc_60);
        }
    }

    /**
     * 校验输入后保存成员信息
     */
    private void saveMember() {
        // The phone is checked again here because the focus check only shows a toast and does not
        // block saving. Email and job number are optional and are validated only when not blank.
        if (!TextCheckUtils.isPhoneNumber(phoneEt.getText().toString().trim())) {
            ToastUtils.showShortToastIfContextValid(this, getString(R.string.phone_model_error));
            return;
        }
        if (!StringUtils.isBlankOrNull(UtilViewKt.getTextString(emailEt))) {
            if (!TextCheckUtils.isEmail(UtilViewKt.getTextString(emailEt))) {
                ToastUtils.showShortToastIfContextValid(this, getString(R.string.email_model_error));
                return;
            }
        }
        if (!StringUtils.isBlankOrNull(UtilViewKt.getTextString(jobNumEt))) {
            if (!TextCheckUtils.isAlphanumeric(UtilViewKt.getTextString(jobNumEt))) {
                ToastUtils.showShortToastIfContextValid(this, getString(R.string.work_num_model_error));
                return;
            }
        }
        UserCompanyInfoBean userInfo = new UserCompanyInfoBean();
        // Both department strings come from onActivityResult and are sent with semicolons, so
        // "3,7" goes out as "3;7".
        userInfo.setDepartmentIds(this.departmentIds.replace(",", ";"));
        userInfo.setDepartmentNames(this.departmentNames.replace(",", ";"));// 换其他符号
        userInfo.setPhone(phoneEt.getText().toString().trim());
        userInfo.setUsername(nameEt.getText().toString().trim());
        userInfo.setEmail(emailEt.getText().toString().trim());
        userInfo.setPositionName(positionEt.getText().toString().trim());
        userInfo.setJobNumber(jobNumEt.getText().toString().trim());

        // A blank field means no level was picked and is sent as null; otherwise the picker's
        // label, a number from 0 to 10, is parsed.
        userInfo.setSecurityLevel(StringUtils.isBlankOrNull(securityLevelTv.getText().toString().trim()) ? null
                : ParseUtils.parseInt(securityLevelTv.getText().toString().trim()));
        // Sends the shared option list, including any "0" that a row stored when its field was
        // emptied.
        userInfo.setUserOptions(companyOptions);
        memberPresenter.addMember(userInfo);
    }

    /**
     * 清空已填写的内容
     */
    private void clearInputs() {
        // Each setText on name, phone or department fires afterTextChanged, which turns isCanSave
        // off and dims the save controls.
        nameEt.setText("");
        phoneEt.setText("");
        emailEt.setText("");
        positionEt.setText("");
        jobNumEt.setText("");
        departmentTv.setText("");
        securityLevelTv.setText("");
        // Option values are reset in place and the adapter redrawn, so the list keeps the same
        // items for the next member.
        for (int i = 0; i < companyOptions.size(); i++) {
            companyOptions.get(i).setValue("");
        }
        optionAdapter.notifyDataSetChanged();
    }

    public AddPhoneMemberActivity() {
    }

    /**
     * 当前登录用户的公司ID，未登录时返回空串
     */
    private String getLoginCompanyId() {
        LoginUserModel userInfo = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        if (userInfo != null) {
            return userInfo.getCompanyId();
        }
        return "";
    }

    /**
     * 选择安全级别
     */
    private void showSecurityLevelPicker() {
        // Filled only when empty, with eleven entries whose value and label are 0 through 10.
        if (StringUtils.isEmptyList(staffSizes)) {
            for (int i = 0; i < 11; i++) {
                StaffSizeBean staffSize = new StaffSizeBean();
                staffSize.setStaffSize(i);
                staffSize.setStaffName(i + "");
                staffSizes.add(staffSize);
            }
        }
        ClientUtils.showStaffSizePicker(this, staffSizes, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index picked in the first column and maps straight into
                // staffSizes.
                AddPhoneMemberActivity.this.securityLevelTv.setText(staffSizes.get(options1).getStaffName());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_phone_member;
    }

    @Override
    protected void initViews() {
        binder = ButterKnife.bind(this);
        // Starts dimmed because isCanSave is false until the required fields are filled.
        updateView(isCanSave);
        titleTv.setMoreTextAction(view -> {
            if (isCanSave) {
                isClear = false;
                /** 点击确定保存添加成员 */
                saveMember();
            }
        });

        // Only these three fields gate saving; email, position, job number and options do not.
        nameEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(this);
        departmentTv.addTextChangedListener(this);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        memberPresenter = new CompanyInfoPresenter(this, this, getCompositeDisposable());
        // The company's options arrive later in showCompany.
        memberPresenter.loadCompanyInfo(getLoginCompanyId());
        // On losing focus, a non-blank phone that fails the format check only produces a warning
        // toast; a blank phone is not flagged here.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtils.isBlankOrNull(phoneEt.getText().toString().trim())) {
                        if (!TextCheckUtils.isPhoneNumber(phoneEt.getText().toString().trim())) {
                            ToastUtils.showShortToastIfContextValid(AddPhoneMemberActivity.this, getString(R.string.phone_model_error));
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return memberPresenter;
    }

    @Override
    public void loadPage(int errorCode, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is whichever watched field changed, but all three required fields are re-read, so
        // clearing any one of them disables saving even when the others are filled.
        if (s.length() > 0
                && !StringUtils.isBlankOrNull(phoneEt.getText().toString().trim())
                && !StringUtils.isBlankOrNull(nameEt.getText().toString().trim())
                && !StringUtils.isBlankOrNull(departmentTv.getText().toString().trim())) {
            isCanSave = true;
        } else {
            isCanSave = false;
        }
        updateView(isCanSave);
    }

    @Override
    public void showInfo(Object data) {
        if (!StringUtils.isEmptyObject(data)) ToastUtils.showShortToastIfContextValid(this, data.toString());
        // After any message is shown, isClear decides between clearing the form for another entry
        // and closing the screen.
        if (isClear) { clearInputs(); }
        else {finish();}
    }

    @Override
    public void showCompany(CompanyOP op) {
        companyOptions.addAll(op.getCustomData());
        // optionAdapter exists only after this runs, and clearInputs relies on it.
        optionAdapter = new CompanyOptionAdapter(this, companyOptions);
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(this);
    }

    @Override
    public void showDepartments(List<CurrentOneLevelDepartmentBean> list) {

    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void onValueChanged(int position, String value) {
        // position is the row index carried by the adapter's watcher; it matches an index in
        // companyOptions because the adapter shows this same list.
        companyOptions.get(position).setValue(value);
    }

    @Override
    public void showEmpty() {
        // An empty response ends the session through logout.
        logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when opening DepartmentSelectActivity, and 1001 is the
        // result code that carries the selection.
        if (requestCode == 1000 && resultCode == 1001) {
            if (!StringUtils.isEmptyObject(data)) {
                departmentList.clear();
                departmentList.addAll((List<CurrentOneLevelDepartmentBean>) data.getSerializableExtra("datas"));
                StringBuilder name = new StringBuilder();
                StringBuilder id = new StringBuilder();
                // The last entry gets no trailing comma: departments A and B with ids 3 and 7 give
                // "3,7" and "A,B".
                for (int i = 0; i < departmentList.size(); i++) {
                    if (i == departmentList.size() - 1) {
                        id.append(departmentList.get(i).getDepartmentId());
                        name.append(departmentList.get(i).getDepartmentName());
                    } else {
                        id.append(departmentList.get(i).getDepartmentId()).append(",");
                        name.append(departmentList.get(i).getDepartmentName()).append(",");
                    }
                }
                departmentIds = id.toString();
                departmentNames = name.toString();
                // Setting the text fires afterTextChanged, which may enable saving.
                departmentTv.setText(departmentNames);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and click listeners that were set up in initViews.
        binder.unbind();
    }

    @OnClick({R2.id.department_tv, R2.id.security_level_tv, R2.id.save_and_continue_btn})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.department_tv) {
            Intent intent = new Intent(this, DepartmentSelectActivity.class);
            // Passes the current selection under the same "datas" key that the result is read
            // from.
            intent.putExtra("datas", (Serializable) departmentList);
            startActivityForResult(intent, 1000);
        } else if (viewId == R.id.security_level_tv) {
            showSecurityLevelPicker();
        } else if (viewId == R.id.save_and_continue_btn) {
            if (isCanSave) {
                // With isClear true, showInfo clears the form instead of finishing.
                isClear = true;
                saveMember();
            }
        }
    }
}
