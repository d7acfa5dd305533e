/*
 * Shows the details of one service demand, loaded by the id passed in the launching Intent under
 * the "id" extra. initViews binds the views, creates a ServiceDemandPresenter and asks it to load
 * the demand. The presenter answers through the ServiceDemandView callbacks. showDemand then fills
 * each row and hides any row whose value is blank. A failed load shows the message as a toast, and
 * an empty result logs the user out.
 */
package com.rallato.clientapp.serviceapply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandVO;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.callback.ServiceDemandView;
import com.rallato.clientapp.presenter.ServiceDemandPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.WeakRefHolder;

public class ServiceDemandDetailActivity extends WhiteBarBaseActivity implements ServiceDemandView {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.type_lly)
    LinearLayout typeLly;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.company_lly)
    LinearLayout companyLly;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.phone_lly)
    LinearLayout phoneLly;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.desc_lly)
    LinearLayout descLly;
    @BindView(R.id.check_plan_tv)
    TextView checkPlanTv;
    /**
     * Set only by initViews, so it stays null if the views were never bound.
     */
    private Unbinder unbinder;
    private ServiceDemandPresenter presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initViews has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_demand_detail;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because every @BindView field below is null until
        // ButterKnife.bind fills it.
        unbinder = ButterKnife.bind(this);
        topTitle.setTitleText(getResources().getString(R.string.demand_detail));
        presenter = new ServiceDemandPresenter(this, this, getCompositeDisposable());
        // A missing extra gives null here, which is passed on to the presenter unchanged.
        String demandId = getIntent().getStringExtra("id");
        presenter.loadDemandById(demandId);
    }

    @OnClick({R.id.check_plan_tv})
    public void onViewClicked() {
        
    }

    @Override
    public void showDemand(ServiceDemandBean demandBean) {
        // Nothing is drawn unless StringUtils.isNull reports a bean, so the layout keeps its
        // inflated defaults.
        if (!StringUtils.isNull(demandBean)) {
            bindDetail(demandBean);
        }
    }

    @Override
    public void showDemandVO(ServiceDemandVO demandBeans) {

    }

    @Override
    public void showDemandDetail(ServiceDemandBean demandBean) {
        
    }

    /**
     * Applies one rule to each row: a blank or null value hides the row (GONE, so it takes no
     * space), otherwise the row is shown and filled. Types are turned into labels by
     * ClientUtils.buildTypeLabels. For example, a bean with a company name but a blank phone shows
     * the company row and hides the phone row.
     */
    private void bindDetail(ServiceDemandBean demandBean){
        if (StringUtils.isBlankOrNull(demandBean.getTypes())) {
            typeLly.setVisibility(View.GONE);
        } else {
            typeLly.setVisibility(View.VISIBLE);
            typeTv.setText(ClientUtils.buildTypeLabels(this, demandBean.getTypes()));
        }
        if (StringUtils.isBlankOrNull(demandBean.getCompanyName())) {
            companyLly.setVisibility(View.GONE);
        } else {
            companyLly.setVisibility(View.VISIBLE);
            companyTv.setText(demandBean.getCompanyName());
        }
        if (StringUtils.isBlankOrNull(demandBean.getPhone())) {
            phoneLly.setVisibility(View.GONE);
        } else {
            phoneLly.setVisibility(View.VISIBLE);
            phoneTv.setText(demandBean.getPhone());
        }
        if (StringUtils.isBlankOrNull(demandBean.getDesc())) {
            descLly.setVisibility(View.GONE);
        } else {
            descLly.setVisibility(View.VISIBLE);
            descTv.setText(demandBean.getDesc());
        }
        // The plan button depends on the scheme number. With none, it shows the no-contract text
        // and is disabled. With one, it is restyled with white text and the shape_bg_457
        // background, and is enabled.
        if (StringUtils.isBlankOrNull(demandBean.getSchemeNo())) {
            checkPlanTv.setText(getResources().getString(R.string.no_contract));
            checkPlanTv.setEnabled(false);
        } else {
            checkPlanTv.setText(getResources().getString(R.string.check_contract));
            checkPlanTv.setTextColor(getResources().getColor(R.color.white));
            checkPlanTv.setBackgroundResource(R.drawable.shape_bg_457);
            checkPlanTv.setEnabled(true);
        }
        
    }


    @Override
    public void loadPage(int reason, String msg) {
        // The reason code is ignored, and only msg is shown, and only while this context is still
        // valid.
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void showEmpty() {
        // An empty result is treated as a reason to log out, using the inherited logout().
        logout();
    }
}
