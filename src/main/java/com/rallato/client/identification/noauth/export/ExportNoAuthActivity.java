/*
 * Shows a fixed guide page for export certification. Its action bar title is always
 * cert_export_action_bar_title. Back finishes the page, and the take_photo view opens a dialog
 * that offers to dial the service number.
 */
package com.rallato.client.identification.noauth.export;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.client.identification.R;
import com.rallato.client.identification.cert.CertInReviewNavigator;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

/**
 * 出口认证-未实名引导页
 */
public class ExportNoAuthActivity extends BaseActivity {
    private Unbinder unbinder;
    private CertInReviewNavigator certConfig;

    /**
     * Shows the number from R.string.serviceTel in a tip dialog whose listener dials it.
     */
    private void callServiceTel() {
        // 弹窗
        String contactTell = getResources().getString(R.string.serviceTel);
        TipDialogs.showSimpleTip(this, contactTell, getResources().getString(R.string.call), view -> SystemUtilsKt.dialPhone(ExportNoAuthActivity.this, contactTell));
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_actionbar_back).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.take_photo).setOnClickListener(v -> {
            callServiceTel();
        });
    }

    @Override
    public void initView(View parentView) {
        // The unbinder saved here is released in onDestroy, so this must run before the activity
        // is destroyed.
        unbinder = ButterKnife.bind(this);
        TextView actionbarTitle = findViewById(R.id.tv_actionbar_title);
        actionbarTitle.setText(R.string.cert_export_action_bar_title);
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_export_no_auth_layout;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (certConfig != null) {
            certConfig.reset();
        }
        super.onDestroy();
    }
}
