/*
 * Shown when the company has not been authenticated: it sets the title and turns the empty view
 * into a prompt whose button opens SelectCertificationActivity and closes this screen.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.qzd.certification.SelectCertificationActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.WeakRefHolder;

public class NotAuthActivity extends WhiteBarBaseActivity {
    @BindView(R.id.empty_layout)
    EmptyView emptyView;
    @BindView(2131430035)
    TemplateTitle mTopTitle;
    private Unbinder unbinder;

    /**
     * This screen has no presenter.
     */
    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the fields bound in initViews; this depends on initViews having run.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_auth;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getResources().getString(R.string.industry_overview));
        emptyView.setEmptyImageByType(9);//设置图标
        emptyView.setBtnClickViewShow(true);//设置可见
        emptyView.setBtnText(getResources().getString(R.string.to_auth));//设置文字
        emptyView.setBtnTextColor(getResources().getColor(R.color.white));//设置文字颜色
        emptyView.setBtnBackground(R.drawable.shape_3e59cc_bg);//设置背景
        // Opens certification selection and closes this screen in one call, so Back does not
        // return to the prompt.
        emptyView.setBtnOnClickLisenner(view -> ClientUtils.startActivityAndFinish(NotAuthActivity.this, SelectCertificationActivity.class));
    }
}
