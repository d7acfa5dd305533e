/*
 * Shows the government support list screen. initView binds the views, tints the header, wires the
 * collapsing app bar and the pull-to-refresh list, then asks the presenter for data; the presenter
 * answers through showProjects or loadPage, which refill the shared items list and pick one of
 * three states: the result list, the empty view or the no-network view. Tapping the search box or
 * search button opens the common search screen, and onDestroy releases the view bindings.
 */
package com.rallato.clientapp.market.search;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.rallato.clientapp.MarketActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.policysupport.condition.PolicyLabelVO;
import com.rallato.clientapp.callback.PolicyLabelView;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.presenter.PolicyCasePresenter;
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.DensityUtils;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.clientapp.widget.NoNetworkView;
import com.rallato.library.LibraryApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.gardelia.hcanyz.qzdlibrary.QZDContext;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider;
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper;
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.ThrottledDelegateAdapter;
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.ViewHelperKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 政府扶持搜索
 */
public class GovernmentSupportSearchActivity extends MarketActivity<PolicyCasePresenter> implements PolicyLabelView, OnRefreshListener {

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(com.rallato.clientapp.R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.ivSearch)
    ImageView mIvSearch;
    @BindView(R.id.searchResultRv)
    RecyclerView mSearchResultRv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.noNetView)
    NoNetworkView noNetView;
    @BindView(R.id.query_layout)
    LinearLayout searchLayout;
    @BindView(R.id.searchLayoutIv)
    ImageView searchLayoutIv;
    @BindView(R.id.searchLayoutStv)
    DrawableTextView searchLayoutStv;
    @BindView(R.id.smartRefreshView)
    SmartRefreshLayout smartRefreshView;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.view_bg)
    View viewBg;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroy; it stays null if the screen
     * is destroyed before initView runs.
     */
    private Unbinder unbinder;

    private ThrottledDelegateAdapter<HolderMetaDataProvider> adapter;
    /**
     * This same list instance is handed to the adapter, so showProjects changes it in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old rows.
     */
    private List<HolderMetaDataProvider> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_search;
    }

    @Override
    protected PolicyCasePresenter createPresenter() {
        return new PolicyCasePresenter(this, this, getCompositeDisposable());
    }

    @OnClick({R.id.back_btn, R.id.query_layout, R.id.search_btn})
    public void onViewClicked(View view) {
        // The search button and the search box share one branch; ids other than these three do
        // nothing.
        switch (view.getId()) {
            case R.id.search_btn:
            case R.id.query_layout:
                // Builds a search route with type 4 and the "项目库" scope and opens the common
                // search screen with it.
                String schema = QzdRouterHelper.Companion.buildSearchRouteSimple(4, "项目库", "", "default", "");
                QzdRouterHelper.Companion.openCommonSearch(GovernmentSupportSearchActivity.this, schema, "", false, false);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        // Must run first, because every following line uses fields this call fills in.
        unbinder = ButterKnife.bind(this);
        mTitleTv.setText("政府扶持");
        searchLayoutStv.setText("搜索政府扶持名称");
        viewBg.setBackgroundResource(R.mipmap.icon_government_support_header);
        mTitleTv.setTextColor(getResources().getColor(R.color.color_E7D4AA));
        searchLayoutStv.setTextColor(getResources().getColor(R.color.color_E7D4AA));
        DensityUtils.tintImage(this, searchLayoutIv, R.mipmap.common_search_gray, R.color.color_E7D4AA);
        DensityUtils.tintImage(this, ivBack, R.mipmap.common_icon_white_action_back, R.color.color_E7D4AA);
        DensityUtils.tintImage(this, mIvSearch, R.mipmap.common_email_left_menu_search, R.color.color_E7D4AA);
        searchLayout.setBackgroundResource(R.drawable.rectangle_232323_round_8pt_bg);
        // Both setups run before the request, so the adapter exists when the presenter's answer
        // reaches showProjects.
        initAppBar();
        initListAndRefresh();

        //请求数据
        presenter.searchPolicies(null);
        setNoNetRetryListener();
    }

    private void showResultState(List<ProjectInQueryBean> projectInQueryBeans) {
        // Results can arrive after the user leaves; a finishing or destroyed screen leaves its
        // views untouched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Connectivity decides first: offline, list and empty view are hidden and only the
        // no-network view shows, whatever the data; online, a non-empty list shows results and a
        // null or empty one shows the styled empty view.
        if (NetworkUtils.isNetworkConnected(this)) {
            showNoNetView(false);
            if (!StringUtils.isEmptyList(projectInQueryBeans)) {
                mSearchResultRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            } else {
                mSearchResultRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setTitleTxtColor(getResources().getColor(R.color.color_999999));
                mEmptyView.setEmptyImageByType(2);
                mEmptyView.setEmptyTitle(getResources().getString(R.string.empty_project_service_data));
            }
        } else {
            mSearchResultRv.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            showNoNetView(true);
        }
    }

    private void showNoNetView(boolean isShow) {
        // noNetView becomes null after unbind, so late callbacks do not throw here.
        if (noNetView != null) {
            noNetView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void setNoNetRetryListener() {
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast; the request repeats only when a connection
                // exists.
                if (!NetworkUtils.isNetworkConnected(GovernmentSupportSearchActivity.this)) {
                    ToastUtils.showShortToast(GovernmentSupportSearchActivity.this, getResources().getString(R.string.check_network));
                    return;
                }

                presenter.searchPolicies(null);
            }
        });
    }

    private void initListAndRefresh() {
        List<HolderMetaDataProvider> items = this.items;
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        QZDContext.Builder builder = QZDContext.Companion.builder();
        builder.attach(this);
        QZDContext context = builder.build();
        ViewHolderHelper vhr = new ViewHolderHelper(context);
        // The adapter reads rows from the shared items list and builds them through a
        // ViewHolderHelper tied to this activity.
        adapter = new ThrottledDelegateAdapter<>(items, layoutHelper, vhr, new String[]{"rallato"});

        // bind2VLayoutAdapter's body: it takes only a BaseAdapter, and this list's adapter is a ThrottledDelegateAdapter.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this, 1);
        mSearchResultRv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        delegateAdapter.addAdapter(adapter);
        mSearchResultRv.setAdapter(delegateAdapter);

        smartRefreshView.setRefreshHeader(new ClassicsHeader(this).setFinishDuration(0));
        smartRefreshView.setEnableRefresh(true);
        // Only pull-down refresh is enabled, and each pull calls onRefresh.
        smartRefreshView.setEnableLoadMore(false);
        smartRefreshView.setOnRefreshListener(this);
    }

    private void initAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Scroll distance in pixels over which the toolbar fades fully in.
            private float collapseHeight = GovernmentSupportSearchActivity.this.getResources().getDimension(R.dimen.dimen_size_80);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // percent is how far the bar has scrolled up divided by collapseHeight, capped at
                // 1: with collapseHeight 240px, scrolling 120px gives 0.5, a half-opaque search
                // icon and toolbar color; scrolling 300px gives 1.25, capped to 1.
                float percent = Math.min((float) (appBarLayout.getHeight() - appBarLayout.getBottom()) * 1.0f / collapseHeight, 1f);
                mIvSearch.setAlpha(percent);
                toolbar.setBackgroundColor(DensityUtils.applyAlpha(LibraryApplication.app.getResources().getColor(R.color.common_2d2d2d), percent));
            }
        });
        // Posted so the search icon is made fully transparent once the current main-thread work
        // has finished.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                mIvSearch.setAlpha(0);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down refresh calls searchPolicyCases(null, false), unlike the searchPolicies call
        // used on first load and retry.
        presenter.searchPolicyCases(null, false);
    }

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void loadPage(int code, String msg) {
        // Failure path: the refresh spinner stops and the screen falls back to the empty or
        // no-network state.
        smartRefreshView.finishRefresh();

        showResultState(null);
        // Code 20009 ends here with no toast; every other code shows msg if the context is still
        // valid.
        if (code == 20009) {
            return;
        }
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void showQueryProjects(List<ProjectInQueryBean> data) {

    }

    /**
     * 服务项目
     */
    @Override
    public void showProjects(List<ProjectInQueryBean> data) {
        // An empty result keeps the old items, stops the refresh animation and shows the empty
        // state.
        if (StringUtils.isEmptyList(data)) {
            smartRefreshView.finishRefresh();
            showResultState(null);
            return;
        }

        // Each ProjectInQueryBean is itself a HolderMetaDataProvider, so results go straight into
        // items, but only while the screen is alive.
        if (!isFinishing() && !isDestroyed()) {
            smartRefreshView.finishRefresh();

            items.clear();
            items.addAll(data);
        }

        // Redraws from the refilled shared list, then shows the list, or the no-network view if
        // offline.
        adapter.notifyDataSetChanged();
        showResultState(data);
    }

    @Override
    public void showPolicyLabels(List<PolicyLabelVO> policyLabelVOList) {

    }

    @Override
    public void showLabelCompany(CompanyDetailBean companyDetailBean) {

    }

    @Override
    protected void onDestroy() {
        // unbind nulls every bound field, so view code running after this sees null, which
        // showNoNetView guards against.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroy();
    }

}
