/*
 * Shows a company's certification record with a status icon, status text and a button that leads
 * to reselecting a certification. initViews reads authType, authLevel and isAdmin from the intent,
 * registers a network listener and fills infoList with placeholder rows. It then requests the
 * record from the presenter with type 1 and attaches the list to the RecyclerView. showResult
 * rebuilds infoList from the returned CompanyAuthModel and refreshes the status views; the
 * certStatus and hasAuthentication it stores also decide where the button leads. isFirstLoad keeps
 * reconnects from reloading until the first result or error has arrived.
 */
package com.rallato.clientapp.qzd.certification;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.client.identification.bean.CompanyAuthModel;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.auth.AuthInfoBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QZDBroadcastManagerHelperKt;
import com.rallato.clientapp.qzd.certification.presenter.CompanyAuthPresenter;
import com.rallato.clientapp.qzd.certification.presenter.CompanyAuthView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证详情
 */

public class CheckCertActivity extends WhiteBarBaseActivity<CompanyAuthPresenter> implements
    OnItemClickListener, CompanyAuthView {
    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.iv_certification_status)
    ImageView mIvCertificationStatus;
    @BindView(R.id.tv_certification_status)
    TextView mTvCertificationStatus;
    @BindView(R.id.rv_check)
    RecyclerView mRvCheck;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    private Unbinder binder;
    private GenericItemAdapter adapter;
    /**
     * Filled from intent extras with -1 as default; showResult reads its own locals of the same
     * names from the model and leaves these unchanged.
     */
    private Integer authType;
    private Integer authLevel;
    /**
     * True until showResult or showError runs; until then a regained connection does not trigger a
     * reload.
     */
    private boolean isFirstLoad = true;
    private boolean isAdmin;
    /**
     * Rows shown by the adapter; the same list object is cleared and refilled, then the adapter is
     * notified.
     */
    private List<BaseBean> infoList = new ArrayList<>();
    private CompanyAuthModel authModel;
    /**
     * Set from the model in showResult and compared against 0 and 4 to choose the button label and
     * where the button leads.
     */
    private int hasAuthentication;
    /**
     * Set in showResult; 2 is handled as not passed and every other value as passed, while only 1
     * also adds the number and organisation-type rows.
     */
    private int certStatus;
    private IQzdLoginHelperProvider loginHelper;

    /**
     * Example: certStatus 2 with hasAuthentication 3 gives update_cert and
     * update_cert_un_pass_str; certStatus 2 with 0 gives recertification; certStatus 1 with 5
     * gives modify_cert and the pass text.
     */
    private void showStatusTexts() {
        if (certStatus == 2) {
            // 不通过
            if (hasAuthentication > 0) {
                if (hasAuthentication >= 4) {
                    mSubmitBtn.setText(getResources().getString(R.string.modify_cert));
                    mTvCertificationStatus
                        .setText(getResources().getString(R.string.modify_cert_un_pass_str));
                } else {
                    mSubmitBtn.setText(getResources().getString(R.string.update_cert));
                    mTvCertificationStatus
                        .setText(getResources().getString(R.string.update_cert_un_pass_str));
                }
            } else {
                mSubmitBtn.setText(getResources().getString(R.string.recertification));
                mTvCertificationStatus
                    .setText(getResources().getString(R.string.cert_company_audit_un_pass_str));
            }
        } else {
            // 通过
            if (hasAuthentication >= 4) {
                mSubmitBtn.setText(getResources().getString(R.string.modify_cert));
            } else {
                mSubmitBtn.setText(getResources().getString(R.string.update_cert));
            }
            mTvCertificationStatus
                .setText(getResources().getString(R.string.cert_company_audit_pass_str));
        }
    }

    private void showCertStatus() {
        if (certStatus == 2) {
            // 不通过
            mIvCertificationStatus.setImageResource(R.drawable.icon_cert_failure);
        } else {
            // 通过
            mIvCertificationStatus.setImageResource(R.drawable.icon_cert_success);
        }
        // For hasAuthentication 1, or any value outside 0 and 2 to 5, only the icon changes and
        // the texts keep what they showed before.
        if (hasAuthentication == 0 || hasAuthentication == 2 || hasAuthentication == 3
            || hasAuthentication == 4 || hasAuthentication == 5) {
            showStatusTexts();
        }
    }

    private void registerNetworkListener() {
        QZDBroadcastManagerHelperKt.register(this, new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onConnectionChanged(boolean isNetworkConnected) {
                if (isNetworkConnected) {
                    // The first request is sent by loadInitialData, so a reconnect only reloads
                    // after a result or error has cleared isFirstLoad.
                    if (!isFirstLoad) {
                        if (isAdmin) {
                            // Admins request with a null company id, other users with the
                            // logged-in company's id.
                            presenter.loadCompanyAuthInfo(1, null);
                        } else {
                            presenter.loadCompanyAuthInfo(1, loginHelper.getCompanyId());
                        }
                    }
                    // The button follows connectivity: it is disabled while offline.
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });

    }

    private void initRecyclerView() {
        mRvCheck.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        adapter = new GenericItemAdapter<BaseBean>(this, infoList, this);
        mRvCheck.setAdapter(adapter);
    }

    private void loadInitialData() {
        // Placeholder rows show "-" until the record arrives; the certification-type row uses the
        // level from the intent.
        infoList.add(new AuthInfoBean("企业/组织名称", "-"));
        if (authType == null) {
            return;
        }
        infoList.add(new AuthInfoBean("工商执照注册号", "-"));
        infoList.add(new AuthInfoBean("组织类型", "-"));
        infoList.add(new AuthInfoBean(authLevel, "认证类型", ""));
        if (isFirstLoad) {
            if (isAdmin) {
                presenter.loadCompanyAuthInfo(1, null);
            } else {
                presenter.loadCompanyAuthInfo(1, loginHelper.getCompanyId());
            }
        }

    }


    /**
     * Passes updateOrModify and the last loaded model, which is still null if no result has
     * arrived, then finishes this screen.
     */
    private void openSelectCertification() {
        Intent intent = new Intent(this, SelectCertificationActivity.class);
        intent.putExtra("updateOrModify", true);
        intent.putExtra("CompanyAuthModel", authModel);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        binder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A rejected application with hasAuthentication 0 or less opens the selection screen
            // with no extras; every other case goes through openSelectCertification.
            case R.id.submit_btn:
                // 如果是不通过的情况
                if (certStatus == 2) {
                    if (hasAuthentication > 0) { // 已有认证，可以更新或修改
                        openSelectCertification();
                    } else {
                        ClientUtils.startActivityAndFinish(CheckCertActivity.this,
                            SelectCertificationActivity.class);
                    }
                } else {
                    openSelectCertification();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_cert;
    }

    @Override
    protected void initViews() {
        binder = ButterKnife.bind(this);
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        mTopTitle.setTitleText("企业认证");
        authType = getIntent().getIntExtra("authType", -1);
        authLevel = getIntent().getIntExtra("authLevel", -1);
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        registerNetworkListener();
        loadInitialData();
        initRecyclerView();
    }

    @Override
    protected CompanyAuthPresenter createPresenter() {
        return new CompanyAuthPresenter(this, this, getCompositeDisposable());
    }

    /**
     * Row clicks have no effect.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void showError(String msg, int type) {
        // Clearing isFirstLoad on error lets the next reconnect retry the load.
        isFirstLoad = false;
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public <T> void showResult(T data, int type) {
        // Updates to the list are skipped once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            isFirstLoad = false;
            // Only type 1, the type used in every presenter call here, carries a CompanyAuthModel.
            if (type == 1) {
                infoList.clear();
                authModel = (CompanyAuthModel) data;

                // These locals shadow the fields of the same names, so the intent values stay in
                // the fields.
                Integer authLevel = authModel.getAuthLevel();
                Integer authType = authModel.getAuthType();
                hasAuthentication = authModel.getHasAuthentication();
                String refuseMsg = authModel.getRefuseMsg();
                certStatus = authModel.getStatus();
                int cardType = authModel.getCompanyCardType();

                infoList.add(new AuthInfoBean("企业/组织名称", authModel.getCompanyAuthName()));
                // Without an auth type only the name row is shown, and the status is still updated
                // before returning.
                if (authType == null) {
                    adapter.notifyDataSetChanged();
                    showCertStatus();
                    return;
                }
                // Number and organisation-type rows appear only for certStatus 1; an authType
                // outside 1 to 3 adds neither.
                if (certStatus == 1) {
                    // 对组织类型，证件类型处理
                    switch (authType) {
                        case 1:
                            // cardType 0 shows the unified credit code and any other value shows
                            // the register number, e.g. authType 1 with cardType 1 gives the
                            // cert_company_register_no_str label and getRegNumber().
                            infoList.add(new AuthInfoBean(
                                    getString(cardType == 0 ? R.string.unified_credit_code : R.string.cert_company_register_no_str),
                                    cardType == 0 ?
                                            authModel.getUnifiedCreditCode() :
                                            authModel.getRegNumber()));
                            infoList.add(new AuthInfoBean("组织类型", "企业"));
                            break;
                        case 2:
                            // Administrative and other organisations use the organisation code
                            // instead of a register number when cardType is not 0.
                            infoList.add(new AuthInfoBean(
                                    getString(cardType == 0 ? R.string.unified_credit_code : R.string.organization_code),
                                    cardType == 0 ? authModel.getUnifiedCreditCode() : authModel.getOrgCode()));
                            infoList.add(new AuthInfoBean("组织类型", "行政/事业单位"));
                            break;
                        case 3:
                            infoList.add(new AuthInfoBean(
                                    getString(cardType == 0 ? R.string.unified_credit_code : R.string.organization_code),
                                    cardType == 0 ? authModel.getUnifiedCreditCode() : authModel.getOrgCode()));
                            infoList.add(new AuthInfoBean("组织类型", "其他组织"));
                            break;
                    }
                }
                infoList.add(new AuthInfoBean(authLevel, "认证类型", ""));
                // Rejected records get a final row with the refusal message.
                if (certStatus == 2) {
                    infoList.add(new AuthInfoBean("拒绝理由", refuseMsg));
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for every result, refreshing the icon and texts from the stored certStatus and
        // hasAuthentication.
        showCertStatus();
    }
}
