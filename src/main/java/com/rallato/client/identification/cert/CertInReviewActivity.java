/*
 * Shows a review-status page whose title, message, bottom button and service-contact section are
 * driven by a CertInReviewNavigator configuration. The configuration is fetched in onBeforeCreate
 * and read in initView to set texts and visibilities. initListener runs its click listener from
 * the bottom button. onDestroy calls reset on it when the page goes away.
 */
package com.rallato.client.identification.cert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.client.identification.R;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

public class CertInReviewActivity extends BaseActivity {
    private Unbinder unbinder;
    private CertInReviewNavigator certConfig;

    /**
     * Shows the service number from R.string.serviceTel in a tip dialog with a call label; the
     * listener passed in dials that same number.
     */
    private void callServiceTel() {
        // 弹窗
        String contactTell = getResources().getString(R.string.serviceTel);
        TipDialogs.showSimpleTip(this, contactTell, getResources().getString(R.string.call), view -> SystemUtilsKt.dialPhone(CertInReviewActivity.this, contactTell));
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Fetched before the view is built so initView and initListener can read it; it may be
        // null, and each use checks for that.
        certConfig = CertInReviewNavigator.Companion.getInstance();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_actionbar_back).setOnClickListener(v -> onBackPressed());

        // Runs the configured listener first, then closes the page in every case, even when no
        // listener is set.
        findViewById(R.id.buttom_btn_tv).setOnClickListener(v -> {
            if (certConfig != null && certConfig.getClickListener() != null) {
                certConfig.getClickListener().onClick(v);
            }
            onBackPressed();

        });

        findViewById(R.id.take_photo).setOnClickListener(v -> {
            callServiceTel();
        });
    }

    @Override
    public void initView(View parentView) {
        unbinder = ButterKnife.bind(this);
        if (certConfig != null) {
            // The value from getIconRes is used as the action bar title string; 0 leaves the
            // layout's own title.
            if (certConfig.getIconRes() != 0) {
                TextView actionbarTitle = findViewById(R.id.tv_actionbar_title);
                actionbarTitle.setText(certConfig.getIconRes());
            }

            if (certConfig.isVisible()) {
                findViewById(R.id.take_photo_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.take_photo_layout).setVisibility(View.GONE);
            }

            if (certConfig.getButtonRes() > 0) {
                TextView title = findViewById(R.id.cert_title_tv);
                title.setText(certConfig.getButtonRes());
            }

            TextView message = findViewById(R.id.cert_tip_tv);
            // Three cases: 0 hides the message, a positive id shows it with that text, and a
            // negative value shows it with the layout's text, e.g. -1 leaves it visible and
            // unchanged.
            if (certConfig.getMessageRes() == 0) {
                message.setVisibility(View.GONE);
            } else {
                message.setVisibility(View.VISIBLE);
                if (certConfig.getMessageRes() > 0) {
                    message.setText(certConfig.getMessageRes());
                }
            }
            View buttomLayout = findViewById(R.id.buttom_layout);
            // Follows the same 0, positive and negative rule as the message: getTitleRes decides
            // whether the bottom layout shows and labels the bottom button.
            if (certConfig.getTitleRes() == 0) {
                buttomLayout.setVisibility(View.GONE);
            } else {
                buttomLayout.setVisibility(View.VISIBLE);
                if (certConfig.getTitleRes() > 0) {
                    TextView buttomBtn = findViewById(R.id.buttom_btn_tv);
                    buttomBtn.setText(certConfig.getTitleRes());
                }
            }
        }
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_cert_in_review;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // initView must have run before this, because unbinder is only assigned there.
        unbinder.unbind();
        if (certConfig != null) {
            certConfig.reset();
        }
        super.onDestroy();
    }
}
