package com.rallato.clientapp.intellectuaproperty.copyright;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.SearchBaseActivity;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.analytics.SearchEventData;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.policysupport.MoreItemBean;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightAllTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightArtWorksTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightDeclaredTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightFinishedTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightOhterTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightProcessedTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightSoftClayTabItem;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightSuccessfulTabItem;
import com.rallato.clientapp.bean.policysupport.patent.CaseListItemInfoModel;
import com.rallato.clientapp.bean.search.SearchTotalBean;
import com.rallato.clientapp.bean.trademark.detail.ProjectStateBean;
import com.rallato.clientapp.callback.CaseListView;
import com.rallato.clientapp.intellectuaproperty.policysupport.DetailAdapter;
import com.rallato.clientapp.intellectuaproperty.policysupport.SearchProjectActivity;
import com.rallato.clientapp.presenter.PatentPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.clientapp.widget.SearchTitleView;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.LibraryApplication;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.holder.TabLayout;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.xrecyclerview.XRecyclerView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class SearchCopyrightActivity extends SearchBaseActivity implements XRecyclerView.LoadingListener, OnItemClickListener, CaseListView {

    private XRecyclerView recyclerView;
    /**
     * 页面类型  1-进度查询  2-分类查询
     */
    private int viewType;
    /**
     * 当前tab类型
     */
    private int tabType;
    /**
     * 搜索记录的lib type
     */
    private int libType;
    /**
     * 传递进来的参数keyword
     */
    private String keyword;
    /**
     * Rows shown by the list; passed to the adapter at creation, then changed in place, with each
     * change followed by notifyDataSetChanged.
     */
    private List<BaseBean> items = new ArrayList<>();
    private List<BaseTabBean> tabs = new ArrayList<>();
    /**
     * Cached rows of the all tab, filled only by the all-tab branch of showCaseList; when it is
     * non-empty, loadData shows these rows again without a request.
     */
    private List<BaseBean> caseItems = new ArrayList<>();
    /**
     * 1-based page of the current tab; reset to 1 on each tab switch and advanced by onLoadMore.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Page count from the last paged reply; it is 0 after a tab switch, so load-more cannot
     * advance until a reply arrives.
     */
    private int totalPages;
    private DetailAdapter adapter;
    private TabLayout tabLayout;
    private SearchTitleView searchTitleView;
    private EmptyView emptyView;

    /**
     * Builds the analytics record for a search, taking the case state from the title of the tab
     * that matches tabType. Example: viewType 2 with tabType 7 gives index 2, the third tab;
     * viewType 1 with tabType 3 also gives index 2.
     */
    private SearchEventData buildSearchEvent(boolean result) {
        SearchEventData eventData = new SearchEventData();
        eventData.setSearchTarget("版权");
        eventData.setSearchType("进度查询");
        eventData.setConditions("");
        eventData.setResult(result);
        eventData.setSearchKey(keyword);
        int index;
        if (viewType == 1) {
            index = tabType - 1;
        } else {
            if (tabType == 1) {
                index = 0;
            } else {
                index = tabType - 5;
            }
        }
        String state = tabs.get(index).getTabTitle();
        eventData.setCaseState(state);
        return eventData;
    }

    /**
     * 根据列表是否为空展示空布局
     *
     * @param isEmpty false 数据不为空  true 数据为空
     */
    private void showEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void onTabSelected(int position) {
        selectTab(position);
    }

    /**
     * 切换Tab
     *
     * @param position 新选择的tab所在的下标
     */
    private void selectTab(int position) {
        //tab集合为空时不能切换
        if (tabs.size() <= 0) return;
        BaseTabBean bean = tabs.get(position);
        // Choosing the tab that is already active does nothing, so there is no reload and the
        // loaded pages stay.
        if (bean.getClickType() == tabType) {
            return;
        }
        // Ends any running load-more footer of the old tab before its rows are cleared.
        recyclerView.loadMoreComplete();
        tabType = bean.getClickType();
        pageNo = 1;
        totalPages = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        // The all tab shows a fixed set of rows without paging, so load-more is off there; other
        // tabs turn it back on and clear any no-more state left by an earlier tab.
        if (tabType == 1) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(false);
        }
        loadData();
    }

    /**
     * 搜索成功保存搜索记录
     */
    private void saveSearchHistory() {
        // Saves the text currently in the search box, not the keyword from the intent, together
        // with the user id, the time and libType; blank input is skipped.
        String query = searchTitleView.getInputText();
        if (!StringUtils.isBlankOrNull(query)) {
            SearchItem item = new SearchItem(query, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(), System.currentTimeMillis(), libType);
            SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).addSearchHistory(item);
        }
    }

    /**
     * 加载当前tab的数据
     */
    private void loadData() {
        // Each tab maps to one presenter request: tabs 2 to 5 pass the fixed query codes below and
        // tab 6 passes null, all with the current page and pageSize.
        switch (tabType) {
            case 1:
                // With cached all-tab rows the request is skipped and the cache is shown again,
                // without a total-count row. In viewType 2 the all tab asks for only 3 records of
                // page pageNo.
                if (caseItems.size() <= 0) {
                    if (viewType == 1) {
                        ((PatentPresenter) presenter).loadPatentList(keyword);
                    } else {
                        loadPatentDetails(null, keyword, pageNo, 3);
                    }
                } else {
                    showEmptyState(false);
                    items.clear();
                    items.addAll(caseItems);
                    adapter.setKeyword(keyword);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                loadPatentDetails(-3, keyword, pageNo, pageSize);
                break;
            case 3:
                loadPatentDetails(-2, keyword, pageNo, pageSize);
                break;
            case 4:
                loadPatentDetails(-1, keyword, pageNo, pageSize);
                break;
            case 5:
                loadPatentDetails(-4, keyword, pageNo, pageSize);
                break;
            case 6:
                loadPatentDetails(null, keyword, pageNo, pageSize);
                break;
            // Tab types 7 and 8 send no request and only show the empty layout.
            case 7:
            case 8:
                showEmptyState(true);
                break;
        }
    }


    private void initEmptyView() {
        emptyView = findViewById(R.id.empty_layout);
        emptyView.setEmptyImageByType(2);
        emptyView.setEmptyTitle(R.string.empty_data);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.project_lib_recycler_view);
        // Pull-to-refresh is turned off here, so only load-more is used from the listener set
        // next.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        adapter = new DetailAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
    }

    private void initTabs() {
        // Tabs are built first because the tab layout is sized from tabs.size().
        initTabItems();
        tabLayout = findViewById(R.id.cp_search_tab);
        tabLayout.init((Integer) null, tabs.size());
        tabLayout.setTabItemClickLisener(new TabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int which) {
                onTabSelected(which);
            }
        });
        tabLayout.setTabData(tabs);
    }

    private void initTabItems() {
        // Builds five tabs for viewType 1 and four for viewType 2, then marks the one matching
        // tabType. Any other viewType leaves tabs empty, which makes selectTab return at once.
        if (viewType == 1) {
            tabs.clear();
            tabs.add(new CopyrightAllTabItem());
            tabs.add(new CopyrightSuccessfulTabItem());
            tabs.add(new CopyrightDeclaredTabItem());
            tabs.add(new CopyrightProcessedTabItem());
            tabs.add(new CopyrightFinishedTabItem());
            tabs.get(tabType - 1).setSelected(true);
        } else if (viewType == 2) {
            tabs.clear();
            tabs.add(new CopyrightAllTabItem());
            tabs.add(new CopyrightSoftClayTabItem());
            tabs.add(new CopyrightArtWorksTabItem());
            tabs.add(new CopyrightOhterTabItem());
            // In viewType 2 the tabs after the first sit at tabType - 5, so tabType 6 selects
            // index 1.
            if (tabType == 1) {
                tabs.get(tabType - 1).setSelected(true);
            } else {
                tabs.get(tabType - 5).setSelected(true);
            }
        }
    }

    private SearchEventData buildEmptyEvent() {
        // Keeps already loaded rows visible when a later reply is empty and shows the empty layout
        // only when nothing is listed; the returned event marks the search as failed.
        if (items.size() > 0) {
            showEmptyState(false);
        } else {
            showEmptyState(true);
        }
        return buildSearchEvent(false);
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return new PatentPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_copyright_layout;
    }

    @Override
    protected void initView() {
        // A missing extra and an explicit -1 both fall back to 1, for viewType and for tabType.
        viewType = getIntent().getIntExtra("viewType", 1);
        if (viewType == -1) {
            viewType = 1;
        }
        tabType = getIntent().getIntExtra("tabType", 1);
        if (tabType == -1) {
            tabType = 1;
        }
        libType = getIntent().getIntExtra("lib_type", 1);
        keyword = getIntent().getStringExtra("key");
        searchTitleView = findViewById(R.id.search_layout);
        // A blank keyword leaves the box empty and shows the hint instead.
        if (!StringUtils.isBlankOrNull(keyword)) {
            searchTitleView.setInputText(keyword);
        } else {
            searchTitleView.setInputHintText(getResources().getString(R.string.qzd_service_progress_search_hint_str));
        }
        // Tapping the box or clearing it reopens SearchProjectActivity with the current view type,
        // tab, lib type and text, then closes this screen; cancel only closes it.
        searchTitleView.setSearchListener(new SearchTitleView.SearchListener() {
            @Override
            public void onInputClick() {
                String query = searchTitleView.getInputText();
                SearchProjectActivity.start(SearchCopyrightActivity.this, 3, viewType, tabType, libType, query);
                finishWithoutAnimation();
            }

            @Override
            public void onClearClick() {
                String query = searchTitleView.getInputText();
                SearchProjectActivity.start(SearchCopyrightActivity.this, 3, viewType, tabType, libType, query);
                finishWithoutAnimation();
            }

            @Override
            public void onCancelClick() {
                finishWithoutAnimation();
            }
        });
        // Tabs, list and empty view must all exist before loadData, because tab types 7 and 8 use
        // the empty view and the list straight away.
        initTabs();
        initRecyclerView();
        initEmptyView();
        loadData();
    }

    @Override
    public void showCaseList(ListBaseBean<CaseListItemInfoModel> listBaseBean) {
        SearchEventData searchEventData = null;
        // Every case except the all tab of viewType 2 goes through the paged path below.
        if (!(viewType == 2 && tabType == 1)) {
            //不是全部的其他tab
            if (listBaseBean == null) {
                searchEventData = buildEmptyEvent();
            } else {
                // A reply for another page than the requested one only stops loading; its paging
                // and records are not used.
                if (listBaseBean.getCurrent() != pageNo) {
                    recyclerView.loadMoreComplete();
                    buildEmptyEvent();
                    return;
                }
                pageNo = listBaseBean.getCurrent();
                totalPages = listBaseBean.getPages();
                List<CaseListItemInfoModel> records = listBaseBean.getRecords();
                if ((records != null && records.size() <= 0) || records == null) {
                    searchEventData = buildEmptyEvent();
                } else {
                    searchEventData = buildSearchEvent(true);
                    showEmptyState(false);
                    // On the first page a total-count row is put at index 0 ahead of the records,
                    // and later pages only update that row's count. Example: page 1 with 20
                    // records leaves 21 rows, and page 2 adds 20 more for 41.
                    int itemPosition = items.size();
                    items.addAll(records);
                    adapter.setKeyword(keyword);
                    if (itemPosition == 0) {
                        items.add(0, new SearchTotalBean(listBaseBean.getTotal()));
                    } else {
                        // Relies on index 0 still holding the total row added with the first page.
                        SearchTotalBean bean = (SearchTotalBean) items.get(0);
                        bean.setSearchCount(listBaseBean.getTotal());
                    }
                    adapter.notifyDataSetChanged();
                    saveSearchHistory();
                }
            }
        } else {
            //全部tab
            List<CaseListItemInfoModel> records = listBaseBean == null ? null : listBaseBean.getRecords();
            // A null reply and a reply with no records are both treated as an empty result.
            if (records == null || records.size() <= 0) {
                showEmptyState(true);
                searchEventData = buildSearchEvent(false);
            } else {
                showEmptyState(false);
                // The cache holds a title row, the records and a more row with click type 6.
                // Tapping that more row in viewType 2 gives position 6 - 5 = 1 and switches to the
                // second tab.
                caseItems.add(new ProjectStateBean("软著"));
                caseItems.addAll(records);
                BaseBean bean = new MoreItemBean();
                bean.setClickType(6);
                caseItems.add(bean);
                // The total row goes only into items, not into caseItems.
                items.clear();
                items.add(new SearchTotalBean(listBaseBean.getTotal()));
                items.addAll(caseItems);
                adapter.setKeyword(keyword);
                adapter.notifyDataSetChanged();
                searchEventData = buildSearchEvent(true);
            }
        }
        // Ends the footer for every reply that passed the page check.
        recyclerView.loadMoreComplete();
        AnalyticsTracker.reportSearch(this, searchEventData);
    }

    private void loadPatentDetails(Integer queryType, String keyword, int pageNumber, int pageSize) {
        ((PatentPresenter) presenter).loadPatentDetails(queryType, keyword, pageNumber, pageSize);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are expected to be ClickableBean. Case rows with view type 373 only report an
        // analytics event, and more rows with view type 329 switch tabs.
        if (items.size() > 0) {
            BaseBean bean = items.get(position);
            ClickableBean temp = (ClickableBean) bean;
            //案件条目
            if (temp.getItemViewType() == 373) {
                AnalyticsTracker.reportCaseEvent(this, "cp_list_click_event", "搜索列表", (CaseListItemInfoModel) items.get(position));
                return;
            } else if (temp.getItemViewType() == 329) {
                //"更多"条目
                BaseBean moreBean = (MoreItemBean) items.get(position);
                // viewType 1 maps a more row's click type to tab index clickType - 1 and viewType
                // 2 to clickType - 5; a result of -1 is ignored.
                int positions;
                if (viewType == 1) {
                    positions = moreBean.getClickType() - 1;
                } else {
                    positions = bean.getClickType() - 5;
                }
                if (positions != -1) {
                    // Both the tab strip highlight and the loaded data are switched; selectTab
                    // skips the reload if that tab is already active.
                    tabLayout.setSelect(positions);
                    selectTab(positions);
                }
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 列表加载更多
     */
    @Override
    public void onLoadMore() {
        // The all tab is not paged, so load-more ends at once. Other tabs request the next page
        // while pageNo < totalPages: with totalPages 3, pages 2 and 3 load, and then no-more is
        // set.
        if (tabType == 1) {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        } else {
            if (pageNo < totalPages) {
                pageNo++;
                loadData();
            } else {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void showEmpty() {
        recyclerView.loadMoreComplete();
        logout();
    }

    @Override
    public void loadPage(int code, String msg) {
        // An error reply shows its message and ends the footer but leaves the list and the paging
        // as they were.
        ToastUtils.showShortToastIfContextValid(this, msg);
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showCaseBaseBeans(List<BaseBean> baseBeans) {
        SearchEventData searchEventData = null;
        // Replaces all rows at once, with no total row and no paging; a null or empty list counts
        // as a failed search.
        if ((baseBeans != null && baseBeans.size() <= 0) || baseBeans == null) {
            searchEventData = buildEmptyEvent();
        } else {
            showEmptyState(false);
            items.clear();
            items.addAll(baseBeans);
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
            searchEventData = buildSearchEvent(true);
            saveSearchHistory();
        }
        recyclerView.loadMoreComplete();
        AnalyticsTracker.reportSearch(this, searchEventData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // viewType does not change after initView, so onPause ends the same page name that
        // onResume began.
        if (viewType == 1) {
            StatService.trackEndPage(this, "cpProSearchList");
        } else {
            StatService.trackEndPage(this, "cpClassySearhList");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewType == 1) {
            StatService.trackBeginPage(this, "cpProSearchList");
        } else {
            StatService.trackBeginPage(this, "cpClassySearhList");
        }
    }
}
