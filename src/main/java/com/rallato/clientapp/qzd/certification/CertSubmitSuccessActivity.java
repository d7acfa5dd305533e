/*
 * Shows the result screen after a certification is submitted. initViews binds the views and sets
 * the title to senior or primary certification. The submit button and back navigation both go
 * through onBackPressed, which sends a local action and finishes, while take_photo opens a call
 * dialog for the service number. The Unbinder from initViews is released in onDestroy.
 */
package com.rallato.clientapp.qzd.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.library.WeakRefHolder;

/**
 * 企业认证提交成功
 */
public class CertSubmitSuccessActivity extends WhiteBarBaseActivity {
  @BindView(R.id.top_title) TemplateTitle mTopTitle;
  @BindView(R.id.iv_cert_success) ImageView mIvCertSuccess;
  @BindView(R.id.take_photo) TextView mTakePhoto;
  @BindView(R.id.submit_btn) TextView mSubmitBtn;

  private Unbinder binder;

  @Override protected int getLayoutId() {
    return R.layout.activity_cert_submit_success;
  }

  @Override protected void initViews() {
    binder = ButterKnife.bind(this);
    boolean isSenior = getIntent().getBooleanExtra("isSenior", false);
    // -1 marks a missing extra, and then isSenior decides; otherwise only the value 2 gives the
    // senior title, e.g. authLevel 1 or 3 shows primary even if isSenior is true.
    int authLevel = getIntent().getIntExtra("authLevel",-1);
    mTopTitle.setBackListener(view -> onBackPressed());
    if(authLevel==-1){
      mTopTitle.setTitleText( isSenior ? getResources().getString(R.string.senior_certification) :
              getResources().getString(R.string.primary_authentication));
    }else{
      mTopTitle.setTitleText( authLevel==2  ? getResources().getString(R.string.senior_certification) :
              getResources().getString(R.string.primary_authentication));
    }

  }

  @Override protected WeakRefHolder createPresenter() {
    return null;
  }

  @OnClick({ R.id.submit_btn, R.id.take_photo }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.submit_btn:
        onBackPressed();
        break;
      case R.id.take_photo:
        // 拨打客服电话
        DialogUtils.showCallDialog(this, getResources().getString(R.string.serviceTel));
        break;
    }
  }

  @Override protected void onDestroy() {
    // binder is set only in initViews, and unbind throws if called a second time.
    binder.unbind();
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    sendLocalAction("com.finish.setting.activity.action");
    finish();
  }
}
