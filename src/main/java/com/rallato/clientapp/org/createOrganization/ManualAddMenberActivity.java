/*
 * Lets the user enter a member's name and phone number by hand and submit them to the organisation
 * one at a time. Each text change re-checks the inputs and enables the add button only when the
 * name is non-empty and the phone has 11 characters. A click runs the stricter isInputValid check
 * and rejects entries already in the shared SelectionManager's pending set. Otherwise it sends a
 * one-item list to the presenter and stages the bean as pending. The presenter answers through
 * showManualMembers or showError, and every exit shown here leaves with result code 1001.
 */
package com.rallato.clientapp.org.createOrganization;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.createOrganization.contract.ManualMembersView;
import com.rallato.clientapp.org.createOrganization.presenter.ManualAddMemberPresenter;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.utils.RecyclerViewUtils;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 手动添加成员
 */
@Route(path = "/org/ManualAddMenberActivity")
public class ManualAddMenberActivity extends OldBaseBlackStatusActivity implements ManualMembersView, View.OnClickListener {

    private TextView addButton;
    private ClearEditText phoneEdit;
    private ClearEditText usernameEdit;
    private TextView peopleCountTv;

    /**
     * Obtained from SelectionManager.getInstance() in initContent; the duplicate check, the
     * pending list and the people count all read it.
     */
    private SelectionManager selectedMembers;// 保存已选人的结果

    private TextView errorTip;

    /**
     * 校验输入的用户名和手机号，不通过时显示错误提示
     */
    private boolean isInputValid() {
        // The checks run in order and return at the first failure, so only one message is ever
        // shown.
        if (usernameEdit.getText().toString().length() <= 0) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(resources.getString(R.string.register_check_error_username_not_null));
            return false;
        }
        // Spaces are removed before checking, so formatting spaces in the field do not count
        // toward the number.
        String tempPhone = phoneEdit.getText().toString().replace(" ", "");
        if (tempPhone.length() <= 0) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(resources.getString(R.string.phone_un_null_str));
            return false;
        }
        if (!TextCheckUtils.isPhoneNumber(tempPhone)) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(resources.getString(R.string.register_check_error_username_not_phone));
            return false;
        }
        errorTip.setVisibility(View.GONE);
        return true;
    }

    /**
     * 修改手动导入人数
     */
    private void updatePeopleCount() {
        // The count is the size of mergeSaved(), turned into a string and placed into the
        // has_add_people_num format.
        peopleCountTv.setText(String.format(getResources().getString(R.string.has_add_people_num),
                selectedMembers.mergeSaved().size() + ""));
    }

    /**
     * 清空输入框的的数据
     */
    private void clearInputs() {
        // Clearing the text also fires both text watchers, which run refreshAddButton; the
        // explicit setEnabled(false) keeps the button off either way.
        phoneEdit.setText("");
        usernameEdit.setText("");
        addButton.setEnabled(false);
    }

    /**
     * 刷新添加按钮
     */
    private void refreshAddButton() {
        // This check is looser than isInputValid, since it only counts 11 characters, so a click
        // can still fail on isPhoneNumber.
        addButton.setEnabled(hideErrorAndCheckInputs());
    }

    /**
     * 返回上一级并结束页面
     */
    private void finishWithResult() {
        // 通知上一级回调
        setResult(1001);
        // setResult must run before finish so the caller receives 1001; system back, the title
        // back arrow and the title's more text all come through here.
        finish();
    }

    // -------------------------------------------------Override-------------------------------------------------------------
    @Override
    public void showError(int errorCode, String errorMessage) {
        // Errors only show a toast; the inputs and the pending entry stay as they are.
        ToastUtils.showShortToastIfContextValid(this, errorMessage);
    }

    @Override
    public void showManualMembers(List<ManualAddMemberBean> manualAddMember) {
        // The toast names only the first returned entry, and only when the reply is non-empty.
        if (manualAddMember.size() > 0) {
            ToastUtils.showShortToastIfContextValid(this, "已注册名称为：" + manualAddMember.get(0).getUsername());
        }
        // Reached only after a reply from the presenter, so the fields are not cleared when the
        // request ends in showError.
        clearInputs();// 添加完毕后清空输入框的数据
        updatePeopleCount();// 刷新已选的人数
        usernameEdit.requestFocus();// 刷新后输入框自动获取焦点
        RecyclerViewUtils.showSoftInput(this, usernameEdit);

    }

    @Override
    public void onLoginInvalid() {
        gotoLogin();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    // ---------------------------------------------onclick-----------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // 手动添加成员
        if (view.getId() == R.id.add_remember_btn) {
            // A failed check has already shown its message in errorTip, so nothing is sent.
            if (!isInputValid()) return;
            ManualAddMemberBean bean = new ManualAddMemberBean();
            bean.setUsername(usernameEdit.getText().toString().trim());
            bean.setAccount(phoneEdit.getText().toString().trim().replace(" ", ""));
            // The bean is compared against the pending set only; a match shows a duplicate phone
            // toast and sends nothing.
            if (!selectedMembers.containsInPending(bean)) {
                List<ManualAddMemberBean> mList = new ArrayList<>();
                // addPending runs right after addMembers is called, whatever the presenter reports
                // later, so a repeat click with the same entry takes the duplicate branch.
                mList.add(bean);
                // 提交成员，结果在回调中处理
                ((ManualAddMemberPresenter) presenter).addMembers(mList);
                // 暂存至组织待添加集合中
                selectedMembers.addPending(bean);
            } else {
                ToastUtils.showLongToast(this, "手机号重复");
            }
        }
    }

    // ---------------------------------------------- 功能业务相关 -----------------------------------------------------------------

    @Override
    protected WeakRefHolder createPresenter() {
        // The presenter gets this activity as both context and view, plus the activity's composite
        // disposable for its subscriptions.
        return new ManualAddMemberPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_menber;
    }

    @Override
    protected void initContent() {
        // The page name is the company name from the login helper provider.
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        selectedMembers = SelectionManager.getInstance();
        addButton = findViewById(R.id.add_remember_btn);
        errorTip = findViewById(R.id.errorTip);
        usernameEdit = findViewById(R.id.username_layout);
        phoneEdit = findViewById(R.id.phone_layout);
        peopleCountTv = findViewById(R.id.people_num);
        // Runs before the listeners are attached, so the count is shown as soon as the page opens.
        updatePeopleCount();
        // setFilters replaces any filters already on the field and caps the username at 10
        // characters.
        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // 13 allows 11 digits plus two other characters, such as a number typed as "123 4567
        // 8901", which becomes 11 digits once spaces are removed.
        LabelUtils.setMaxLength(phoneEdit, 13);

        TemplateTitleView titleView = findViewById(R.id.top_title);
        titleView.setBackListener(view -> finishWithResult());
        titleView.setMoreTextColor(getResources().getColor(R.color.common_222));
        titleView.setMoreTextAction(view -> finishWithResult());
        initListeners();
    }

    /**
     * 设置添加按钮点击和输入框监听
     */
    private void initListeners() {
        addButton.setOnClickListener(this);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshAddButton();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The phone text is reformatted on each change; i2 is the number of characters
                // just inserted.
                RecyclerViewUtils.formatPhoneInput(phoneEdit, charSequence, i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Either field changing re-evaluates the add button.
                refreshAddButton();
            }
        });
    }

    /**
     * 隐藏错误提示，并判断是否已填写用户名和11位手机号
     */
    private boolean hideErrorAndCheckInputs() {
        // The tip is hidden on every edit, so an error from the last click disappears as soon as
        // the user types.
        errorTip.setVisibility(View.GONE);
        if (usernameEdit.getText().toString().length() <= 0) return false;
        String tempPhone = phoneEdit.getText().toString().replace(" ", "");
        return tempPhone.length() == 11;
    }
}
