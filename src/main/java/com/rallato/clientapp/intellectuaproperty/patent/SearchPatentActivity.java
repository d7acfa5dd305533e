/*
 * Shows search results for one keyword split into status tabs, with the tab set and the starting
 * tab taken from the intent extras. Tab type 1 is fetched in a single unpaged request, and every
 * other tab is fetched through the presenter 20 records a page. The presenter answers through
 * showCaseList, which appends a page under a total-count header, showCaseBaseBeans, which replaces
 * the whole list, or loadPage on error. resultList is the list the adapter draws, and currentPage
 * and totalPages decide what onLoadMore does. A result that isn't empty saves the typed text to
 * search history, and every delivered result is reported to analytics.
 */
package com.rallato.clientapp.intellectuaproperty.patent;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.SearchBaseActivity;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.analytics.SearchEventData;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.consultation.CaseConsultationBean;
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
import com.rallato.clientapp.callback.CaseListView;
import com.rallato.clientapp.intellectuaproperty.policysupport.DetailAdapter;
import com.rallato.clientapp.intellectuaproperty.policysupport.SearchProjectActivity;
import com.rallato.clientapp.presenter.PatentDetailPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.clientapp.widget.SearchTitleView;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.LibraryApplication;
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

/**
 * Acts as its own load-more listener for the recycler, item-click listener for the adapter, and
 * view callback for the presenter.
 */
public class SearchPatentActivity extends SearchBaseActivity implements XRecyclerView.LoadingListener, OnItemClickListener, CaseListView {


    /**
     * The position of a tab in this list is the index the tab bar uses, so selectTab and the
     * more-item mapping both depend on the order set in initTabItems.
     */
    private List<BaseTabBean> tabItems = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Type 1 is the only type that loads everything in one request, so load-more is switched off
     * whenever it is active.
     */
    private int tabType; // 下级使用的type
    private int viewType; // 上级菜单
    private EmptyView emptyView;
    private SearchTitleView searchTitleView;
    private XRecyclerView recyclerView;
    private DetailAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged. After a paged load, index 0 holds a SearchTotalBean header.
     */
    private List<BaseBean> resultList = new ArrayList<>();
    private List<BaseBean> cachedList = new ArrayList<>();
    /**
     * The page number last synced from a response, starting at 1. totalPages starts at 0 until the
     * first paged reply arrives.
     */
    private int currentPage = 1;
    private int totalPages = 0;
    private int pageSize = 20;
    private String searchKey;
    private int libType;


    /**
     * Builds the analytics record for a progress search, using the title of the current tab as the
     * case state. The tab index must fall inside tabItems, or get throws.
     */
    private SearchEventData buildProgressQuery(boolean result) {
        SearchEventData eventData = new SearchEventData();
        eventData.setSearchTarget(getResources().getString(R.string.patent));
        eventData.setSearchType("进度查询");
        eventData.setConditions("");
        eventData.setResult(result);
        eventData.setSearchKey(searchKey);
        // tabType is 1-based, while tabItems is 0-based, so tab type 3 reads the title at index 2;
        // for viewType 2 the sub-tabs start at type 5, matching initTabItems.
        int tabIndex = (viewType == 2 && tabType != 1) ? tabType - 5 : tabType - 1;
        eventData.setCaseState(tabItems.get(tabIndex).getTabTitle());
        return eventData;
    }

    @Override
    protected WeakRefHolder createPresenter() {
        // The presenter receives this activity both as the context and as the CaseListView that
        // receives results.
        return new PatentDetailPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_copyright_layout;
    }

    @Override
    protected void initView() {
        // An extra that is absent falls back to 1 through the default value, and an explicit -1 is
        // also turned into 1.
        viewType = getIntent().getIntExtra("viewType", 1);
        if (viewType == -1) {
            viewType = 1;
        }
        tabType = getIntent().getIntExtra("tabType", 1);
        if (tabType == -1) {
            tabType = 1;
        }
        libType = getIntent().getIntExtra("lib_type", 1);
        searchKey = getIntent().getStringExtra("key");
        searchTitleView = findViewById(R.id.search_layout);
        if (!CheckUtils.isBlankOrNull(searchKey)) {
            searchTitleView.setInputText(searchKey);
        } else {
            searchTitleView.setInputHintText(getResources().getString(R.string.qzd_service_progress_search_hint_str));
        }
        searchTitleView.setSearchListener(new SearchTitleView.SearchListener() {

            @Override
            public void onInputClick() {
                String searchKey = searchTitleView.getInputText();
                // Tapping the input hands the current text, tab and library type to
                // SearchProjectActivity, then closes this screen without animation.
                SearchProjectActivity.start(SearchPatentActivity.this, 4, 1, tabType, libType, searchKey);

                SearchPatentActivity.this.finishWithoutAnimation();
            }

            @Override
            public void onClearClick() {
                SearchPatentActivity.this.finishWithoutAnimation();
            }

            @Override
            public void onCancelClick() {
                SearchPatentActivity.this.finishWithoutAnimation();
            }
        });
        initEmptyView();
        initTabs();
        initRecyclerView();
        // Load-more is switched on only for the paged tabs, so the type 1 list never shows a
        // paging footer.
        if (tabType == 1) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
        }
        loadData();
    }


    /**
     * Shows the empty view and the list as opposites, so exactly one of the two is visible.
     */
    private void showEmptyState(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * tab切换
     */
    private void onTabSelected(int position) {
        selectTab(position);

    }

    private void selectTab(int position) {
        // Guards against a click before any tabs are built, for example when viewType is neither 1
        // nor 2.
        if (tabItems.size() <= 0) {
            return;
        }
        BaseTabBean tab = tabItems.get(position);
        int clickType = tab.getClickType();
        // Clicking the tab that is already active does nothing, so the current list and its paging
        // state are kept.
        if (clickType == tabType) {
            return;
        }
        // Stops any pending footer and resets paging to page 1 before the new tab loads. Otherwise
        // the next reply would be appended to the old tab's rows, or would be dropped by the page
        // check in showCaseList.
        recyclerView.loadMoreComplete();
        tabType = clickType;
        currentPage = 1;
        totalPages = 0;
        resultList.clear();
        adapter.notifyDataSetChanged();
        if (tabType == 1) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            // Clears a "no more" state left by the previous tab, so paging can start again.
            recyclerView.setNoMore(false);
        }
        loadData();
    }


    private void initEmptyView() {
        emptyView = findViewById(R.id.empty_layout);
        emptyView.setEmptyImageByType(2);
        emptyView.setEmptyTitle(R.string.empty_data);
    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.project_lib_recycler_view);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        adapter = new DetailAdapter<>(this, resultList, this);
        recyclerView.setAdapter(adapter);
    }

    private void initTabs() {
        initTabItems();
        tabLayout = findViewById(R.id.cp_search_tab);
        tabLayout.init(null, tabItems.size());
        tabLayout.setTabItemClickLisener(new TabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
                onTabSelected(position);
            }
        });
        tabLayout.setTabData(tabItems);
    }

    /**
     * Builds five tabs for viewType 1 and four for viewType 2, and marks the one matching tabType
     * as selected.
     */
    private void initTabItems() {
        // 专利搜索viewtype = 1,版权搜索 viewtype = 2


        switch (viewType) {
            case 1:
                tabItems.clear();
                tabItems.add(new CopyrightAllTabItem());
                tabItems.add(new CopyrightSuccessfulTabItem());
                tabItems.add(new CopyrightDeclaredTabItem());
                tabItems.add(new CopyrightProcessedTabItem());
                tabItems.add(new CopyrightFinishedTabItem());

                // tabType must be 1 to 5 here, for example tabType 3 selects index 2. Any other
                // value throws IndexOutOfBoundsException.
                tabItems.get(tabType - 1).setSelected(true);
                break;

            case 2:
                tabItems.clear();
                tabItems.add(new CopyrightAllTabItem());
                tabItems.add(new CopyrightSoftClayTabItem());
                tabItems.add(new CopyrightArtWorksTabItem());
                tabItems.add(new CopyrightOhterTabItem());
                if (tabType == 1) {
                    tabItems.get(tabType - 1).setSelected(true);
                } else {
                    // Any tabType other than 1 must lie between 5 and 8, for example 6 selects
                    // index 1.
                    tabItems.get(tabType - 5).setSelected(true);
                }

                break;

            default:
                break;
        }


    }


    /**
     * Shows the empty view only if nothing is listed yet. A failed later page therefore keeps the
     * rows already loaded, but the analytics result is reported as false either way.
     */
    private SearchEventData handleEmptyResult() {
        if (resultList.size() > 0) {

            showEmptyState(false);

        } else {
            showEmptyState(true);
        }
        return buildProgressQuery(false);

    }


    @Override
    public void onLoadMore() {
        // Type 1 has no pages, so the footer is closed and marked as having no more.
        if (tabType == 1) {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        } else {
            // Asks for the next page only while more exist. For example, with currentPage 2 and
            // totalPages 3, page 3 is loaded. Once currentPage reaches totalPages, the list is
            // marked as having no more.
            if (currentPage < totalPages) {
                currentPage++;
                loadData();
            } else {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新已禁用
    }

    @Override
    public void showEmpty() {
        recyclerView.loadMoreComplete();
        logout();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing is recorded only for viewType 1, so the begin calls in onResume and the end
        // calls here always come in pairs.
        if (viewType == 1) {
            StatService.trackEndPage(this, "patentSearchList");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewType == 1) {
            StatService.trackBeginPage(this, "patentSearchList");
        }

    }

    @Override
    public void showCaseList(ListBaseBean<CaseListItemInfoModel> data) {

        SearchEventData eventData;
        if (data == null) {
            eventData = handleEmptyResult();
        } else {
            // When a reply's page number differs from the expected page, only the paging state is
            // adopted. The reply's records are not added, and no analytics are sent.
            if (data.getCurrent() != currentPage) { // 页码不一致时只同步分页状态
                currentPage = data.getCurrent();
                totalPages = data.getPages();
                recyclerView.loadMoreComplete();
                handleEmptyResult();
                return;
            }
            currentPage = data.getCurrent();
            totalPages = data.getPages();
            List<CaseListItemInfoModel> list = data.getRecords();
            // A null or empty record list counts as an empty result.
            if ((list != null && list.size() <= 0) || list == null) {
                eventData = handleEmptyResult();
            } else {
                showEmptyState(false);
                int start = resultList.size();
                resultList.addAll(list);
                adapter.setKeyword(searchKey);
                // On the first page the header goes in front of the records, so 20 records give 21
                // rows. Later pages add records after the header, for example 41 rows after page
                // 2, and only update the count held at index 0.
                if (start == 0) {
                    resultList.add(0, new SearchTotalBean(data.getTotal()));
                } else {
                    SearchTotalBean totalBean = (SearchTotalBean) resultList.get(0);
                    totalBean.setSearchCount(data.getTotal());
                }
                adapter.notifyDataSetChanged();
                eventData = buildProgressQuery(true);
                saveSearchHistory();
            }
        }
        // Closes the load-more footer on every path that reaches here, including empty replies.
        recyclerView.loadMoreComplete();
        AnalyticsTracker.reportSearch(this, eventData);
    }

    private void saveSearchHistory() {
        String searchText = searchTitleView.getInputText();
        // Blank input is not stored in history.
        if (CheckUtils.isBlankOrNull(searchText)) {
            return;
        }
        SearchItem item = new SearchItem(searchText, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(), libType);
        SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).addSearchHistory(item);
    }

    private void loadData() {
        switch (tabType) {
            case 1:
                // If cachedList already has rows, they are copied into resultList and no request
                // is made. Otherwise the keyword alone is sent, with no page arguments.
                if (cachedList.size() <= 0) {
                    ((PatentDetailPresenter) presenter).searchPatents(searchKey);
                } else {
                    showEmptyState(false);
                    resultList.clear();
                    resultList.addAll(cachedList);
                    adapter.setKeyword(searchKey);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // 只有所有tab type=1
                requestPatentList(-3, searchKey, currentPage, pageSize);
                break;

            case 3:
                // 只有所有tab type=1
                requestPatentList(-2, searchKey, currentPage, pageSize);
                break;

            case 4:
                // 只有所有tab type=1
                requestPatentList(-1, searchKey, currentPage, pageSize);
                break;

            case 5:
                // 只有所有tab type=1
                requestPatentList(-4, searchKey, currentPage, pageSize);
                break;

            // Tab types outside 1 to 5 request nothing.
            default:
                break;
        }

    }

    private void requestPatentList(Integer type, String key, int currentPage, int pageSize) {
        ((PatentDetailPresenter) presenter).loadPatentDetails(type, key, currentPage, pageSize);

    }


    @Override
    public void onItemClick(View view, int position) {
        if (resultList.size() <= 0) {
            return;
        }
        // The cast to ClickableBean assumes every row, including the total header, implements it.
        BaseBean info = resultList.get(position);
        ClickableBean clickableBean = (ClickableBean) info;

        // 384: 案件列表项, 329: 查看更多项
        if (clickableBean.getItemViewType() == 384) {
            CaseListItemInfoModel item = (CaseListItemInfoModel) resultList.get(position);
            AnalyticsTracker.reportCaseEvent(this, "pt_list_click_event", "搜索列表", item);

            CaseConsultationBean consultationBean = new CaseConsultationBean(item);

        }else if (clickableBean.getItemViewType() == 329){
            MoreItemBean entity = (MoreItemBean) resultList.get(position);
            // Turns the more-item's click type into a tab position. With viewType 1, click type 3
            // gives position 2. Otherwise click type 6 gives position 1.
            int actualPosition = -1;
            if(viewType == 1){
                actualPosition = entity.getClickType() - 1;
            }else {
                actualPosition = info.getClickType() - 5;
            }

            // The tab bar's highlight is moved first, and selectTab then reloads the list for that
            // tab.
            if (actualPosition != -1) {
                tabLayout.setSelect(actualPosition);
                selectTab(actualPosition);
            }
        }
    }

    @Override
    public void loadPage(int category, String errorMessage) {
        // On an error the message is shown as a toast and the footer is closed, while the rows
        // already loaded stay in place.
        ToastUtils.showShortToastIfContextValid(this, errorMessage);
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showCaseBaseBeans(List<BaseBean> data) {
        SearchEventData eventData;
        // Null and empty lists both go to the empty path.
        if ((data != null && data.size() <= 0) || CheckUtils.isEmptyList(data)) {
            eventData = handleEmptyResult();
        } else {
            showEmptyState(false);
            // Unlike showCaseList, a non-empty reply here replaces resultList entirely, with no
            // total header and no paging state.
            eventData = buildProgressQuery(true);
            resultList.clear();
            resultList.addAll(data);
            adapter.setKeyword(searchKey);
            adapter.notifyDataSetChanged();
            saveSearchHistory();

        }
        AnalyticsTracker.reportSearch(this, eventData);
    }
}
