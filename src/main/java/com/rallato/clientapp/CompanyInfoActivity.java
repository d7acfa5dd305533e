/*
 * Shows a company invitation read from a scanned QR code and lets the user send a join request for
 * it. initViews binds the views and then calls initData, which reads the "codeId" and
 * "CompanyInfoBean" extras. With a bean, showCompanyInfo fills the header, inviter and applicant
 * cards; without one, an empty state offers a rescan that first asks for permissions and then
 * opens the scanner. Both action buttons send the same request under request code 1, and onSuccess
 * uses the joinClicked flag to decide whether the screen stays open or closes. The view binding is
 * released in onDestroy.
 */
package com.rallato.clientapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.bean.InviteCompanyBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.presenter.RequestPresenter;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils;
import com.rallato.clientapp.widget.qrcode.android.CaptureActivity;
import com.rallato.clientapp.widget.qrcode.config.ZxingConfig;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.view.ErrorView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.io.Serializable;

/**
 * Serves as the presenter's ErrorView for request results and as the callback for the camera and
 * storage permission request made before scanning.
 */
public class CompanyInfoActivity extends WhiteBarBaseActivity<RequestPresenter> implements ErrorView, PermissionUtils.PermissionCallback {

    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.iv_company_logo)
    ImageView mIvCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_inviter_name)
    TextView mTvInviterName;
    @BindView(R.id.tv_join_state)
    TextView tvJoinState;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.head_tv)
    TextView mHeadTv;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.the_company_name)
    TextView mCompanyName;
    @BindView(R.id.inviter)
    TextView mInviter;
    @BindView(R.id.invite_time)
    TextView mInviteTime;
    @BindView(R.id.applyName)
    TextView mApplyName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.join_company_btn)
    TextView mJoinCompanyBtn;
    @BindView(R.id.wait_view)
    CardView mWaitView;
    @BindView(R.id.apply_view)
    CardView mApplyView;
    @BindView(R.id.qrcode_empty)
    EmptyView emptyView;
    /**
     * Holds the invitation on screen; it is set only when the launching intent carries the bean,
     * and click handling and onSuccess read it again later.
     */
    private InviteCompanyBean companyInfo;
    private Unbinder binder;

    /**
     * Holds the QR code id from the intent, which is passed unchanged to every join request.
     */
    private String codeId;

    /**
     * Returns the logged-in user's phone run through StringUtils.orEmpty, or an empty string when
     * the provider has no login info.
     */
    private String getMaskedPhone(IQzdLoginHelperProvider helper) {
        LoginUserModel loginInfo = helper.getLoginInfo();
        if (loginInfo != null) {
            return StringUtils.orEmpty(loginInfo.getPhone());
        } else {
            return "";
        }
    }

    /**
     * Both buttons send the same request with request code 1. Only the join button sets
     * joinClicked, and onSuccess reads that flag to choose between staying open and closing.
     */
    @OnClick({R.id.join_company_btn, R.id.apply_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.join_company_btn:
                // A nonzero isIntoCompany is the case where showCompanyInfo relabelled this button
                // as a confirm button, so a click here only closes the screen.
                if (companyInfo.getIsIntoCompany() == 0) {
                    joinClicked = true;
                    presenter.inviteCompanyByQr(1, codeId);
                } else {
                    finish();
                }
                break;
            case R.id.apply_again:
                presenter.inviteCompanyByQr(1, codeId);
                break;
        }
    }

    /**
     * Asks for camera and storage permission with request code 800. The result comes back through
     * onPermissionGranted or onPermissionDenied on this activity.
     */
    private void capture() {
        PermissionUtils.requestPermissions(this, new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE}, 800, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionUtils, which calls one of the two permission
        // callbacks below.
        PermissionUtils.handleRequestResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        //扫一扫
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        // Opens the scanner for a result with request code 273, passing a ZxingConfig with shake
        // enabled under the "zxingConfig" extra.
        this.startActivityForResult(intent, 273);
    }

    public void onLoginInvalid() {
        logout();
    }

    @Override
    public void onPermissionDenied(int requestCode, String statusText) {
        //跳转到设置
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ToastUtils.showShortToastIfContextValid(this, getString(R.string.no_privileges_cannot_be_scanned));
    }

    @Override
    public void showError(int requestCode, String errorMsg) {
        ToastUtils.showShortToastIfContextValid(this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        // binder is still null if initViews never ran. Unbinding nulls every bound view, so
        // nothing may touch those views after this point.
        if (binder != null) {
            binder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // The views must be bound before initData runs, because both of its branches write to
        // bound views.
        binder = ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        codeId = getIntent().getStringExtra("codeId");
        // The bean arrives as a Serializable extra. When it is absent, the screen falls back to an
        // empty state with a rescan button.
        Serializable info = getIntent().getSerializableExtra("CompanyInfoBean");
        if (info != null) {
            companyInfo = (InviteCompanyBean)info;
            showCompanyInfo();
        } else {
            mTopTitle.setTitleText(getString(R.string.invite_you));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyImageByType(17);
            // Stretches the empty view's content to full width. The bottom button also gets full
            // width, a fixed height, top and side margins from dimension resources, and centred
            // gravity.
            ViewGroup.LayoutParams layoutParams = emptyView.getContentLayout().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            emptyView.getContentLayout().setLayoutParams(layoutParams);
            LinearLayout.LayoutParams bottomLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_88));
            bottomLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.common_126);
            bottomLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.common_64);
            bottomLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.common_64);
            bottomLayoutParams.gravity = Gravity.CENTER;
            emptyView.getBottomBtnView().setLayoutParams(bottomLayoutParams);
            emptyView.getBottomBtnView().setGravity(Gravity.CENTER);
            emptyView.setBottomBtnText("重新扫描");
            emptyView.setBottomBtnTxtColor(getResources().getColor(R.color.white));
            emptyView.setBottomBtnTxtBackground(R.drawable.shape_bg_457);
            // The rescan button goes through capture, so the scanner opens only after the
            // permissions are granted.
            emptyView.setBottomBtnOnClickLisenner(v -> {
                capture();
            });
        }
    }

    @SuppressLint("SetTextI18n")
    protected void showCompanyInfo() {
        // An isIntoCompany of 0 shows the tip and hides the joined-state label. Any other value
        // shows the joined label and turns the join button into a confirm button.
        if (companyInfo.getIsIntoCompany() == 0) {
            mTvTip.setVisibility(View.VISIBLE);
            tvJoinState.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.GONE);
            tvJoinState.setVisibility(View.VISIBLE);
            mJoinCompanyBtn.setText("确定");
            tvJoinState.setText("你已加入该公司");
        }
        ImageLoadUtils.loadCircleImageSized(this, companyInfo.getCompanyLogo(), R.mipmap.common_company_default_logo, mIvCompanyLogo);
        //判断是否有头像
        String headPortrait = companyInfo.getHeadPortrait();
        // When the portrait URL is blank or null, a text avatar generated from the inviter's
        // username is shown in place of the image.
        if (StringUtils.isBlankOrNull(headPortrait)) {
            mHeadTv.setVisibility(View.VISIBLE);
            mHeadIv.setVisibility(View.GONE);
            mHeadTv.setText(AvatarUtils.Companion.generate(companyInfo.getUsername()));
        } else {
            mHeadTv.setVisibility(View.GONE);
            mHeadIv.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadCircleImage(this, headPortrait, mHeadIv);
        }
        mTvCompanyName.setText(companyInfo.getCompanyName());
        mCompanyName.setText(companyInfo.getCompanyName());
        mTvInviterName.setText(companyInfo.getUsername());
        mInviter.setText("邀请人： " + companyInfo.getUsername());
        // A blank invite time falls back to the current date, so the label is never left with only
        // its prefix.
        if (!StringUtils.isBlankOrNull(companyInfo.getInviteTime())) {
            mInviteTime.setText("邀请时间： " + DateUtils.getTime3(companyInfo.getInviteTime()));
        } else {
            mInviteTime.setText("邀请时间： " + DateUtils2.currentDate());
        }
        mTopTitle.setTitleText(getString(R.string.invite_you));
        // The applicant's name and phone come from the current login provider, not from the
        // invitation.
        IQzdLoginHelperProvider helper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        mApplyName.setText("姓名： " + helper.getUserName());
        mPhone.setText("手机： " + getMaskedPhone(helper));
        // Status 0 shows the wait card. Any other status shows the apply card, whose apply-again
        // button sends the request again.
        if (companyInfo.getStatus() != 0) {
            mWaitView.setVisibility(View.GONE);
            mApplyView.setVisibility(View.VISIBLE);
        } else {
            mWaitView.setVisibility(View.VISIBLE);
            mApplyView.setVisibility(View.GONE);
        }

    }

    @Override
    public RequestPresenter createPresenter() {
        return new RequestPresenter(this, this, getCompositeDisposable());
    }

    /**
     * Set only by the join button, and cleared by the next successful response with request code
     * 1.
     */
    boolean joinClicked = false;

    @Override
    @SuppressLint("SetTextI18n")
    public <T> void onSuccess(T data, int requestCode) {
        // Request code 1 is the join request; responses with any other code are ignored here.
        if (requestCode == 1) {
            tvJoinState.setVisibility(View.VISIBLE);
            mTvCompanyName.setText(companyInfo.getCompanyName());
            mCompanyName.setText(companyInfo.getCompanyName());
            tvJoinState.setText("等待管理员审核");
            ToastUtils.showShortToast(this, getString(R.string.send_apply_success));
            mWaitView.setVisibility(View.VISIBLE);
            mApplyView.setVisibility(View.GONE);
            // Example: a join click sets the flag, the success clears it, and the screen stays to
            // show the waiting state. An apply-again click leaves the flag false, so the same
            // success closes the screen.
            if (joinClicked) {
                joinClicked = false;
            } else {
                finish();
            }

        }
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        ToastUtils.showShortToastIfContextValid(this, errorMsg);
    }
}
