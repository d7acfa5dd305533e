/*
 * Confirmation screen shown after a demand is submitted. initViews reads the demand id from the
 * "id" extra. The two buttons either return to HomeActivity or open the demand's detail screen,
 * and each finishes this screen.
 */
package com.rallato.clientapp.serviceapply;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.WeakRefHolder;

public class ServiceApplySuccessActivity extends WhiteBarBaseActivity {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    private Unbinder unbinder;
    private String demandId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.back_first_btn, R.id.check_detail_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_first_btn:
                // The "position" extra of 2 is passed to HomeActivity as is; this screen then
                // finishes so that going back does not return here.
                startActivity(new Intent(ServiceApplySuccessActivity.this, HomeActivity.class).putExtra("position", 2));
                finish();
                break;
            case R.id.check_detail_btn:
                // Without an id the tap is ignored and the screen stays open.
                if (StringUtils.isBlankOrNull(demandId)) return;
                startActivity(new Intent(ServiceApplySuccessActivity.this, ServiceDemandDetailActivity.class).putExtra("id", demandId));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_apply_success;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);

        topTitle.setTitleText(getResources().getString(R.string.release_demand));

        demandId = getIntent().getStringExtra("id");
    }
}
