/*
 * Shows an empty-state screen with a push button and a bottom button that opens ProjectLibActivity
 * with 2, 2 and then closes this screen. The isHideLook extra clears the bottom button's text. A
 * tap on the push button calls ClientUtils.checkPerfectInformationTime with an
 * AttestationTipListener for this activity. A CasePresenter built in initViews answers through the
 * AppCaseCountView callbacks: loadPage toasts a failure, showEmpty logs out, and showError records
 * the time and then shows the success toast.
 */
package com.rallato.clientapp.intellectuaproperty.matchinfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.policysupport.ipoverview.AppCaseCountInfo;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.overview.view.AppCaseCountView;
import com.rallato.clientapp.policysupport.presenter.CasePresenter;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD;
import com.rallato.library.WeakRefHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

//没有认证时，会进入到这里
@Route(path = "/app/rallato/AttestationTipActivity")
public class AttestationTipActivity extends WhiteBarBaseActivity implements AppCaseCountView {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.empty_layout)
    EmptyView emptyLayout;
    private Unbinder unbinder;
    /**
     * This is created in initViews with this activity passed twice and the base class's composite
     * disposable.
     */
    CasePresenter presenter2;
    /**
     * This is fetched at the start of initViews; showError reads the user and company ids from it.
     */
    IQzdLoginHelperProvider loginHelper;

    /**
     * 显示推送成功
     */
    final void showPushSuccess() {
        ToastUtils.showLongToast(this, getResources().getString(R.string.push_successful));
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_tip;
    }

    @Override
    protected void initViews() {
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        unbinder = ButterKnife.bind(this);
        // The presenter is built after loginHelper is set, so its callbacks can rely on the ids
        // being there.
        presenter2 = new CasePresenter(this, this, getCompositeDisposable());
        topTitle.setTitleText(getResources().getString(R.string.project_auth));
        emptyLayout.setEmptyImageByType(16);
        emptyLayout.setEmptyTitle(getResources().getString(R.string.auth_tip_str));
        emptyLayout.setBtnClickViewShow(true);
        emptyLayout.setBtnTextColor(getResources().getColor(R.color.white));
        emptyLayout.setBtnText(getResources().getString(R.string.push_to_admin));
        emptyLayout.setBtnBackground(R.drawable.shape_3e59cc_bg);
        if (getIntent().getBooleanExtra("isHideLook", false)) {
            // With isHideLook true the button text is cleared, but the click listener below is
            // attached either way.
            emptyLayout.setBottomBtnText("");
        } else {
            emptyLayout.setBottomBtnText(getResources().getString(R.string.see_str));
        }
        emptyLayout.setBottomBtnOnClickLisenner(view -> {
            ProjectLibActivity.Companion.start(AttestationTipActivity.this, 2, 2);
            finish();
        });
        emptyLayout.setBtnOnClickLisenner(view -> {
            // Taps for which isFastClick(800) reports true are ignored, so the check runs only for
            // spaced-out taps.
            if (!ClickUtils.INSTANCE.isFastClick(800)) {
                ClientUtils.checkPerfectInformationTime(this, new AttestationTipListener(this));
            }
        });
    }


    @Override
    public void showCaseCount(AppCaseCountInfo appCaseCountInfo) {

    }

    @Override
    public void loadPage(int page, String message) {
        // The page and message are ignored, and the fixed failure text is always shown.
        ToastUtils.showLongToast(this, "推送失败");
    }

    @Override
    public void showEmpty() {
        // An empty result from the presenter logs the user out of the app.
        logout();
    }

    @Override
    public void showError(String message) {
        // The DAO stores 0 and the current time for this user and company, then the success toast
        // follows.
        UserAndCompanyBeanDaoCRUD.getInstance(this).saveTime(loginHelper.getUserId(), loginHelper.getCompanyId(), 0L, System.currentTimeMillis());
        showPushSuccess();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
