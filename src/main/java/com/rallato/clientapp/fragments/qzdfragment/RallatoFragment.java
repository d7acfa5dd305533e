/*
 * Builds a home screen fragment that shows grids of recommended and frequently used apps, a list
 * of other items, a paged hot-service strip and a tabbed article pager. On creation it builds a
 * presenter. initView wires the views and then asks that presenter for data. The presenter answers
 * through the view callbacks, which refill the shared backing lists and rebuild pagers and
 * indicators in place. One handler message (what 100) drives auto-scroll every 2500 ms,
 * alternating between the two pagers; touches, visibility, resume, stop and destroy start or
 * cancel it. A local broadcast marks the data stale so the next resume fetches it again.
 */
package com.rallato.clientapp.fragments.qzdfragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.FragmentListAdapter;
import com.rallato.clientapp.adapter.RecommendAdapter;
import com.rallato.clientapp.bean.ArticleVO;
import com.rallato.clientapp.bean.AssessmentBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.RecommendVO;
import com.rallato.clientapp.bean.appbean.BaseAppBean;
import com.rallato.clientapp.bean.policysupport.AmountVO;
import com.rallato.clientapp.callback.SearchAliasView;
import com.rallato.clientapp.callback.SearchFallbackView;
import com.rallato.clientapp.callback.SearchPlaceholderView;
import com.rallato.clientapp.common.common.PagingMarker;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.handler.MessageHandler;
import com.rallato.clientapp.fragments.qzdfragment.persenter.QzdHomeDataSourceImpl;
import com.rallato.clientapp.fragments.qzdfragment.persenter.HomePresenter;
import com.rallato.clientapp.fragments.qzdfragment.persenter.QzdHomePersenterImpl;
import com.rallato.clientapp.fragments.qzdfragment.persenter.HomeView;
import com.rallato.clientapp.market.views.viewholder.home.bean.HotServiceBean;
import com.rallato.clientapp.market.views.viewholder.home.bean.QZDHotServiceVO;
import com.rallato.clientapp.recommend.view.RecommendView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.videolib.VideoLecturesFragment;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.views.AdapaterHeightViewPager;
import com.rallato.library.views.HorizontalViewPager;
import com.rallato.library.views.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 服务首页
 */
public class RallatoFragment extends BaseMVPFragment<HomePresenter>
        implements View.OnClickListener,
        SearchPlaceholderView,
        SearchAliasView,
        RecommendView,
        SearchFallbackView,
        HomeView,
        PagingMarker,
        MessageHandler.Callback {

    //region 控件属性定义
    private MagicIndicator topIndicator;
    /**
     * Holds the article pages; topIndicator is bound to it whenever showRecommend3 rebuilds the
     * tabs.
     */
    private AdapaterHeightViewPager articlePager;

    /**
     * Tab strip for hotServicePager, with one title per page and no line indicator; it is bound
     * again after each rebuild in showHotServices.
     */
    private MagicIndicator hotIndicator;
    private HorizontalViewPager hotServicePager;

    /**
     * Made visible only when the hot-service response has at least one item; otherwise it is set
     * to GONE.
     */
    private LinearLayout hotServiceLayout;
    /**
     * Visible only when at least one article tab was built in showRecommend3.
     */
    private LinearLayout bottomLayout;

    /**
     * Its touch listener pauses auto-scroll and its scroll listener decides which container holds
     * the article tab strip.
     */
    private MyScrollView rootScrollView;
    private SmartRefreshLayout refreshLayout;

    /**
     * topIndicator is the single child of exactly one of these two containers at a time; a child
     * count of 1 is used as the test for which one currently holds it.
     */
    private FrameLayout outTabLayout;
    private FrameLayout innerTabLayout;

    //endregion
    //region 界面数据源
    //region 其他业务菜单数据源
    private MultiTypeListAdapter otherAdapter;
    /**
     * Backs otherAdapter; showAmount replaces its whole content with one assessment item.
     */
    private List<BaseBean> otherBeans = new ArrayList<>();
    //endregion

    //region 推荐应用数据源
    private RecommendAdapter recommendedAdapter;
    /**
     * The adapter is constructed with this instance, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<BaseBean> recommendedBeans = new ArrayList<>();
    //endregion
    //region 常用业务数据源
    private RecommendAdapter normalAdapter;
    /**
     * Same in-place rule as recommendedBeans; filled from showUserApplications.
     */
    private List<BaseBean> normalBeans = new ArrayList<>();
    //endregion

    //region 动态下方tabbar数据源
    private FragmentListAdapter articleAdapter;
    /**
     * Parallel to articleTitles: title i labels fragment i. Both are cleared and filled together
     * in showRecommend3, and the tab navigator takes its count from this list while reading titles
     * by position.
     */
    private List<Fragment> articleFragments = new ArrayList<>();
    private List<String> articleTitles = new ArrayList<>();
    //endregion
    //region 热门服务数据源
    private FragmentListAdapter hotServiceAdapter;
    /**
     * One page per group of up to three hot services, ordered by the slot stored in each
     * fragment's arguments.
     */
    private List<Fragment> hotServiceFragments = new ArrayList<>();

    //endregion
    //endregion
    private int articleIndex = 0;
    /**
     * Running step counters that are never wrapped; the value modulo the page count gives the page
     * to show. articleIndex works the same way for the article pager.
     */
    private int hotServiceIndex = 0;
    /**
     * Created lazily by getHandler as a WeakHandler; the only message it carries is what 100, the
     * auto-scroll tick.
     */
    private Handler mainHandler;
    /**
     * Window Y of outTabLayout, read on the first scroll event while still 0 and then kept as the
     * threshold for moving the tab strip.
     */
    int outTabY;
    /**
     * Receives message 1 or 2 from the scroll listener, with this fragment as its callback.
     */
    private Handler tabHandler;

    //region 框架方法
    @Override
    public int createViewByLayoutId() {
        return R.layout.fragment_rallato;
    }

    /**
     * The new presenter is not stored here, yet refreshData in initView dereferences mPresenter,
     * so that field has to be set by the time initView runs.
     */
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(requireActivity(), true);
        new QzdHomePersenterImpl<>(this, new QzdHomeDataSourceImpl(requireActivity()));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View rootView) {
        // Order matters below: every pager and adapter is created before initViews, refreshData
        // runs after the lists exist, and bindListeners comes last because it needs refreshLayout,
        // which initViews looks up.
        super.initView(rootView);

        rootView.findViewById(R.id.hot_service_btn).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.cet_search_key)).setHint(R.string.search_intellectual_property);

        hotServiceLayout = rootView.findViewById(R.id.hot_service_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);

        rootScrollView = rootView.findViewById(R.id.root_scrollview);
        // A finger down cancels the pending tick so a pager does not flip under the user; up or
        // cancel schedules a fresh 2500 ms wait.
        rootScrollView.setListener(event -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    toggleAutoScroll(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    toggleAutoScroll(true);
                    break;
            }
        });

        topIndicator = rootView.findViewById(R.id.top_indicator);
        articlePager = rootView.findViewById(R.id.view_pager);
        // Both adapters use getFragmentManager, the same manager that findFragment and
        // findFragments search, which is how existing pages are found and reused on the next data
        // load.
        articleAdapter = new FragmentListAdapter(getFragmentManager(), articleFragments);
        articlePager.setAdapter(articleAdapter);

        hotServicePager = rootView.findViewById(R.id.hot_service_viewpager);
        hotServiceAdapter = new FragmentListAdapter(getFragmentManager(), hotServiceFragments);
        hotServicePager.setAdapter(hotServiceAdapter);

        tabHandler = new MessageHandler(this);

        hotIndicator = rootView.findViewById(R.id.hot_indicator);
        innerTabLayout = rootView.findViewById(R.id.inner_tab_layout);

        outTabLayout = rootView.findViewById(R.id.out_tab_layout);

        // initViews builds the recycler adapters; the show* callbacks call notifyDataSetChanged on
        // them, so they must exist before data can arrive.
        initViews();
        refreshData();
        registerServiceReceiver();
        bindListeners();
    }

    //endregion

    //region 数据刷新
    private <T> List<T> findFragments(Class<T> clazz) {
        // Collects every fragment of the given class in the fragment manager's order; it returns
        // an empty list when there is no manager or no fragment list.
        List<T> result = new ArrayList<>();
        if (getFragmentManager() != null && getFragmentManager().getFragments() != null) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (clazz.isInstance(fragment)) {
                    result.add((T) fragment);
                }
            }
        }

        return result;
    }

    /**
     * Returns the first fragment of the given class in manager order, or null when there is none
     * or no manager is available.
     */
    private <T extends Fragment> T findFragment(Class<T> clazz) {
        if (getFragmentManager() != null && getFragmentManager().getFragments() != null) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (clazz.isInstance(fragment)) {
                    return (T) fragment;
                }
            }
        }

        return null;
    }

    /**
     * Makes the four presenter state calls with a null argument, then clears serviceUpdated so
     * onResume does not fetch again until the next broadcast.
     */
    private void refreshData() {
        mPresenter.showContentState(null);
        mPresenter.showErrorState(null);
        mPresenter.showLoadingState(null);
        mPresenter.showEmptyState(null);

        serviceUpdated = false;
    }

    /**
     * Set by serviceReceiver and read in onResume; refreshData resets it.
     */
    private boolean serviceUpdated;

    public void refresh() {
    }

    /**
     * Shows the entity string as a short toast.
     */
    @Override
    public void loadPage(int page, String entity) {
        ToastUtils.showShortToast(getActivity(), entity);
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Passing true always restarts the wait from a full 2500 ms, because scheduleAutoScroll first
     * removes any pending tick; passing false only removes it.
     */
    public void toggleAutoScroll(boolean on) {
        if (on) {
            scheduleAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Replaces the list contents and redraws the whole grid; a null list throws from addAll.
     */
    @Override
    public void showUserApplications(List<? extends BaseAppBean> beans) {
        normalBeans.clear();
        normalBeans.addAll(beans);
        normalAdapter.notifyDataSetChanged();
    }

    @Override
    public void showServiceApplications(List<? extends BaseAppBean> beans) {
        recommendedBeans.clear();
        recommendedBeans.addAll(beans);
        recommendedAdapter.notifyDataSetChanged();
    }

    /**
     * amountVO must be non-null; the list always ends up with exactly one assessment item built
     * from the apply amount.
     */
    @Override
    public void showAmount(AmountVO amountVO) {
        otherBeans.clear();
        otherBeans.add(new AssessmentBean(amountVO.getApplyAmount()));
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * Both recommendation callbacks funnel into the same rebuild, showRecommend3.
     */
    @Override
    public void showRecommend2(RecommendVO recommendVO) {
        showRecommend3(recommendVO);
    }

    @Override
    public void showRecommend(RecommendVO recommendVO) {
        showRecommend3(recommendVO);
    }

    @Override
    public void showHotService(QZDHotServiceVO hotServiceVO) {
        showHotServices(hotServiceVO);
    }

    @Override
    public void showArticleList(ListBaseBean<ArticleVO> listBaseBeans) {

    }
    //endregion

    @Override
    public void onResult(boolean inTab) {
        if (inTab) {
            if (innerTabLayout.getChildCount() == 1) {
                innerTabLayout.removeView(topIndicator);
                outTabLayout.addView(topIndicator);
                outTabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (outTabLayout.getChildCount() == 1) {
                outTabLayout.removeView(topIndicator);
                outTabLayout.setVisibility(View.GONE);
                innerTabLayout.addView(topIndicator);
            }
        }
    }

    //region 处理事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_service_btn:
                ((HomeActivity) getActivity()).setCurrentTabPosition(3);
                break;
            case R.id.rl_search_header_search:
                QzdRouterHelper.Companion.openCommonSearch(requireActivity(), "/rallato/HomeSearchResultFragment?searchType=1", null, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses which pager the next tick moves; starting at false means the article pager moves
     * first.
     */
    private boolean autoScrollToggle = false;

    //endregion
    public void bindListeners() {
        if (getView() != null) {
            getView().findViewById(R.id.rl_search_header_search).setOnClickListener(this);
        }
        // Fetches again and closes the refresh header after 800 ms, reporting success whatever the
        // fetch result.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                refreshData();
                RallatoFragment.this.refreshLayout.finishRefresh(800, true);

            }
        });

        rootScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 0 means not yet measured; positions are read on the first scroll event, after
                // layout has placed the view.
                if (outTabY == 0) {
                    int[] locations = new int[2];
                    outTabLayout.getLocationInWindow(locations);
                    outTabY = locations[1];
                }

                // Reuses one array so no new array is allocated per scroll event.
                innerTabLayout.getLocationInWindow(scrollLocation);
                // Example: with outTabY 200, an inner container at window Y 180 has scrolled up to
                // or past the outer one, so message 1 is sent if the inner still holds the strip;
                // at Y 260, message 2 is sent if the outer holds it.
                if (outTabY >= scrollLocation[1]) {
                    if (innerTabLayout.getChildCount() == 1)
                        tabHandler.sendEmptyMessage(1);
                } else {
                    if (outTabLayout.getChildCount() == 1)
                        tabHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * If the counter still matches the visible page, the user has not swiped, so it just advances;
     * otherwise it continues from the page after the user's. Example with 3 pages: counter 5 is
     * page 2; if page 2 is showing, the counter becomes 6 and page 0 is shown, but if the user
     * swiped to page 1, the counter becomes 2 and page 2 is shown. It does nothing with no pages.
     */
    public void autoScrollHotService() {
        if (hotServiceFragments != null && hotServiceFragments.size() > 0) {
            if (hotServiceIndex % hotServiceFragments.size() == hotServicePager.getCurrentItem()) {
                hotServiceIndex++;
            } else {
                hotServiceIndex = hotServicePager.getCurrentItem() + 1;
            }
            hotServicePager.setCurrentItem(hotServiceIndex % hotServiceFragments.size());
        }
    }

    /**
     * Same rule as autoScrollHotService, applied to the article pager and articleIndex.
     */
    public void autoScrollArticle() {
        if (articleFragments != null && articleFragments.size() > 0) {
            if (articleIndex % articleFragments.size() == articlePager.getCurrentItem()) {
                articleIndex++;
            } else {
                articleIndex = articlePager.getCurrentItem() + 1;
            }
            articlePager.setCurrentItem(articleIndex % articleFragments.size());
        }
    }

    /**
     * Moves one pager per tick and then reschedules, so each pager advances every 5000 ms; the
     * loop runs until stopAutoScroll removes the pending tick.
     */
    private void autoScrollStep() {
        if (autoScrollToggle) {
            autoScrollHotService();
        } else {
            autoScrollArticle();
        }
        autoScrollToggle = !autoScrollToggle;
        scheduleAutoScroll();
    }

    /**
     * refreshLayout is looked up here and bindListeners depends on it; each lookup is skipped when
     * the fragment has no view yet.
     */
    private void initViews() {
        initRecommendLists();
        if (getView() != null) {
            refreshLayout = getView().findViewById(R.id.smartRefreshView);
        }

        initOtherList();
    }

    /**
     * Adjust mode spreads the titles across the strip's width. A single tab gets start alignment,
     * padding, a fixed size of common_36 and a white line; several tabs get common_30 text growing
     * to common_36 when selected, with a colored line.
     */
    private void initTopTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return articleFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Titles are read by position while the count comes from articleFragments, so both
                // lists must stay the same length.
                titleView.setText(articleTitles.get(position));
                titleView.setNormalColor(getResources().getColor(R.color.common_939393));

                if (articleTitles.size() == 1) {
                    titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.common_33);
                    titleView.setPadding(padding, 0, padding, 0);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_36));
                    titleView.setNormalTextSize(context.getResources().getDimensionPixelSize(R.dimen.common_36));
                    titleView.setSelectedTextSize(context.getResources().getDimensionPixelSize(R.dimen.common_36));
                    titleView.setSelectedColor(getResources().getColor(R.color.common_222));
                } else {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_30));
                    titleView.setNormalTextSize(getResources().getDimensionPixelSize(R.dimen.common_30));
                    titleView.setSelectedTextSize(getResources().getDimensionPixelSize(R.dimen.common_36));
                    titleView.setSelectedColor(getResources().getColor(R.color.common_3e59cc));
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        articlePager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.common_3));
                indicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.common_250));
                // White for a single tab, the accent color otherwise; the same value is passed for
                // all four color slots.
                int color = 0;
                if (articleTitles.size() == 1) {
                    color = getResources().getColor(R.color.color_white);
                } else {
                    color = getResources().getColor(R.color.common_3e59cc);
                }
                indicator.setColors(color, color, color, color);
                return indicator;
            }
        });
        topIndicator.setNavigator(commonNavigator);
    }

    /**
     * One title view per hot-service page and no line indicator, since getIndicator returns null.
     * The selected page gets the ccc background and the others the 222 background, with ccc as the
     * initial background.
     */
    private void initInnerTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return hotServiceFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(requireActivity());
                commonPagerTitleView.setContentView(R.layout.hot_indicator_layout);

                final TextView indicatorText = commonPagerTitleView.findViewById(R.id.hot_indicator);
                indicatorText.setBackgroundResource(R.drawable.common_rectangle_ccc_round_max_pt_bg);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        indicatorText.setBackgroundResource(R.drawable.common_rectangle_ccc_round_max_pt_bg);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicatorText.setBackgroundResource(R.drawable.common_rectangle_222_round_max_pt_bg);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        hotIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(hotIndicator, hotServicePager);
    }

    private void initRecommendLists() {
        if (getView() != null) {
            RecyclerView smartRv = getView().findViewById(R.id.recommendedRv);
            // Both grids use four columns.
            smartRv.setLayoutManager(ClientUtils.createSafeGridLayoutManager(getActivity(), 4));
            // A tap clears the item's unread mark, runs its own click action and redraws only that
            // cell. The cast holds because this list is filled only from showServiceApplications,
            // which takes BaseAppBean items.
            recommendedAdapter = new RecommendAdapter<>(recommendedBeans, (view, position) -> {
                BaseAppBean bean = (BaseAppBean) recommendedBeans.get(position);
                bean.setUnRead(false);
                recommendedBeans.get(position).onBeanClick(getActivity());
                recommendedAdapter.notifyItemChanged(position);
            });
            smartRv.setAdapter(recommendedAdapter);

            RecyclerView normalRv = getView().findViewById(R.id.normalRv);
            normalRv.setLayoutManager(ClientUtils.createSafeGridLayoutManager(getActivity(), 4));
            // Same tap handling as the recommended grid; normalBeans is filled only from
            // showUserApplications.
            normalAdapter = new RecommendAdapter<>(normalBeans, (view, position) -> {
                BaseAppBean bean = (BaseAppBean) normalBeans.get(position);
                bean.setUnRead(false);
                normalBeans.get(position).onBeanClick(getActivity());
                normalAdapter.notifyItemChanged(position);
            });
            normalRv.setAdapter(normalAdapter);
        }
    }

    private void initOtherList() {
        if (getView() != null) {
            RecyclerView loadedRv = getView().findViewById(R.id.otherRv);
            // Single-column vertical list whose item taps run the tapped bean's own click action.
            loadedRv.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL));
            otherAdapter = new MultiTypeListAdapter<>(getActivity(), otherBeans, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    otherBeans.get(position).onBeanClick(getActivity());
                }
            });
            loadedRv.setAdapter(otherAdapter);
        }
    }

    //region 生命周期
    @Override
    public void onResume() {
        // Fetches again only when a service broadcast arrived since the last fetch. The first
        // resume skips auto-scroll; scrolling then starts when showHotServices or showRecommend3
        // calls scheduleAutoScroll. Later resumes restart it.
        super.onResume();
        if (serviceUpdated) {
            refreshData();
        }
        if (!firstResume) {
            toggleAutoScroll(true);
        }
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending tick so no pager moves while the fragment is stopped.
        stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown and drops the pending tick, so the WeakHandler has no step
        // left to run against a destroyed fragment.
        LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(serviceReceiver);
        stopAutoScroll();
        super.onDestroy();
    }

    /**
     * true until the first onResume completes.
     */
    private boolean firstResume = true;
    private BroadcastReceiver serviceReceiver;

    private void registerServiceReceiver() {
        // Unregisters any previous receiver first so repeated calls leave only one registered.
        if (serviceReceiver != null) {
            LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(serviceReceiver);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qzd.service.application");
        serviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "com.qzd.service.application":
                            // Only marks the data stale; the fetch itself waits for the next
                            // onResume.
                            serviceUpdated = true;
                            break;
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(LibraryApplication.app).registerReceiver(serviceReceiver, filter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Once attached, becoming visible starts auto-scroll and becoming hidden stops it;
        // becoming visible also asks the HomeActivity host to refresh its work tab.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isAdded()) {
            toggleAutoScroll(isVisibleToUser);
        }
        if (isVisibleToUser && isAdded()) {
            HomeActivity homeActivity = (HomeActivity) requireActivity();
            homeActivity.onWorkTabRefresh(true);
        }
    }
    //endregion

    //region 推荐内容
    private int[] scrollLocation = new int[2];

    /**
     * Stores a page's slot under "userTag" so that a reused HotServiceFragment can recover its
     * position in the pager.
     */
    public Bundle createTagArguments(int tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("userTag", tag);
        return bundle;
    }

    /**
     * Rebuilds the hot-service pages from the response; a null response or an empty or null list
     * hides the section and clears the pages.
     */
    private void showHotServices(QZDHotServiceVO hotServiceVO) {
        if (hotServiceVO != null) {
            List<HotServiceBean> hotServices = hotServiceVO.getRecommendProductDtoList();
            // Passes only for a non-null, non-empty list.
            if (hotServices != null && (hotServices == null || hotServices.size() > 0)) {
                hotServiceLayout.setVisibility(View.VISIBLE);
                int recommendCount = hotServices.size();
                // Pages hold three items each, rounded up. Example: 7 items give 7/3 = 2 plus 1
                // for the remainder, so 3 pages covering [0,3), [3,6) and [6,7).
                int pageCount = recommendCount / 3;
                int offset = recommendCount % 3;
                if (offset != 0)
                    pageCount++;
                hotServiceFragments.clear();
                // Existing pages are matched to index i in manager order; when there is no
                // fragment at that index, get throws, the exception is caught and item stays null,
                // so a new fragment is created.
                List<HotServiceFragment> hotServiceList = findFragments(HotServiceFragment.class);
                for (int i = 0; i < pageCount; i++) {
                    List<HotServiceBean> hotServicesSub = i == pageCount - 1 ? hotServices.subList(i * 3, recommendCount) : hotServices.subList(i * 3, (i + 1) * 3);
                    HotServiceFragment item = null;
                    try {
                        item = hotServiceList.get(i);
                    } catch (Exception e) {
                        // 没有可复用的页面，下面新建
                    }
                    int position = i;
                    boolean alreadyCreated = true;
                    if (item == null) {
                        item = new HotServiceFragment();
                        item.setArguments(createTagArguments(i));
                        alreadyCreated = false;
                    } else {
                        // A reused page takes its slot from its stored tag, or -1 when the tag is
                        // absent.
                        position = item.getArguments().getInt("userTag", -1);
                    }
                    HotServiceFragment holder = item;
                    HotServiceFragment finalItem = item;
                    int finalPosition = position;
                    // The callback sets this page's sub-list once the fragment is ready;
                    // alreadyCreated tells attachCallback whether the fragment existed before this
                    // call.
                    item.attachCallback(alreadyCreated, new BaseFragment.Callback() {
                        @Override
                        public void onReady() {
                            holder.setItems(hotServicesSub);
                        }
                    });
                    // Inserts at the stored slot only when it lies within 0..current size; a page
                    // with tag -1, or one whose slot is beyond the pages added so far, is left out
                    // of the pager.
                    if (finalPosition != -1) {
                        if (finalPosition <= hotServiceFragments.size()) {
                            hotServiceFragments.add(finalPosition, finalItem);
                        }
                    }
                }
                // After the pages are replaced, the tabs are rebuilt, the view resets to page 0
                // and the auto-scroll wait restarts.
                hotServiceAdapter.replaceFragments(hotServiceFragments);
                initInnerTabs();
                ViewPagerHelper.bind(hotIndicator, hotServicePager);
                hotIndicator.onPageSelected(0);
                hotServicePager.setCurrentItem(0);
                scheduleAutoScroll();
            } else {
                hotServiceFragments.clear();
                hotServiceLayout.setVisibility(View.GONE);
            }
        } else {
            hotServiceFragments.clear();
            hotServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds up to three article tabs in a fixed order (industry news, professional knowledge,
     * video lectures), each only when its list is non-empty. It reuses an existing fragment of
     * that class from the manager when there is one, and hides the section when no tab results.
     */
    private void showRecommend3(RecommendVO recommendVO) {
        if (recommendVO != null) {
            List industryNews = recommendVO.getIndustryNews();
            List professionalKnowledge = recommendVO.getProfessionalKnowledge();
            List videoList = recommendVO.getVideoList();

            articleFragments.clear();
            articleTitles.clear();
            if (industryNews != null && industryNews.size() > 0) {
                IndustryDynamicFragment item = findFragment(IndustryDynamicFragment.class);
                boolean alreadyCreated = true;
                if (item == null) {
                    item = new IndustryDynamicFragment();
                    alreadyCreated = false;
                }
                IndustryDynamicFragment holder = item;
                item.attachCallback(alreadyCreated, new BaseFragment.Callback() {
                    @Override
                    public void onReady() {
                        holder.setItems(industryNews);
                    }
                });
                articleFragments.add(item);
                articleTitles.add("行业动态");
            }
            if (professionalKnowledge != null && professionalKnowledge.size() > 0) {
                SpecializedKnowledgeFragment item = findFragment(SpecializedKnowledgeFragment.class);
                boolean alreadyCreated = true;
                if (item == null) {
                    item = new SpecializedKnowledgeFragment();
                    alreadyCreated = false;
                }
                SpecializedKnowledgeFragment holder = item;
                item.attachCallback(alreadyCreated, new BaseFragment.Callback() {
                    @Override
                    public void onReady() {
                        holder.updateList(professionalKnowledge);
                    }
                });
                articleFragments.add(item);
                articleTitles.add("专业知识");
            }
            if (videoList != null && videoList.size() > 0) {
                VideoLecturesFragment item = findFragment(VideoLecturesFragment.class);
                boolean alreadyCreated = true;
                if (item == null) {
                    item = new VideoLecturesFragment();
                    alreadyCreated = false;
                }
                VideoLecturesFragment holder = item;
                item.attachCallback(alreadyCreated, new BaseFragment.Callback() {
                    @Override
                    public void onReady() {
                        holder.setBeans(videoList);
                    }
                });
                articleFragments.add(item);
                articleTitles.add("视频讲座");
            }
            // The same reset as for hot services: replace the pages, rebuild the tabs, show page 0
            // and restart the wait.
            if (articleFragments.size() > 0) {
                bottomLayout.setVisibility(View.VISIBLE);
                articleAdapter.replaceFragments(articleFragments);
                initTopTabs();
                ViewPagerHelper.bind(topIndicator, articlePager);
                topIndicator.onPageSelected(0);
                articlePager.setCurrentItem(0);
                scheduleAutoScroll();
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }
    //endregion

    //region 更新操作
    private void stopAutoScroll() {
        // Removes only tick messages (what 100); it does nothing before getHandler has created the
        // handler.
        if (mainHandler != null) {
            mainHandler.removeMessages(100);
        }
    }

    /**
     * Creates the WeakHandler on first use; later calls return the same instance.
     */
    public Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new WeakHandler(this);
        }
        return mainHandler;
    }

    /**
     * Removing before posting collapses repeated calls into one pending tick. Example: when
     * showHotServices and showRecommend3 both run, only the later 2500 ms wait remains.
     */
    private void scheduleAutoScroll() {
        stopAutoScroll();
        getHandler().sendEmptyMessageDelayed(100, 2500);
    }
    //endregion

    public static class WeakHandler extends Handler {
        /**
         * Holds the fragment weakly, so a queued tick does not keep the fragment in memory.
         */
        WeakReference<RallatoFragment> fragmentContext;

        public WeakHandler(RallatoFragment context) {
            fragmentContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Null once the fragment has been collected; the tick is dropped and, since
                    // nothing reschedules it, the auto-scroll loop ends.
                    RallatoFragment context = fragmentContext.get();
                    if (context != null) {
                        context.autoScrollStep();
                    }
                    break;
            }
        }
    }
}
