/*
 * Drives the service-market search screen: each edit that leaves the search box non-empty starts a
 * search through the enterprise presenter, while separate presenters load recommendation tags, hot
 * words and locally stored search history for sourceType. Results come back through showList or
 * showError, which set canSearch back to true, hide the loading layout and replay at most one
 * search that was deferred while a request was in flight. SearchHandler shows the loading layout
 * only when the result list is still empty at that moment. Network state decides between fetching
 * and showing the no-network view. initContent fixes the setup order, and onDestroy drops queued
 * handler messages before the view bindings are cleared.
 */
package com.rallato.clientapp.market.search;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.common.common.QZDBroadcastManagerHelperKt;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.R2;
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.market.search.adapter.MixedListAdapter;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;
import com.rallato.clientapp.market.search.view.RecommendView;
import com.rallato.clientapp.market.search.view.SearchListView;
import com.rallato.clientapp.market.search.view.StatisticsView;
import com.rallato.clientapp.market.search.presenter2.SearchEnterprisePresenter;
import com.rallato.clientapp.market.search.presenter2.SearchHistoryPresenter;
import com.rallato.clientapp.market.search.presenter2.SearchSuggestPresenter;
import com.rallato.clientapp.market.search.presenter2.SearchTagPresenter;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.ListTitleBean;
import com.rallato.library.callback.SearchDataCallback;
import com.rallato.library.callback.SearchViewCallback;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.utils.RecyclerViewUtils;
import com.rallato.library.views.NoNetworkView;
import com.rallato.library.views.SearchTitleView;
import com.rallato.library.xrecyclerview.XRecyclerView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务市场搜索页
 */

public class MarketMainSearchActivity extends OldBaseBlackStatusActivity<SearchEnterprisePresenter> implements View.OnClickListener,
        StatisticsView, SearchDataCallback, RecommendView, SearchListView, SearchViewCallback {
    @BindView(R2.id.search_recommend_layout)
    FlexboxLayout mSearchRecommendLayout;
    @BindView(R2.id.search_layout)
    SearchTitleView mSearchLayout;
    @BindView(R2.id.search_tab)
    TabLayout mSearchTab;
    @BindView(R2.id.recommend_search_ll)
    LinearLayout mRecommendSearchLl;
    @BindView(R2.id.history_title)
    DrawableTextView mHistoryTitle;
    @BindView(R2.id.cancel_histroy)
    FrameLayout mCancelHistory;
    @BindView(R2.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R2.id.search_history_layout)
    FlexboxLayout mSearchHistoryLayout;
    @BindView(R2.id.search_history)
    ConstraintLayout mSearchHistory;
    @BindView(R2.id.history_recommend_layout)
    LinearLayout mHistoryRecommendLayout;
    @BindView(R2.id.preResultView)
    FrameLayout mPreResultView;
    @BindView(R2.id.noResultView)
    NestedScrollView mNoResultView;
    @BindView(R2.id.recommendRv)
    RecyclerView mRecommendRv;
    @BindView(R2.id.resultRv)
    XRecyclerView mResultRv;
    @BindView(R2.id.resultView)
    FrameLayout mResultView;
    @BindView(R2.id.rootView)
    LinearLayout mRootView;
    @BindView(R2.id.noResultTv)
    TextView mNoResultTv;
    @BindView(R2.id.blankView)
    View mBlankView;
    @BindView(R2.id.loadingLayout)
    LinearLayout mLoadingLayout;
    @BindView(R2.id.noNetView)
    NoNetworkView noNetView;

    /**
     * Returned by ButterKnife.bind in initContent and released in onDestroy; every bound view
     * field is null after unbind.
     */
    private Unbinder unbinder;
    private SearchHistoryPresenter historyPresenter;
    /**
     * Set to 8 in initContent and passed to history load, save and delete and to tag fetches, so
     * saved and loaded history share the same key.
     */
    private int sourceType;
    private MixedListAdapter<BaseBean> resultAdapter;
    private SearchHandler handler;
    /**
     * Backing list shared with resultAdapter; showList clears it on a refresh and appends new
     * items, and SearchHandler reads its size to decide on the loading layout.
     */
    private List<BaseBean> resultList = new ArrayList<>();

    /**
     * Remembers the flag of the latest requestSearch so that showList knows whether to clear
     * resultList before appending.
     */
    private boolean isRefresh;
    private boolean canSearch = true;
    /**
     * Set when a search is asked for while another is in flight; runPendingSearch consumes it
     * after a response or an error.
     */
    private boolean hasPendingSearch;
    private String initialKeyword;
    /**
     * Page passed to searchEnterprises; startSearch resets it to 1 for each new query.
     */
    private int pageNo = 1;
    /**
     * Filled in initSearchHint and formatted into the no-result message by showList.
     */
    private String serviceName;
    private MixedListAdapter<BaseBean> recommendAdapter;
    /**
     * Field initializers call getCompositeDisposable during construction, before initContent runs,
     * unlike historyPresenter, which is created inside initContent.
     */
    private SearchTagPresenter recommendPresenter = new SearchTagPresenter(this, this, getCompositeDisposable());
    private SearchSuggestPresenter hotWordPresenter = new SearchSuggestPresenter(this, this, getCompositeDisposable());
    /**
     * Lets the network listener ignore its first callback.
     */
    private boolean isFirstNetworkEvent = true;


    /**
     * Holds the activity weakly so a queued message does not keep a closed screen reachable;
     * onDestroy also removes its messages.
     */
    private static class SearchHandler extends Handler {

        WeakReference<MarketMainSearchActivity> activityRef;

        SearchHandler(MarketMainSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                // Shows the spinner only if no results are displayed yet, so a new search over
                // existing results leaves it hidden.
                activityRef.get().mLoadingLayout.setVisibility(activityRef.get().resultList.size() > 0 ? View.GONE : View.VISIBLE);
            }

        }
    }

    /**
     * Backing list for recommendAdapter, filled by showPopularList with a title row at index 0.
     */
    private List<BaseBean> recommendList = new ArrayList<>();

    /**
     * Starts the screen with no extras, so initialKeyword is still null when initContent defaults
     * it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MarketMainSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_activity_search_public_library;
    }

    @Override
    protected void initContent() {
        // Stores the company name from the login provider in the inherited pageName field.
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        unbinder = ButterKnife.bind(this);
        handler = new SearchHandler(this);
        mSearchTab.setVisibility(View.GONE);
        mSearchLayout.setRootSearchLayoutBgColor(R.color.white);
        mSearchLayout.setSubSearchLayoutBg(R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
        sourceType = 8;
        // The field is never set before this point, so this always yields the empty string. The
        // search-text listener is only installed later by initListeners, so this setInputText
        // cannot start a search.
        initialKeyword = initialKeyword == null ? "" : initialKeyword;
        mSearchLayout.setInputText(initialKeyword);
        initResultView();
        initSearchLayout();
        initSearchHint();
        initRecommendView();
        initListeners();
        historyPresenter = new SearchHistoryPresenter(this, this, getCompositeDisposable());
        // The result arrives through showHistory, which shows or hides the history block.
        historyPresenter.loadHistory(sourceType);
        // Runs after initListeners, so noNetView and the search listeners are already wired before
        // the first fetch.
        loadIfConnected();
        registerNetworkReceiver();
    }

    private void initRecommendView() {
        mRecommendRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        // A click defers to the bean's own onBeanClick and then closes the keyboard.
        recommendAdapter = new MixedListAdapter<>(this, recommendList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                recommendList.get(position).onBeanClick(MarketMainSearchActivity.this);
                KeyboardUtilKt.hideInputWindow(MarketMainSearchActivity.this);
            }
        });
        mRecommendRv.setAdapter(recommendAdapter);
    }

    @Override
    protected SearchEnterprisePresenter createPresenter() {
        // Shares the activity's composite disposable with the other presenters.
        return new SearchEnterprisePresenter(this, this, getCompositeDisposable());
    }

    @Override
    public void showError(int code, String errMsg) {
        // Reset even when the activity is finishing, so the in-flight lock is released after every
        // error.
        canSearch = true;
        if (!isFinishing() && !isDestroyed()) {
            mLoadingLayout.setVisibility(View.GONE);
            // A search deferred during the failed request is retried now, but only if the box
            // still holds text.
            runPendingSearch();
        }
        // Error code 404 gets no toast; every other code shows errMsg.
        if (code != 404) {
            ToastUtils.showShortToastIfContextValid(this, errMsg);
        }
    }

    private void runPendingSearch() {
        // The flag is cleared first, so a deferred search is attempted once; if startSearch then
        // finds no network, the deferred search is dropped and the no-network view appears
        // instead.
        if (hasPendingSearch) {
            hasPendingSearch = false;
            if (mSearchLayout.getInputText().length() > 0) {
                startSearch();
            }
        }
    }

    /**
     * 搜索结果列表相关
     */
    private void initResultView() {
        mResultRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        mResultRv.setPullRefreshEnabled(false);
        // Clicks dispatch on the item's view type: 4179 and 4178 open the same product detail
        // route, 4212 goes through GovernmentSupportUtil and 4196 lets the bean handle the click,
        // and each of these four saves the product name to history. Type 329 rows open a
        // sub-search or trading screen chosen by getClickType and save nothing.
        resultAdapter = new MixedListAdapter<>(this, resultList, (view, position) -> {
            BaseBean item = resultList.get(position);
            // Every item in resultList must be a ClickableBean, or this cast throws.
            switch (((ClickableBean) item).getItemViewType()) {
                case 4179:

                    MarketServiceProjectBean serviceCountryBean = (MarketServiceProjectBean) item;
                    QzdRouterHelper.Companion.openProductDetail(MarketMainSearchActivity.this, serviceCountryBean.getProductId(), null, null, null);
                    saveSearchHistory(serviceCountryBean.getProductName());
                    break;
                case 4178:
                    MarketServiceProjectBean serviceProjectBean = (MarketServiceProjectBean) item;
                    QzdRouterHelper.Companion.openProductDetail(MarketMainSearchActivity.this, serviceProjectBean.getProductId(), null, null, null);
                    saveSearchHistory(serviceProjectBean.getProductName());
                    break;
                case 4212:
                    MarketServiceProjectBean bean = (MarketServiceProjectBean) item;
                    GovernmentSupportUtil.Companion.openProductDetail(this, bean.getProductId(), bean.getProductName());
                    saveSearchHistory(bean.getProductName());
                    break;
                case 4196:
                    item.onBeanClick(this);
                    MarketServiceProjectBean bean2 = (MarketServiceProjectBean) item;
                    saveSearchHistory(bean2.getProductName());
                    break;
                case 329:
                    // Click types 1, 2, 3 and 6 pass the current box text to the sub-search screen
                    // and differ only in the request code; 4 and 5 open trading screens without
                    // the text, and any other click type does nothing.
                    String searchStr = mSearchLayout.getInputText();
                    switch (item.getClickType()) {
                        case 1:
                            MarketSubSearchActivity.startForResult(MarketMainSearchActivity.this, 9, searchStr, true);
                            break;
                        case 2:
                            MarketSubSearchActivity.startForResult(MarketMainSearchActivity.this, 10, searchStr, true);
                            break;
                        case 3:
                            MarketSubSearchActivity.startForResult(MarketMainSearchActivity.this, 11, searchStr, true);
                            break;
                        case 4:
                            startActivity(new Intent(MarketMainSearchActivity.this, TrademarkTradingActivity.class));
                            break;
                        case 5:
                            startActivity(new Intent(MarketMainSearchActivity.this, PatentTradingActivity.class));
                            break;
                        case 6:
                            MarketSubSearchActivity.startForResult(MarketMainSearchActivity.this, 12, searchStr, true);
                            break;
                    }
                    break;
            }
        });
        mResultRv.setAdapter(resultAdapter);
    }

    private void initSearchHint() {
        String hint = getResources().getString(R.string.search_intellectual_property_services);
        // Read later by showList when it builds the no-result text.
        serviceName = getString(R.string.service);

        mSearchLayout.setInputHintText(hint);
    }


    private void registerNetworkReceiver() {
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(this, new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                // The first callback reports the state at registration time and is skipped,
                // because loadIfConnected has already fetched the data. After a reconnect, only
                // sections that are still empty are fetched again.
                if (!isFirstNetworkEvent && isConnected) {
                    // An empty tag layout means tags were never loaded, and an empty recommendList
                    // means hot words were never loaded.
                    if (mSearchRecommendLayout.getChildCount() == 0) {
                        recommendPresenter.fetchTags(sourceType);
                    }
                    if (recommendList.size() == 0) {
                        hotWordPresenter.fetchHotWords();
                    }
                }
                isFirstNetworkEvent = false;
            }
        });
    }

    /**
     * Hides the no-network view and fetches tags and hot words; it runs no search.
     */
    private void reloadSearchData() {
        noNetView.setVisibility(View.GONE);
        recommendPresenter.fetchTags(sourceType);
        hotWordPresenter.fetchHotWords();
    }

    public void setInputText(String text) {
        mSearchLayout.setInputText(text);
    }

    /**
     * Offline, it only shows noNetView and leaves the loading layout and result area as they were;
     * online, it hides the pre-search panel, restarts at page 1 and posts the loading check.
     */
    private void startSearch() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            noNetView.setVisibility(View.VISIBLE);
            return;
        }
        mPreResultView.setVisibility(View.GONE);
        pageNo = 1;
        requestSearch(true);
        // The message is handled on a later loop pass, so the check sees resultList as it is then;
        // with an empty list the spinner stays until showList or showError hides it.
        handler.sendEmptyMessage(0);
    }

    private void hideKeyboard() {
        RecyclerViewUtils.hideSoftInput(this, mSearchLayout.getEditTextView());
    }

    /**
     * Switches between the no-result block (message plus recommendations) and the result list:
     * VISIBLE shows the block and hides the list, GONE does the reverse.
     */
    private void setResultVisibility(int visibility) {
        mNoResultView.setVisibility(visibility);
        mNoResultTv.setVisibility(visibility);
        mRecommendRv.setVisibility(visibility);
        mResultRv.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Offline, it only shows a toast; tags and hot words are then fetched by the network listener
     * once a connection returns.
     */
    private void loadIfConnected() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.network_disconnected));
        } else {
            reloadSearchData();
        }
    }

    private void initListeners() {
        // The clear-history button goes to onClick, which deletes stored history for sourceType.
        findViewById(R.id.cancel_histroy).setOnClickListener(this);
        mSearchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchLayout.getEditTextView().setCursorVisible(false);
                    KeyboardUtilKt.hideInputWindow(MarketMainSearchActivity.this);
                    // The keyboard search key does not search, since typing already did; it saves
                    // the query with every space removed, e.g. "ip law" is stored as "iplaw".
                    // Returning false leaves the event to default handling.
                    saveSearchHistory(mSearchLayout.getInputText().replace(" ", ""));
                }
                return false;
            }
        });
        mSearchLayout.setTextChangedListener(new SearchTitleView.OnTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change searches at once; the canSearch lock in requestSearch collapses a
                // burst of keystrokes so only one request runs, and the latest text is sent when
                // it ends. Emptying the box returns to the pre-search panel.
                if (mSearchLayout.getInputText().length() > 0) {
                    startSearch();
                } else {
                    mLoadingLayout.setVisibility(View.GONE);
                    noNetView.setVisibility(View.GONE);
                    mPreResultView.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchLayout.setSearchListener(new SearchTitleView.OnSearchActionListener() {
            @Override
            public void onSearchClick() {
            }

            @Override
            public void onClearClick() {
                hideKeyboard();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        // The cursor follows keyboard visibility, so it also reappears after the search key has
        // hidden it.
        KeyboardHeightWatcher.watch(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int i) {
                mSearchLayout.getEditTextView().setCursorVisible(false);
            }

            @Override
            public void onKeyboardShown(int i) {
                mSearchLayout.getEditTextView().setCursorVisible(true);
            }
        });
        // Retry here runs the current search, not reloadSearchData, so tags and hot words are
        // refetched only by the reconnect listener.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected(MarketMainSearchActivity.this)) {
                    ToastUtils.showShortToast(MarketMainSearchActivity.this, getResources().getString(R.string.check_network));
                } else {
                    startSearch();
                }
            }
        });
    }

    private void initSearchLayout() {
        // Routes taps on the history title's right drawable to this activity's onClick.
        mHistoryTitle.setDrawableRightLisenter(this);
        // 热词布局初始化
        mSearchHistoryLayout.setFlexWrap(FlexWrap.WRAP);
        mSearchHistoryLayout.setFlexDirection(FlexDirection.ROW);

        mSearchRecommendLayout.setFlexWrap(FlexWrap.WRAP);
        mSearchRecommendLayout.setFlexDirection(FlexDirection.ROW);
    }

    /**
     * Only one request may be in flight: canSearch is cleared here and set again only by showList
     * or onError. Keystrokes typed while a request is pending are remembered and searched once it
     * completes.
     */
    private void requestSearch(boolean isRefresh) {
        if (!canSearch) {
            hasPendingSearch = true;
            return;
        }
        hasPendingSearch = false;
        this.isRefresh = isRefresh;

        // The text is read now, not when the search was first asked for, so a replayed search
        // sends the latest input.
        String searchText = mSearchLayout.getInputText();
        resultAdapter.setKeywordAndRefresh(searchText);
        // Only the text and pageNo vary; 2 and 3 are passed unchanged on every search.
        presenter.searchEnterprises(2, searchText, pageNo, 3);
        // Set after the request is issued; showList or showError set it back to true.
        canSearch = false;
    }

    public void saveSearchHistory(String text) {
        if (StringUtils.isBlankOrNull(text)) {
            return;
        }
        // Each entry is keyed by the current login identifier and sourceType.
        historyPresenter.saveHistory(new SearchItem(text, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier(), sourceType));
    }

    public void hideHistory() {
        mSearchHistory.setVisibility(View.GONE);
    }


    public void clearHistory() {
        // Reloads rather than clearing views; showHistory then hides the block when the store is
        // empty.
        historyPresenter.loadHistory(sourceType);
    }

    /** 清空 has emptied the store: the history shown goes too. */
    @Override
    public void onClearSuccess() {
        clearHistory();
    }

    @Override
    public void showSearchHistory(List<BaseBean> tagList) {
    }

    @Override
    public void showHistory(List items) {
        // Callbacks may arrive after the screen closes, so views are touched only while the
        // activity is alive.
        if (!isFinishing() && !isDestroyed()) {
            if (!StringUtils.isEmptyList(items)) {
                mSearchHistory.setVisibility(View.VISIBLE);
                renderHistory(items);
            } else {
                mSearchHistory.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void showStatistics(List<SearchStatisticsModel> modelList) {

        if (!isFinishing() && !isDestroyed()) {
            if (!StringUtils.isEmptyList(modelList)) {
                mRecommendSearchLl.setVisibility(View.VISIBLE);
                renderRecommendTags(modelList);
            } else {
                mRecommendSearchLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBaseList(ListBaseBean<BaseBean> list) {

    }

    @Override
    public void showPopularList(List<BaseBean> list) {
        // An empty or null list leaves the section empty, which keeps it eligible for a refetch on
        // reconnect.
        if (StringUtils.isEmptyList(list)) {
            return;
        }
        recommendList.addAll(list);
        // The title is inserted at index 0 after the items are added, so it sits above them.
        recommendList.add(0, new ListTitleBean(getResources().getString(R.string.hot_recommend_service)));
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showList(List<BaseBean> list) {
        // Responses that arrive after the screen has closed are ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mLoadingLayout.setVisibility(View.GONE);
        // Released before runPendingSearch below, so the replayed search is not deferred again.
        canSearch = true;
        mResultView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            resultList.clear();
        }
        // An empty response shows the no-result block with serviceName in its message; otherwise
        // the list is shown and the new items appended.
        if (StringUtils.isEmptyList(list)) {
            setResultVisibility(View.VISIBLE);
            mNoResultTv.setText(String.format(getResources().getString(R.string.no_search_about), serviceName));
        } else {
            setResultVisibility(View.GONE);
            resultList.addAll(list);
            resultAdapter.notifyDataSetChanged();
            mResultRv.refreshComplete();
        }
        // Replays a search typed while this request was in flight.
        runPendingSearch();
    }

    @Override
    public void onLoginInvalid() {
        gotoLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 returning RESULT_OK closes this screen as well.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 创建搜索历史布局
     */
    private void renderHistory(List<SearchItem> historyList) {
        // Rebuilt from scratch on each load so repeated loads do not duplicate tags.
        mSearchHistoryLayout.removeAllViews();
        if (!StringUtils.isEmptyList(historyList)) {
            for (SearchItem item : historyList) {
                mSearchHistoryLayout.addView(RecyclerViewUtils.createTagView(this, this, item.getSearchKey()), RecyclerViewUtils.createTagLayoutParams());
            }
        }
    }

    /**
     * 创建热词布局
     */
    private void renderRecommendTags(List<SearchStatisticsModel> historyList) {
        // Cleared first for the same reason as the history tags.
        mSearchRecommendLayout.removeAllViews();
        if (!StringUtils.isEmptyList(historyList)) {
            for (SearchStatisticsModel item : historyList) {
                mSearchRecommendLayout.addView(RecyclerViewUtils.createTagView(this, this, item.getSearchName()), RecyclerViewUtils.createTagLayoutParams());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel-history view is handled; other clicks routed here are ignored.
        if (v.getId() == R.id.cancel_histroy) {
            historyPresenter.deleteHistory(sourceType);
        }
    }

    @Override
    protected void onDestroy() {
        // Queued messages are removed before unbind, so handleMessage cannot reach mLoadingLayout
        // after it has been set to null.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }
}
