package com.rallato.clientapp.intellectuaproperty.ipoverview;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.client.identification.api.AuthType;
import com.rallato.client.identification.api.IIdentificationProvider;
import com.rallato.clientapp.MarketActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.ipoverview.AppCaseCountInfo;
import com.rallato.clientapp.common.common.CommonNetData;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.widget.statecardview.ProgressStateCardView;
import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean;
import com.rallato.clientapp.overview.view.AppCaseCountView;
import com.rallato.clientapp.policysupport.presenter.CasePresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * @dw 首页 - 知识产权总览
 */
public class IpOverViewActivity extends MarketActivity<CasePresenter> implements AppCaseCountView {

    @BindView(2131430032)
    ProgressStateCardView mTopStateIp;
    @BindView(R.layout.dialog_pic_chioce)
    TextView mCompanyName;
    @BindView(2131429598)
    NestedScrollView mScrollview;
    @BindView(R.layout.activity_me_info_update_nick)
    LinearLayout mBackLayout;
    @BindView(2131429971)
    TextView mTitle;

    @BindView(R.layout.layout_my_order_lib_sub_item)
    ImageView mImgWhiteBack;
    @BindView(2131429982)
    FrameLayout mTitleLayoutBar;

    @BindView(2131429170)
    ProgressStateCardView mPatentIp;
    @BindView(2131430050)
    ProgressStateCardView mTrademarkIp;
    @BindView(R.layout.fragment_new_me_home)
    ProgressStateCardView mCopyrightIp;
    @BindView(2131429319)
    ProgressStateCardView mProjectIp;

    @BindView(R.layout.holder_singleline_commonkv_hor)
    LinearLayout mEmptyView;
    @BindView(com.rallato.service.R.layout.item_more)
    ProgressStateCardView mFinanceIp;
    @BindView(2131429197)
    EmptyView mPermissionView;

    private Unbinder unbinder;

    @BindView(2131429824)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Assigned first in initView, before any network callback, because almost every method below
     * reads login, company and permission data through it.
     */
    IQzdLoginHelperProvider loginHelper;

    /**
     * Set by checkPermission just before onAuthChecked reads it. Null or 0 leads to the
     * contact-admin or not-auth path, 1 opens the certification page, and any other value loads
     * the data.
     */
    private Integer authenticationStatus;

    /**
     * Rebuilt by showCaseCount and handed to the top card by showContent. It is created up front
     * and cleared before each rebuild rather than replaced.
     */
    private List<ProgressStateViewBean.StateItemBean> topStateItems = new ArrayList<>();
    /**
     * Each category list is created the first time its data is non-empty, then cleared and
     * refilled on every refresh, so the same instance is reused.
     */
    private List<ProgressStateViewBean.StateItemBean> patentItems;
    private List<ProgressStateViewBean.StateItemBean> trademarkItems;
    private List<ProgressStateViewBean.StateItemBean> copyrightItems;
    private List<ProgressStateViewBean.StateItemBean> projectItems;
    private List<ProgressStateViewBean.StateItemBean> financeItems;
    /**
     * Taken from hasAuthPermission in checkPermission. When authentication is missing, false shows
     * the contact-admin page and true opens NotAuthActivity.
     */
    private boolean isAuthenticated;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ip_view_layout;
    }

    @Override
    protected void initView() {
        // Must come before the bind and the first load, because the load callbacks read
        // loginHelper.
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        // Views must be bound before initViewModelObservers, which touches swipeRefreshLayout, and
        // before any view is used.
        unbinder = ButterKnife.bind(this);
        mTitle.setText(getResources().getString(R.string.industry_overview));
        initViewModelObservers();
        // false marks the first load; a pull-to-refresh repeats the same chain with true, and the
        // flag is passed down to presenter.refresh.
        loadAuthStatus(false);
    }

    @Override
    protected CasePresenter createPresenter() {
        return new CasePresenter(this, this, getCompositeDisposable());
    }

    /**
     * Builds one category card: every source item is tagged with the category's branch type, then
     * a title item is put at index 0. For example, three patent items give a bean of four, with
     * the title first. resetStateCard relies on index 0 being this title item.
     */
    private void bindStateCard(ProgressStateCardView stateCardView, int serviceBranchType,
                               List<ProgressStateViewBean.StateItemBean> source, int typeName, int contactDrawable, boolean changeNum) {
        ProgressStateViewBean stateViewBean = new ProgressStateViewBean(8197, null, null);
        for (ProgressStateViewBean.StateItemBean item : source) {
            // The click observer routes by this branch type, so an item without it would be
            // ignored when tapped.
            item.setServiceBranchType(serviceBranchType);
            item.setCountColor(getResources().getColor(R.color.common_222));
            stateViewBean.addStateBean(item);
        }
        // 标题项放在首位
        ProgressStateViewBean.StateItemBean top = new ProgressStateViewBean.StateItemBean();
        top.setServiceBranchType(serviceBranchType);
        top.setCount(getResources().getString(typeName));
        // The title item carries caseStatus 100. That is non-null, so a tap on a title also passes
        // the observer's check and opens the category search with "100".
        top.setCaseStatus(100);
        top.setDefaultId(contactDrawable);
        top.setHaveDataChange(changeNum);
        // Inserted after the loop so the title comes before the items already added.
        stateViewBean.addStateBean(0, top);
        // A previous refresh may have hidden this card, so it is made visible again each time it
        // is bound.
        stateCardView.setVisibility(View.VISIBLE);
        stateCardView.refreshStateView(stateViewBean);
    }

    private void hideRefreshing() {
        // unbind in onDestroy sets this field to null, and network callbacks can still arrive
        // after that.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(String message) {
        UserAndCompanyBeanDaoCRUD.getInstance(this).saveTime(loginHelper.getUserId(), loginHelper.getCompanyId(), System.currentTimeMillis(), 0);
        showPushSuccess();
    }

    final void showPushSuccess() {
        ToastUtils.showLongToast(this, getResources().getString(R.string.push_successful));
    }

    @Override
    public void showEmpty() {
        hideRefreshing();
        showEmptyPage();
    }

    /**
     * Code 70001 hides the title bar and shows the no-permission page. Any other code keeps the
     * content, restores the title bar and back arrow, and shows the message as a toast.
     */
    @Override
    public void loadPage(int code, String message) {
        hideRefreshing();
        if (code == 70001) {
            mTitleLayoutBar.setVisibility(View.GONE);
            showNoPermission();
        } else {
            mTitleLayoutBar.setVisibility(View.VISIBLE);
            mImgWhiteBack.setImageResource(R.mipmap.common_icon_white_action_back);
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public void showCaseCount(AppCaseCountInfo reportInfo) {
        // Skips all view updates once the activity is closing, since the result may arrive late.
        if (isFinishing() || isDestroyed()) return;
        if (loginHelper.hasAppPermission("patent") && !StringUtils.isEmptyList(reportInfo.getPatentCountList())) {
            if (patentItems == null) {
                patentItems = new ArrayList<>();
            }
            // Clearing before addAll keeps repeated refreshes from piling up duplicate items.
            patentItems.clear();
            patentItems.addAll(reportInfo.getPatentCountList());
            bindStateCard(mPatentIp, 65537,
                    patentItems, R.string.patent, R.drawable.icon_ip_patent, reportInfo.getCasePatentChange());
        } else {
            mPatentIp.setVisibility(View.GONE);
        }
        if (loginHelper.hasAppPermission("copyright") && !StringUtils.isEmptyList(reportInfo.getCopyCountList())) {
            if (copyrightItems == null) {
                copyrightItems = new ArrayList<>();
            }
            copyrightItems.clear();
            copyrightItems.addAll(reportInfo.getCopyCountList());
            bindStateCard(mCopyrightIp, 65539,
                    copyrightItems, R.string.copyright, R.drawable.icon_ip_copyright, reportInfo.getCaseCopyrightChange());
        } else {
            mCopyrightIp.setVisibility(View.GONE);
        }
        if (loginHelper.hasAppPermission("trademark") && !StringUtils.isEmptyList(reportInfo.getTrademkCountList())) {
            if (trademarkItems == null) {
                trademarkItems = new ArrayList<>();
            }
            trademarkItems.clear();
            trademarkItems.addAll(reportInfo.getTrademkCountList());
            bindStateCard(mTrademarkIp, 65538,
                    trademarkItems, R.string.trademark_str, R.drawable.icon_ip_trademark, reportInfo.getCaseTrademarkChange());
        } else {
            mTrademarkIp.setVisibility(View.GONE);
        }
        if (loginHelper.hasAppPermission("governmentSupport") && !StringUtils.isEmptyList(reportInfo.getProjectCountList())) {
            if (projectItems == null) {
                projectItems = new ArrayList<>();
            }
            projectItems.clear();
            projectItems.addAll(reportInfo.getProjectCountList());
            bindStateCard(mProjectIp, 65540,
                    projectItems, R.string.policy_support_str, R.drawable.icon_ip_project, reportInfo.getCaseProjectChange());
        } else {
            mProjectIp.setVisibility(View.GONE);
        }
        if (loginHelper.hasAppPermission("financialServices")
                && !StringUtils.isEmptyList(reportInfo.getFinanceCountList())) {
            if (financeItems == null) {
                financeItems = new ArrayList<>();
            }
            financeItems.clear();
            financeItems.addAll(reportInfo.getFinanceCountList());
            bindStateCard(mFinanceIp, 65542,
                    financeItems, R.string.finance_service_str, R.drawable.icon_ip_finance, reportInfo.getCaseFinanceChange());
        } else {
            mFinanceIp.setVisibility(View.GONE);
        }
        if (reportInfo != null) {
            topStateItems.clear();

            ProgressStateViewBean.StateItemBean stateViewBean2 = new ProgressStateViewBean.StateItemBean();
            // Each summary item's caseStatus (2, 3, 15, 5) is what loadPage(int) receives when the
            // item is tapped, because all four use branch type 65541.
            stateViewBean2.setCaseStatus(2);
            stateViewBean2.setShowLineSpaceMetaData(true);
            stateViewBean2.setShowLineView(true);
            stateViewBean2.setCount(reportInfo.getPatentCount());
            stateViewBean2.setCountColor(getResources().getColor(R.color.common_white));
            stateViewBean2.setServiceBranchType(65541);
            topStateItems.add(stateViewBean2);

            ProgressStateViewBean.StateItemBean stateViewBean3 = new ProgressStateViewBean.StateItemBean();
            stateViewBean3.setCaseStatus(3);
            stateViewBean3.setShowLineSpaceMetaData(true);
            stateViewBean3.setShowLineView(true);
            stateViewBean3.setCount(reportInfo.getTrademarkCount());
            stateViewBean3.setCountColor(getResources().getColor(R.color.common_white));
            stateViewBean3.setServiceBranchType(65541);
            topStateItems.add(stateViewBean3);

            ProgressStateViewBean.StateItemBean stateViewBean5 = new ProgressStateViewBean.StateItemBean();
            stateViewBean5.setCaseStatus(15);
            stateViewBean5.setShowLineSpaceMetaData(true);
            stateViewBean5.setShowLineView(true);
            stateViewBean5.setCount(reportInfo.getCopyrightCount());
            stateViewBean5.setCountColor(getResources().getColor(R.color.common_white));
            stateViewBean5.setServiceBranchType(65541);
            topStateItems.add(stateViewBean5);

            ProgressStateViewBean.StateItemBean stateViewBean4 = new ProgressStateViewBean.StateItemBean();
            stateViewBean4.setCaseStatus(5);
            stateViewBean4.setShowLineSpaceMetaData(true);
            // Of the four summary items, only this last one has its line view turned off.
            stateViewBean4.setShowLineView(false);
            stateViewBean4.setCount(reportInfo.getPublicityCount());
            stateViewBean4.setCountColor(getResources().getColor(R.color.common_white));
            stateViewBean4.setServiceBranchType(65541);
            topStateItems.add(stateViewBean4);
        }
        showContent(); //显示内容
    }

    /**
     * Shows the no-permission variant of the shared empty container: the scroll content hides, the
     * status bar goes light, and image type 7 is shown with grey text.
     */
    private void showNoPermission() { //无权限拒绝访问
        setEmptyState(true);
        mEmptyView.setVisibility(View.VISIBLE);
        mScrollview.setVisibility(View.GONE);
        mPermissionView.setTitleTxtColor(getResources().getColor(R.color.color_999999));
        mPermissionView.setEmptyImageByType(7);//设置图标
        mPermissionView.setEmptyTitle(R.string.empty_permission_str);//设置文字
    }

    /**
     * The empty page (code 103): the scroll content hides and the empty-data message shows.
     */
    private void showEmptyPage() {
        setEmptyState(true);
        mEmptyView.setVisibility(View.VISIBLE);
        mScrollview.setVisibility(View.GONE);
        mPermissionView.setEmptyImageByType(2);
        mPermissionView.setEmptyTitle(R.string.empty_data);
    }

    /**
     * The empty and no-permission pages are white, so the status bar text turns dark there.
     */
    private void setEmptyState(boolean isEmpty) {
        setLightStatusBar(isEmpty);
    }

    /**
     * Reverses whatever empty state was showing: it stops the refresh spinner, shows the title bar
     * and scroll content, hides the empty container, fills in the company name and pushes
     * topStateItems into the top card.
     */
    private void showContent() {
        hideRefreshing();//隐藏刷新
        setEmptyState(false);
        mTitleLayoutBar.setVisibility(View.VISIBLE);
        mScrollview.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);//内容视图显示 空view隐藏
        mImgWhiteBack.setImageResource(R.mipmap.common_icon_white_action_back);//白色返回箭头
        mCompanyName.setText(loginHelper.getCompanyName());//公司名称
        mTitleLayoutBar.post(new Runnable() {
            @Override
            public void run() {
                mTitleLayoutBar.getHeight();
            }
        });
        // A new bean wraps the current topStateItems, so the top card always shows the list as
        // showCaseCount last built it.
        ProgressStateViewBean stateViewBean1 = new ProgressStateViewBean(8197, null, null);
        stateViewBean1.addStateBeans(topStateItems);
        mTopStateIp.refreshStateView(stateViewBean1);
    }

    /**
     * Both back views close the screen; their listeners are attached in
     * IpOverViewActivity_ViewBinding.
     */
    @OnClick({2131427501, 2131428463})
    public void onViewClicked(View view) {
        //返回键
        switch (view.getId()) {
            //返回
            case R.id.ip_back_layout:
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the not-in-company screen with no transition and finishes this one, so Back does not
     * return here.
     */
    private void jumpToNotInCompany() {
        startActivity(new Intent(this, NotInCompanyActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Shows a white page with a button that asks the admin to authenticate. The button runs
     * ClientUtils.checkIntellectualPropertyTime with an IpOverViewCertCallback bound to this
     * activity.
     */
    private void showContactAdmin() {
        setEmptyState(true);
        mEmptyView.setVisibility(View.VISIBLE);
        mScrollview.setVisibility(View.GONE);
        mPermissionView.setBtnOnClickLisenner(view -> {
                    // Taps that come within 800 ms of the previous one are ignored, so one push is
                    // not sent several times.
                    if (!ClickUtils.Companion.isFastClick(800)) {
                        IpOverViewActivity authActivity = IpOverViewActivity.this;
                        ClientUtils.checkIntellectualPropertyTime(authActivity, new IpOverViewCertCallback(authActivity));
                    }
                }
        );
        mPermissionView.setEmptyImageByType(9);//设置图标
        mPermissionView.setEmptyTitle(getResources().getString(R.string.contact_admin_for_authentication));//设置文字
        mPermissionView.setTitleTxtColor(getResources().getColor(R.color.color_555555));//设置文字颜色
        mPermissionView.setTitleTxtSize(
                getResources().getDimensionPixelSize(R.dimen.dimen_size_10)
        );
        mPermissionView.setBtnClickViewShow(true);
        mPermissionView.setBtnTextColor(getResources().getColor(R.color.white));
        mPermissionView.setBtnText(getResources().getString(R.string.push_to_admin));
        mPermissionView.setBtnBackground(R.drawable.shape_3e59cc_bg);
        mPermissionView.resetTopMargin();
    }

    @Override
    protected void onDestroy() {
        // unbinder is still null if the activity is destroyed before initView runs.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "tmHome" page tracking that onResume starts, so the two calls stay paired.
        StatService.trackEndPage(this, "tmHome");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "tmHome");
    }

    private void jumpToNotAuth() {
        startActivity(new Intent(this, NotAuthActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 二级页面跳转
     */
    private void loadPage(int caseStatus) {
        String companyAuthName = getCompanyAuthName();
        if (StringUtils.isEmpty(companyAuthName)) return;
        String link;
        if (caseStatus == 5) {
            QzdRouterHelper.Companion.openCommonSearch(this, QzdRouterHelper.Companion.buildSearchRouteSimple(43, "", null, "-4", null), "", false, true);
        } else {
            link = QzdRouterHelper.Companion.buildSearchRouteSimple(caseStatus, companyAuthName, companyAuthName,
                    "search_in_company_by_title", null);
            QzdRouterHelper.Companion.openCommonSearch(this, link, "", false, false);
        }
    }

    /**
     * Acts on the authenticationStatus stored by checkPermission. The first two branches stop the
     * spinner because no data load follows them.
     */
    private void onAuthChecked(boolean autoLogin) {
        if (authenticationStatus == null || authenticationStatus == 0) {
            hideRefreshing();
            if (!isAuthenticated) {
                showContactAdmin();//显示联系管理员
            } else {
                jumpToNotAuth(); //显示去认证
            }
        } else if (authenticationStatus == 1) {
            hideRefreshing();
            // 跳转到认证页面，传递认证类型
            IIdentificationProvider.Companion.getIdentificationProvider().skipInCertActivity(this, AuthType.ENTERPRISE_COMMON);
            overridePendingTransition(0, 0);
            // Finishes so that Back from the certification page does not land on this
            // unauthenticated screen.
            finish();
        } else {
            // Only statuses other than null, 0 and 1 reach the presenter.
            continueLoading(autoLogin);
        }
    }

    /**
     * Entry point for both the first load and pull-to-refresh. Refreshed permissions lead on to
     * checkPermission. A failure only stops the spinner, which leaves the current page as it is.
     * The last two lambdas supply and update the in-memory login info.
     */
    private void loadAuthStatus(boolean autoLogin) {
        CommonNetData.Companion.updatePermission(this, getCompositeDisposable(), (model) -> {
            checkPermission(autoLogin);
            return null;
        }, (error) -> {
            hideRefreshing();
            return null;
        }, () -> loginHelper.getLoginInfo(), (model) -> {
            loginHelper.updateMemoryUserInfo(model);
            return null;
        });

    }

    /**
     * Checks run in a set order: company membership, then view permission, then admin level. A
     * super admin uses the locally cached authentication status; anyone else waits for a network
     * fetch of the company's state before onAuthChecked runs.
     */
    private void checkPermission(boolean autoLogin) {
        if (!loginHelper.hasCompany()) {
            hideRefreshing();
            jumpToNotInCompany();
            return;
        }
        if (hasPermission) { //有查看权限
            boolean isSuper = isSuperAdmin();
            // Set before either branch so that onAuthChecked sees it, whether it runs at once or
            // after the network call.
            isAuthenticated = loginHelper.hasAuthPermission();
            if (isSuper) { //超级管理员权限
                authenticationStatus = loginHelper.getAuthentication();
                onAuthChecked(autoLogin);
            } else { //不是超级管理员权限
                CommonNetData.Companion.updateCompanyAuthState(getCompositeDisposable(), null, (model) -> {
                    authenticationStatus = model.getHasAuthentication();
                    onAuthChecked(autoLogin);
                    return null;
                }, (error) -> {
                    hideRefreshing();
                    return null;
                }, (model) -> {
                    loginHelper.updateMemoryUserInfo(model);
                    return null;
                });
            }
        } else {
            // 没有查看权限
            hideRefreshing();
            showNoPermission();
        }
    }

    /**
     * Returns an empty string when there is no login info, which makes loadPage(int) return
     * without navigating.
     */
    private String getCompanyAuthName() {
        LoginUserModel loginUserModel = loginHelper.getLoginInfo();
        return loginUserModel != null ? loginUserModel.getCompanyAuthName() : "";
    }

    /**
     * 是否是超级管理员
     */
    private boolean isSuperAdmin() {
        // Every link in the chain is null-checked, so missing login or permission data counts as
        // not a super admin.
        LoginUserModel loginUserModel = loginHelper.getLoginInfo();
        return loginUserModel != null && loginUserModel.getUserPermissionModel() != null
                && loginUserModel.getUserPermissionModel().getSuperAdmin();
    }

    /**
     * The autoLogin flag from loadAuthStatus is passed through to presenter.refresh.
     */
    private void continueLoading(boolean autoLogin) {
        presenter.refresh(autoLogin);
    }

    private void initViewModelObservers() {
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadAuthStatus(true));
        ViewModelProviders.of(this).get(SimpleViewModel.class).getEventLiveData()
                .observe(this, event -> {
                    if (event == null) return;
                    switch (event.getAction()) {
                        case "ProgressStateCardView_click_left_title_action":
                        case "CommonTxtAndTextViewHolder_item_click_action":
                            ProgressStateViewBean.StateItemBean item = (ProgressStateViewBean.StateItemBean) event.getData();
                            // Items without a caseStatus are ignored, since the route needs it as
                            // its filter.
                            if (item != null && item.getCaseStatus() != null) {
                                switch (item.getServiceBranchType()) {
                                    case 65537://专利
                                        // The category's change flag is cleared before navigating,
                                        // so its indicator is off when the user comes back.
                                        resetStateCard(65537);
                                        QzdRouterHelper.Companion.openCommonSearch(IpOverViewActivity.this, QzdRouterHelper.Companion.buildSearchRouteSimple(40, "", null, item.getCaseStatus() + "", null), "", false, true);
                                        break;
                                    case 65538://商标
                                        resetStateCard(65538);
                                        QzdRouterHelper.Companion.openCommonSearch(IpOverViewActivity.this, QzdRouterHelper.Companion.buildSearchRouteSimple(42, "", null, item.getCaseStatus() + "", null), "", false, true);
                                        break;
                                    case 65539://版权
                                        resetStateCard(65539);
                                        QzdRouterHelper.Companion.openCommonSearch(IpOverViewActivity.this, QzdRouterHelper.Companion.buildSearchRouteSimple(41, "", null, item.getCaseStatus() + "", null), "", false, true);
                                        break;
                                    case 65540: //政策
                                        resetStateCard(65540);
                                        QzdRouterHelper.Companion.openCommonSearch(IpOverViewActivity.this, QzdRouterHelper.Companion.buildSearchRouteSimple(43, "", null, item.getCaseStatus() + "", null), "", false, true);
                                        break;
                                    case 65542: //金融
                                        resetStateCard(65542);
                                        QzdRouterHelper.Companion.openCommonSearch(IpOverViewActivity.this, QzdRouterHelper.Companion.buildSearchRouteSimple(44, "", null, item.getCaseStatus() + "", null), "", false, true);
                                        break;
                                    case 65541://顶部
                                        loadPage(item.getCaseStatus());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * 清除tab
     */
    private void resetStateCard(int stateTab) {
        ProgressStateCardView progressStateCardView = null;
        switch (stateTab) {
            case 65537://专利
                progressStateCardView = mPatentIp;
                break;
            case 65538://商标
                progressStateCardView = mTrademarkIp;
                break;
            case 65539://版权
                progressStateCardView = mCopyrightIp;
                break;
            case 65540: //政策
                progressStateCardView = mProjectIp;
                break;
            case 65542: //金融
                progressStateCardView = mFinanceIp;
                break;
            default:
                break;
        }

        if (progressStateCardView != null) {
            ProgressStateViewBean progressStateViewBean = progressStateCardView.getData();
            // A card that was never bound has no data or items, so it is skipped.
            if (progressStateViewBean != null && !StringUtils.isEmptyList(progressStateViewBean.getProgressStateBeans())) {
                progressStateViewBean.getProgressStateBeans().get(0).setHaveDataChange(false);
                progressStateCardView.refreshStateView(progressStateViewBean);
            }
        }
    }
}
