/*
 * Runs a patent trading search screen with a keyword box that hands off to a separate search page,
 * two filter tabs (industry and patent category) with multi-select popups, and a two-column paged
 * result grid. initContent binds the views, builds the tabs, requests page 1 and reads the patent
 * categories from a JSON file; industry categories load lazily through filterPresenter and arrive
 * in showCategories. Confirming or resetting a popup rewrites industryCodes or patentIds, resets
 * pageIndex and results, and searches again. Replies reach showSecondList, which appends to
 * results and updates totalPages.
 */
package com.rallato.clientapp.market.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.market.search.adapter.MarketSearchAdapter;
import com.rallato.clientapp.market.search.adapter.MixedListAdapter;
import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.IndustryCategoriesBean;
import com.rallato.clientapp.market.search.bean.IndustryCategoryBean;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.PatentCategoriesBean;
import com.rallato.clientapp.market.search.bean.PatentCategoryBean;
import com.rallato.clientapp.market.search.bean.PatentTradingBean;
import com.rallato.clientapp.market.search.presenter2.SearchFilterPresenter;
import com.rallato.clientapp.market.search.presenter2.SearchHistoryPresenter;
import com.rallato.clientapp.market.search.view.IndustryView;
import com.rallato.clientapp.market.search.view.RecommendView;
import com.rallato.clientapp.market.search.widget.MarketDealTitle;
import com.rallato.clientapp.market.search.widget.MultiSelectPopup;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.callback.SearchDataCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.views.EmptyView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own callback for the result adapter, search data, industries and recommendations;
 * several of those callbacks are left empty here.
 */
public class PatentTradingActivity extends OldBaseBlackStatusActivity<SearchFilterPresenter> implements
        MarketSearchAdapter.OnItemSelectedListener, SearchDataCallback, IndustryView, RecommendView {

    /**
     * 搜索条件
     */
    @BindView(R.id.searchContainer)
    RelativeLayout mSearchView;
    @BindView(R.id.searchEt)
    ClearEditText mSearchEditText;
    @BindView(R.id.stvScreening)
    View stvScreening;
    @BindView(R.id.searchMasking)
    View searchMasking;

    @BindView(R.id.conditionList)
    RecyclerView mConditionRv;

    @BindView(R.id.resultRv)
    RecyclerView mResultRv;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.EmptyView)
    EmptyView mEmptyView;

    /**
     * 头部控件
     */
    @BindView(R.id.titleView)
    MarketDealTitle mMarketTitle;


    /**
     * 绑定Butterknife
     */
    private Unbinder unbinder;
   //行业筛选面板
    private MultiSelectPopup industryPopup;
    /**
     * A second SearchFilterPresenter, separate from the base-class presenter that requestData
     * uses; here it is used only for loadCategories.
     */
    private SearchFilterPresenter filterPresenter;
    //存放搜索结果
    private List<BaseBean> results = new ArrayList<>();
    //条件列表数据
    private List<BaseTabBean> tabs = new ArrayList<>();
    //行业条件
    private List<IndustryCategoryBean> industryCategories = new ArrayList<>();
    //专利类别筛选面板
    private MultiSelectPopup patentPopup;
    //专利类别
    private List<PatentCategoryBean> patentCategories = new ArrayList<>();

    private MarketSearchAdapter resultAdapter;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * 总页数
     */
    private int totalPages;

    //  tab是否选中了筛选行业
    private boolean industryChecked;
    //  tab是否选中了筛选专利
    private boolean patentChecked;
    /**
     * 请求字段
     * 专利类别ids
     */
    private String patentIds = "";//英文逗号分隔
    /**
     * 请求字段
     * 行业ids
     */
    private String industryCodes = "";//英文逗号分隔
    /**
     * Each press of the screening button flips this flag, and restoreSearchView clears it.
     */
    private boolean screenOpened;
    private MixedListAdapter conditionAdapter;

    private SearchHistoryPresenter historyPresenter;


    /**
     * The code passed here becomes the initial industryCodes filter in initContent, so the first
     * search is already narrowed to it.
     */
    public static void start(Context context, String industryCode) {
        Intent intent = new Intent(context, PatentTradingActivity.class);
        intent.putExtra("industryCode", industryCode);
        context.startActivity(intent);
    }

    @Override
    protected SearchFilterPresenter createPresenter() {
        // Supplies the base-class presenter that requestData uses for every result request.
        return new SearchFilterPresenter(this, this, getCompositeDisposable());
    }

    private void dismissIndustryPopup() {
        if (industryPopup != null && industryPopup.isShowing()) {
            industryPopup.dismiss();
        }
    }

    /**
     * Builds the industry popup on first use and toggles it afterwards. The popup edits a copy of
     * data, and only confirm or reset writes back into data, so closing it without confirming
     * keeps the stored selection. The listeners capture the data list passed on the first call.
     */
    private void toggleIndustryPopup(View parent, List data) {

        if (industryPopup == null) {
            industryPopup = new MultiSelectPopup<>(this, 1, parent,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    RecyclerLayoutHelper.copyList(data));

            // Whenever the popup closes, the industry tab loses its highlight, while its has-data
            // mark is recomputed from industryChecked.
            industryPopup.setOnDismissListener(() -> {
                tabs.get(0).setSelected(false);
                updateTabState(industryChecked, patentChecked);
            });
            // Reset clears the flag, deselects every item in data and empties the code string,
            // then searches again from page 1.
            industryPopup.setResetListener(() -> {
                industryChecked = false;
                updateTabState(industryChecked, patentChecked);
                for (Object bean : data) {
                    if (bean instanceof BaseSelectBean) {
                        ((BaseSelectBean) bean).setSelected(false);
                    }
                }
                industryCodes = "";
                resetAndSearch(false);
            });
            industryPopup.setSelectAllUpdater((topTv, editTv) -> {
                topTv.setBackgroundResource(com.rallato.clientapp.market.R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
                editTv.setVisibility(View.GONE);
            });
            // Confirm counts as an active filter when all items are selected or at least one is
            // picked. The index-by-index copy needs the popup's items to match data in order and
            // size, which holds because they are a copy of it. The codes are then rebuilt and page
            // 1 is requested.
            industryPopup.setConfirmListener(list -> {
                industryChecked = (industryPopup.isAllSelected() || list.size() > 0);
                for (int i = 0; i < data.size(); i++) {
                    if (industryPopup.isAllSelected()) {
                        ((BaseSelectBean) data.get(i)).setSelected(true);
                    } else {
                        ((BaseSelectBean) data.get(i)).setSelected(((BaseSelectBean) industryPopup.getItems().get(i)).isSelected());
                    }
                }
                buildIndustryCodes(list);
                restoreSearchView();
                refreshSearch();
            });
            // This hook also restores the search bar that showIndustryPanel hid.
            industryPopup.setDismissListener(() -> restoreSearchView());
        }

        // If the popup is already open, it is closed and the search bar returns. Otherwise it is
        // refilled with a fresh copy of data, so edits left unconfirmed earlier are discarded.
        if (industryPopup.isShowing()) {
            industryPopup.dismiss();
            restoreSearchView();
        } else {
            industryPopup.setItems(RecyclerLayoutHelper.copyList(data));
            industryPopup.show(parent);
        }
    }


    private void dismissPatentPopup() {
        if (patentPopup != null && patentPopup.isShowing()) {
            patentPopup.dismiss();
        }
    }

    /**
     * Works like toggleIndustryPopup but for patent categories, using tab index 1, patentChecked
     * and patentIds.
     */
    private void togglePatentPopup(View parent, List data) {

        if (patentPopup == null) {
            patentPopup = new MultiSelectPopup<>(this, 1, parent,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    RecyclerLayoutHelper.copyList(data));

            patentPopup.setOnDismissListener(() -> {
                tabs.get(1).setSelected(false);
                updateTabState(industryChecked, patentChecked);
            });
            patentPopup.setResetListener(() -> {
                patentChecked = false;
                updateTabState(industryChecked, patentChecked);
                for (Object bean : data) {
                    if (bean instanceof BaseSelectBean) {
                        ((BaseSelectBean) bean).setSelected(false);
                    }
                }
                patentIds = "";
                resetAndSearch(false);
            });
            patentPopup.setSelectAllUpdater((topTv, editTv) -> {
                topTv.setBackgroundResource(com.rallato.clientapp.market.R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
                editTv.setVisibility(View.GONE);
            });
            patentPopup.setConfirmListener(list -> {
                patentChecked = (patentPopup.isAllSelected() || list.size() > 0);
                for (int i = 0; i < data.size(); i++) {
                    if (patentPopup.isAllSelected()) {
                        ((BaseSelectBean) data.get(i)).setSelected(true);
                    } else {
                        ((BaseSelectBean) data.get(i)).setSelected(((BaseSelectBean) patentPopup.getItems().get(i)).isSelected());
                    }
                }
                buildPatentIds(list);
                restoreSearchView();
                refreshSearch();
            });
            patentPopup.setDismissListener(() -> restoreSearchView());
        }

        if (patentPopup.isShowing()) {
            patentPopup.dismiss();
            restoreSearchView();
        } else {
            patentPopup.setItems(RecyclerLayoutHelper.copyList(data));
            patentPopup.show(parent);
        }
    }


    private void restoreSearchView() {
        mSearchView.setVisibility(View.VISIBLE);
        screenOpened = false;
    }

    /**
     * The masking view over the search box opens the search page instead of allowing editing in
     * place. The screening button flips screenOpened and highlights the industry tab. When it
     * opens and no industry categories are cached, the panel appears later from showCategories
     * once they load. When it closes, both popups are hidden.
     */
    @OnClick({R.id.searchMasking, R.id.stvScreening})
    public void onViewClicked(View v) {
        if (searchMasking == v) {
            openSearchPage();
        } else if (stvScreening == v) {  //筛选面板
            // 筛选条件固定为行业和专利类别
            screenOpened = !screenOpened;
            toggleTab(0);
            if (screenOpened) {
                if (industryCategories.size() == 0) {
                    filterPresenter.loadCategories();
                } else {
                    showIndustryPanel(mConditionRv, industryCategories);
                }
            } else {
                mSearchView.setVisibility(View.VISIBLE);
                dismissIndustryPopup();
                dismissPatentPopup();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.rallato.clientapp.market.R.layout.market_activity_project_trading;
    }

    @Override
    protected void initContent() {
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        unbinder = ButterKnife.bind(this);

        mMarketTitle.setTitleText("专利交易");
        mSearchEditText.setCursorVisible(false);

        // Takes the code from start(). It is read before the first requestData, so that request
        // carries it.
        industryCodes = getIntent().getStringExtra("industryCode");

        initResultList();

        setupConditionTabs();

        // The first request runs with pageIndex 1.
        requestData(mSearchEditText.getText().toString().trim(), true);

        // filterPresenter is created after the first request; it is needed only once a category
        // tab or the screening button is pressed.
        initFilterPresenter();

        loadPatentCategories();

        bindRefreshListeners();
    }

    private void initFilterPresenter() {
        filterPresenter = new SearchFilterPresenter(this, this, getCompositeDisposable());
    }

    private void loadPatentCategories() {

        // Patent categories are read from patent_category.json in an HttpResult envelope rather
        // than requested from the server.
        String patentString = RecyclerLayoutHelper.readJsonFile(this, "patent_category.json");
        Type type = new TypeToken<HttpResult<List<PatentCategoryBean>>>() {
        }.getType();
        HttpResult<List<PatentCategoryBean>> result = new Gson().fromJson(patentString, type);
        // If parsing yields null, patentCategories stays the empty list and the patent popup opens
        // with no items.
        if (result == null) {
            return;
        }
        patentCategories = result.getData();
    }

    private void initResultList() {
        // The results are shown as a grid of two columns.
        mResultRv.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(this, 2));
        resultAdapter = new MarketSearchAdapter(this);
        mResultRv.setAdapter(resultAdapter);
        resultAdapter.setItemClickListener(this);
    }

    private void bindRefreshListeners() {
        // Clearing the keyword searches page 1 again with an empty keyword and then opens the
        // search page.
        mSearchEditText.setOnClickCleanBtnLisener(() -> {
            resetAndSearch(false);
            openSearchPage();
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshSearch());
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setFinishDuration(0));
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more advances only while pages remain. Example: with totalPages 3, pageIndex 2
            // moves to 3 and requests it; at pageIndex 3 the spinner just stops. totalPages starts
            // at 0, so before the first reply load-more only finishes.
            if (pageIndex < totalPages) {
                pageIndex++;
                requestData(mSearchEditText.getText().toString().trim(), true);
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }

    private void refreshSearch() {
        resetAndSearch(true);
    }

    private void requestData(String keyword, boolean isLoadMore) {
        // Each request asks for 20 records per page with the current filter strings, each of which
        // is either empty or comma-separated with a trailing comma.
        presenter.searchByFilterExtended(keyword, "2000002", pageIndex, 20,
                patentIds, industryCodes, isLoadMore);
    }

    /**
     * 重置并发送请求
     */
    private void resetAndSearch(boolean isLoadMore) {
        // results is cleared because showSecondList appends; without this, a new search would
        // stack its rows onto the old ones.
        pageIndex = 1;
        results.clear();
        requestData(mSearchEditText.getText().toString().trim(), isLoadMore);
    }

    /**
     * 选中条件
     */
    private void toggleTab(int index) {
        // Flips the chosen tab and clears every other one, so at most one tab is highlighted.
        // Example: with tab 0 on, toggleTab(1) leaves tab 1 on and tab 0 off; calling toggleTab(1)
        // again leaves no tab on.
        if (tabs.get(index).isSelected()) {
            tabs.get(index).setSelected(false);
        } else {
            tabs.get(index).setSelected(true);
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i != index) {
                tabs.get(i).setSelected(false);
            }
        }
        conditionAdapter.notifyDataSetChanged();
    }


    @Override
    public void showCategories(List<IndustryCategoryBean> industries) {
        // An empty reply is not cached, so the next press on the industry tab asks for the
        // categories again.
        if (!StringUtils.isEmptyList(industries)) {
            industryCategories = industries;
            showIndustryPanel(mConditionRv, industryCategories);
        }
    }

    private void showIndustryPanel(View parent, List industries) {
        // The search bar stays hidden while a filter popup is open; restoreSearchView shows it
        // again.
        mSearchView.setVisibility(View.GONE);
        toggleIndustryPopup(parent, industries);
    }

    /**
     * Joins each selected item's key name with a trailing comma; for example, key names A and B
     * give "A,B,". Every item must be an IndustryCategoryBean, or the cast fails.
     */
    private void buildIndustryCodes(List<BaseBean> items) {
        industryCodes = "";
        if (items.size() > 0) {
            for (BaseBean item : items) {
                industryCodes += ((IndustryCategoryBean) item).getKeyName() + ",";
            }
        } else {
            industryCodes = "";
        }
    }

    /**
     * Uses the same format as buildIndustryCodes but takes each PatentCategoryBean's id; for
     * example, ids 3 and 7 give "3,7,".
     */
    private void buildPatentIds(List<BaseBean> items) {
        patentIds = "";
        if (items.size() > 0) {
            for (BaseBean item : items) {
                patentIds += ((PatentCategoryBean) item).getId() + ",";
            }
        } else {
            patentIds = "";
        }
    }

    //搜索页面
    private void openSearchPage() {
        String currentKeyword = mSearchEditText.getText().toString().trim();
        // 13 is the same value that recordSearchHistory stores with each history item.
        QzdRouterHelper.Companion.openSearchProject(this, 13, currentKeyword, -1, 1);
    }

    private void showPatentPanel(View parent, List patents) {
        mSearchView.setVisibility(View.GONE);
        togglePatentPopup(parent, patents);
    }

    /**
     * The title's screen icon turns on when either filter is active, and each tab's has-data mark
     * follows its own flag.
     */
    private void updateTabState(boolean industryChecked, boolean patentChecked) {
        boolean checked = industryChecked || patentChecked;
        mMarketTitle.updateScreenIcon(checked);
        tabs.get(0).setHaveData(industryChecked);
        tabs.get(1).setHaveData(patentChecked);
        conditionAdapter.notifyDataSetChanged();
    }

    private void setupConditionTabs() {
        //添加数据
        tabs.add(new IndustryCategoriesBean());
        // Order matters: index 0 is the industry tab and index 1 the patent tab, and the popups'
        // dismiss listeners and toggleTab(0) rely on those positions.
        tabs.add(new PatentCategoriesBean());
        //布局管理器 RecyclerView.LayoutManager
        mConditionRv.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(this, tabs.size()));
        //条件列表
        conditionAdapter = new MixedListAdapter<>(this, tabs,
                (view, position) -> {
                    // Both positions go through onTabClicked, where the bean's click type, not the
                    // position, decides which popup opens.
                    toggleTab(position);
                    BaseTabBean bean = tabs.get(position);
                    if (position == 0) {
                        onTabClicked(mConditionRv, bean);
                    } else if (position == 1) {
                        onTabClicked(mConditionRv, bean);
                    }
                });
        mConditionRv.setAdapter(conditionAdapter);
    }

    // 20：行业，21：专利类别
    private void onTabClicked(View parent, BaseTabBean item) {
        // Opening one filter closes the other. The industry popup may first load its categories
        // and then open from showCategories, while the patent categories are already in memory.
        // Any other click type does nothing.
        switch (item.getClickType()) {
            case 20:
                if (industryCategories.size() == 0) {
                    filterPresenter.loadCategories();
                } else {
                    showIndustryPanel(parent, industryCategories);
                }
                dismissPatentPopup();
                break;
            case 21:
                showPatentPanel(parent, patentCategories);
                dismissIndustryPopup();
                break;
        }
    }

    @Override
    public void onItemSelected(BaseBean item) {
        // Items are cast to PatentTradingBean, so the adapter must deliver only that type. The
        // product name, not the typed keyword, is saved to history.
        MarketServiceProjectBean bean = (PatentTradingBean) item;
        if (!StringUtils.isEmptyObject(bean)) {
            QzdRouterHelper.Companion.openProductDetail(this, bean.getProductId(), null, null, null);
            recordSearchHistory(bean.getProductName());
        }
    }

    /**
     * 添加搜索历史
     */
    public void recordSearchHistory(String keyword) {
        // Blank keywords are never stored.
        if (StringUtils.isBlankOrNull(keyword)) {
            return;
        }
        // The history presenter is created on first use and reused after that.
        if (historyPresenter == null) {
            historyPresenter = new SearchHistoryPresenter(this, this, getCompositeDisposable());
        }
        // Each entry is tied to the current user id and to the value 13.
        historyPresenter.saveHistory(new SearchItem(keyword, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(), 13));
    }

    public void showSearchHistory2(List histories) { }
    @Override
    public void showList(List<BaseBean> beans) { }
    @Override
    public void showFirstList(ListBaseBean<BaseBean> baseBeans) { }
    @Override
    public void showBaseList(ListBaseBean<BaseBean> baseBeans) { }
    @Override
    public void showSecondList(ListBaseBean<BaseBean> resultListData) {
        // Replies that arrive while the activity is finishing or destroyed are dropped before any
        // view is touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Both spinners are stopped, whichever action started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // An empty or missing page leaves results and totalPages as they were and switches to the
        // empty view.
        if (StringUtils.isEmptyObject(resultListData) || StringUtils.isEmptyList(resultListData.getRecords())) {
            updateEmptyView(null);
            return;
        }
        //更新搜索数据
        results.addAll(resultListData.getRecords());
        totalPages = resultListData.getPages();
        // The adapter receives the current keyword together with the full accumulated list.
        resultAdapter.setKeyword(mSearchEditText.getText().toString().trim());
        resultAdapter.setItems(results);
        updateEmptyView(results);
        //添加到搜索历史
        recordSearchHistory(mSearchEditText.getText().toString().trim());
    }
    @Override
    public void showIndustries(List<FbIndustryBean> industries) { }

    private void updateEmptyView(List<BaseBean> items) {
        if (!StringUtils.isEmptyList(items)) {
            mResultRv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mResultRv.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setTitleTxtColor(getResources().getColor(com.rallato.clientapp.market.R.color.color_999999));
            // With no keyword and no active filter, the empty view uses type 2 and the no-content
            // text; any keyword or filter selects type 100 and the no-filter-content text.
            if (StringUtils.isBlankOrNull(mSearchEditText.getText().toString()) && !industryChecked && !patentChecked) {
                mEmptyView.setEmptyImageByType(2);
                mEmptyView.setEmptyTitle(getResources().getString(com.rallato.clientapp.market.R.string.no_content));
            } else {
                mEmptyView.setEmptyTitle(getResources().getString(com.rallato.clientapp.market.R.string.no_filter_content));
                mEmptyView.setEmptyImageByType(100);
            }
        }
    }
    @Override
    public void showError(int code, String msg) {
        ToastUtils.showShortToast(this, msg);
    }
    public void hideSearchHistory() { }
    public void reloadSearchHistory() { }
    @Override
    public void onLoginInvalid() {
        gotoLogin();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1, result code 2 and non-empty data is applied here.
        if (requestCode == 1 && resultCode == 2 && !StringUtils.isEmptyObject(data)) {
            String keyWord = data.getStringExtra(AppConstants.SEARCH_KEY_NAME);
            if (!StringUtils.isBlankOrNull(keyWord)) {//返回的keyword设置到搜索输入框里
                mSearchEditText.setText(keyWord);
            }
            // A non-blank keyword restarts the search at page 1 and shows the clear icon; a blank
            // one leaves the box and the current results unchanged.
            if (!StringUtils.isBlankOrNull(keyWord)) {
                //重新初始化搜索
                refreshSearch();
                mSearchEditText.setClearIconVisible(true);
            }
        }
    }
    @Override
    public void fitsSystemDefaultView() { }
    @Override
    protected void onDestroy() {
        // The views are released before the base class is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}
