/*
 * Runs a search screen for one service library, chosen by an int extra. Before a search it shows
 * saved history tags, hot-search tags and a suggestion list, filled in through the
 * SearchHistoryPresenter, SearchTagPresenter and SearchSuggestPresenter callbacks. Each non-empty
 * edit of the search field starts a paged query through the SearchEnterprisePresenter. The answers
 * come back in showBaseList or showError and fill mResultDataList, which the result adapter and
 * the loading-overlay handler both read. The fields canLoad, pendingRefresh, isRefresh, pageIndex
 * and totalPages keep one query in flight at a time and track which page comes next.
 */
package com.rallato.clientapp.market.search;

import android.app.Activity;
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

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.common.common.QZDBroadcastManagerHelperKt;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.R2;
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.market.search.adapter.MixedListAdapter;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;
import com.rallato.clientapp.market.search.presenter2.SearchEnterprisePresenter;
import com.rallato.clientapp.market.search.presenter2.SearchHistoryPresenter;
import com.rallato.clientapp.market.search.presenter2.SearchSuggestPresenter;
import com.rallato.clientapp.market.search.presenter2.SearchTagPresenter;
import com.rallato.clientapp.market.search.view.RecommendView;
import com.rallato.clientapp.market.search.view.SearchListView;
import com.rallato.clientapp.market.search.view.StatisticsView;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.LibraryApplication;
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
 * 检索页【包含：热门搜索推荐、最近搜索记录和搜索结果】
 */
public class MarketSubSearchActivity extends OldBaseBlackStatusActivity<SearchEnterprisePresenter> implements View.OnClickListener, StatisticsView, SearchDataCallback, XRecyclerView.LoadingListener, RecommendView, SearchListView, SearchViewCallback {
    @BindView(R2.id.search_history_layout)
    FlexboxLayout                mSearchHistoryLayout;
    @BindView(R.id.search_history)
    ConstraintLayout             mSearchHistory;
    @BindView(R.id.search_layout)
    SearchTitleView              mSearchLayout;
    @BindView(R.id.noNetView)
    NoNetworkView                noNetView;
    @BindView(R.id.search_tab)
    TabLayout                    mSearchTab;
    //取消搜索记录
    @BindView(R.id.cancel_histroy)
    FrameLayout                  mCancelHistory;
    @BindView(R.id.history_title)
    DrawableTextView             mHistoryTitle;
    @BindView(R2.id.history_recommend_layout)
    LinearLayout                 mHistoryRecommendLayout;
    @BindView(R.id.search_recommend_layout)
    FlexboxLayout                mSearchRecommendLayout;
    @BindView(R.id.loadingLayout)
    LinearLayout                 mLoadingLayout; //加载框布局
    @BindView(R.id.resultView)
    FrameLayout                  mResultView; //检索结果布局
    @BindView(R.id.preResultView)
    FrameLayout                  mPreResultView; //历史和推荐结果的页面
    @BindView(R.id.noResultView)
    NestedScrollView             mNoResultView; //无结果的容器
    @BindView(com.rallato.clientapp.market.R.id.noResultTv)
    TextView mNoResultTv; //暂无结果
    @BindView(R.id.rootView)
    LinearLayout mRootView;
    @BindView(com.rallato.clientapp.market.R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.recommend_search_ll)
    LinearLayout mRecommendSearchLl;
    @BindView(R.id.blankView)
    View         mBlankView;
    @BindView(R.id.resultRv)
    XRecyclerView                mResultRv;
    @BindView(R.id.recommendRv)
    RecyclerView                 mRecommendRv;

    private Unbinder             unbinder;
    private LoadingHandler       handler;
    private int             libType;
    /**
     * 检索历史记录的获取
     */
    private SearchHistoryPresenter searchHistoryPresenter = new SearchHistoryPresenter(this, this, getCompositeDisposable());


    /**
     * Backing list of resultAdapter; it is cleared only on a refresh answer, and LoadingHandler
     * reads its size to decide whether to show the loading overlay.
     */
    private List<BaseBean> mResultDataList = new ArrayList<>();    //加载数据集合
    private MixedListAdapter resultAdapter;

    /**
     * Backing list of recommendAdapter; an empty list is the cue for the network listener to fetch
     * suggestions again.
     */
    private List<BaseBean> recommendList = new ArrayList<>();         //推荐结果集合
    private MixedListAdapter recommendAdapter;

    /**
     * Set to false when a query is sent and back to true when the presenter answers, so at most
     * one search request is outstanding.
     */
    private boolean canLoad = true;
    /**
     * Page to request next; startSearch resets it to 1, onLoadMore advances it, and showError
     * steps it back after a failed load-more.
     */
    private int pageIndex = 1;

    /**
     * Incremented by each showHistory call that arrives while the activity is still alive.
     */
    private int loadCount;

    private SearchTagPresenter hotTagPresenter = new SearchTagPresenter(this, this, getCompositeDisposable());

    private SearchSuggestPresenter recommendPresenter = new SearchSuggestPresenter(this, this, getCompositeDisposable());

    /**
     * Library id sent with every query; it stays null for library types not matched in
     * updateHintByLibType.
     */
    private String      libId;
    private String      libName;
    private String      trackingArea;
    /**
     * Lets the network listener skip its first callback; after that call it stays false.
     */
    private boolean     isFirstResume = true;
    /**
     * True when launched through startForResult with a search to run at once; it also makes cancel
     * return RESULT_OK.
     */
    private boolean     needSearch;

    /**
     * While true, onSearchHistoryChanged does not reload the history; startSearch clears it and
     * onLoadMore sets it again.
     */
    private boolean isSearchPending = true;
    /**
     * Records whether the request in flight is a first-page search, so its answer replaces the
     * list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Remembers a refresh asked for while another request was running; the next answer is then
     * dropped and the refresh is sent instead.
     */
    private boolean pendingRefresh;

    /**
     * Page count from the last non-empty answer; onLoadMore stops once pageIndex reaches it.
     */
    private int totalPages;

    // 结果为空时显示加载框
    private static class LoadingHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity reachable.
         */
        WeakReference<MarketSubSearchActivity> activityRef;

        LoadingHandler(MarketSubSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs after the message queued by startSearch, so a list that still holds rows from
            // an earlier search hides the overlay instead of covering them.
            if (activityRef.get() != null)
                activityRef.get().mLoadingLayout.setVisibility(activityRef.get().mResultDataList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Request code 1000 is what the caller sees in onActivityResult; with needSearch true the
     * typed key is searched at once and cancel returns RESULT_OK.
     */
    public static void startForResult(Activity activity, int libType, String searchKey, boolean needSearch) {
        Intent intent = new Intent(activity, MarketSubSearchActivity.class);
        intent.putExtra("lib_type", libType);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("needSearch", needSearch);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Opens the screen without a key, so it starts on the history and recommendation view.
     */
    public static void startWithLibType(Context context, int libType) {
        Intent intent = new Intent(context, MarketSubSearchActivity.class);
        intent.putExtra("lib_type", libType);
        context.startActivity(intent);
    }

    /**
     * Suggestion rows handle their own click through onBeanClick; the keyboard is then hidden.
     */
    private void setupRecommendList() {
        mRecommendRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        recommendAdapter = new MixedListAdapter<>(this, recommendList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes recommendList directly, which includes the title row that
                // showSearchHistory puts at index 0.
                recommendList.get(position).onBeanClick(MarketSubSearchActivity.this);
                KeyboardUtilKt.hideSoftInput(MarketSubSearchActivity.this);
            }
        });
        mRecommendRv.setAdapter(recommendAdapter);
    }

    /**
     * Pull-to-refresh is turned off, so this list only pages forward through onLoadMore; a new
     * search always comes from startSearch.
     */
    private void setupResultList() {
        mResultRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        mResultRv.setPullRefreshEnabled(false);
        mResultRv.setLoadingListener(this);
        resultAdapter = new MixedListAdapter<>(this, mResultDataList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseBean baseBean = mResultDataList.get(position);
                // Every result row is cast to ClickableBean to read its view type; a row of any
                // other class would throw here.
                switch (((ClickableBean) baseBean).getItemViewType()) {
                    // 4166 rows open through their own onBeanClick, and the product name is then
                    // saved as a history entry.
                    case 4166:
                        baseBean.onBeanClick(MarketSubSearchActivity.this);
                        MarketServiceProjectBean searchEnterpriseBean = (MarketServiceProjectBean) baseBean;
                        recordSearchHistory(searchEnterpriseBean.getProductName());
                        break;
                    // 4212 is the type that showBaseList gives every record when libType is 12;
                    // such rows open the policy detail page by product id and name.
                    case 4212:
                        //跳转政务详情页
                        MarketServiceProjectBean ratedPlanBean = (MarketServiceProjectBean) baseBean;
                        GovernmentSupportUtil.Companion.openProductDetail(MarketSubSearchActivity.this, ratedPlanBean.getProductId(), ratedPlanBean.getProductName());
                        recordSearchHistory(ratedPlanBean.getProductName());
                        break;
                }
                // Runs for every click, including rows of a type not matched above.
                KeyboardUtilKt.hideSoftInput(MarketSubSearchActivity.this);
            }
        });
        mResultRv.setAdapter(resultAdapter);
    }

    /**
     * In FlexboxLayout, wrap 1 and direction 0 are the wrap and row constants, so tags flow left
     * to right and break onto new lines.
     */
    private void setupTagLayouts() {
        mHistoryTitle.setDrawableRightLisenter(this);
        mSearchHistoryLayout.setFlexWrap(1);
        mSearchHistoryLayout.setFlexDirection(0);
        mSearchRecommendLayout.setFlexWrap(1);
        mSearchRecommendLayout.setFlexDirection(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_activity_search_public_library;
    }

    @Override
    protected void initContent() {
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        unbinder = ButterKnife.bind(this);
        handler = new LoadingHandler(this);
        mSearchTab.setVisibility(View.GONE);
        mSearchLayout.setRootSearchLayoutBgColor(R.color.white);
        mSearchLayout.setSubSearchLayoutBg(R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
        this.needSearch = getIntent().getBooleanExtra("needSearch", false);
        String searchKey = getIntent().getStringExtra("searchKey");
        // With no extra the type is 8, which falls to the default branch of updateHintByLibType
        // and leaves libId, libName and trackingArea unset.
        this.libType = getIntent().getIntExtra("lib_type", 8);
        // A missing key becomes an empty string, so the field always gets a non-null value.
        searchKey = searchKey == null ? "" : searchKey;
        mSearchLayout.setInputText(searchKey);
        setupResultList();
        setupTagLayouts();
        updateHintByLibType();
        setupRecommendList();
        initListeners();
        // A search passed in by the caller runs at once, with the result area shown and the cursor
        // hidden; otherwise the keyboard is closed.
        if (this.needSearch) {
            mSearchLayout.setSearching(true);
            mResultView.setVisibility(View.VISIBLE);
            mSearchLayout.getEditTextView().setCursorVisible(false);
            startSearch();
        } else {
            hideKeyboard();
        }
        // Hot tags and suggestions load in both branches; when offline only a toast is shown, and
        // the network listener fetches them once the connection returns.
        loadIfConnected();
        registerNetworkReceiver();
    }

    /**
     * Sets libId, libName and trackingArea for the library type; libId goes with each query,
     * libName fills the no-result text and trackingArea picks the suggestion set.
     */
    private void updateHintByLibType() {
        String searchHint = "";
        switch (this.libType) {
            //专利
            case 9:
                libId = "1000002";
                searchHint = getResources().getString(R.string.search_patent_service);
                libName = getString(R.string.patent_service);
                trackingArea = "SHOP-HOME-PATENT-AREA";
                break;
            //商标
            case 10:
                libId = "1000001";
                searchHint = getResources().getString(R.string.search_trademark_service);
                libName = getString(R.string.trademark_service);
                trackingArea = "SHOP-HOME-TRADEMARK-AREA";
                break;
            // 版权
            case 11:
                libId = "1000003";
                searchHint = getResources().getString(R.string.search_copyright_service);
                libName = getString(R.string.copyright_service);
                trackingArea = "SHOP-HOME-COPYRIGHT-AREA";
                break;
            case 12: //政务
                libId = "1000004";
                searchHint = getResources().getString(R.string.government_support_search);
                libName = getString(R.string.policy_support_str);
                break;
            // Unknown types, including the default 8, get only a generic hint.
            default:
                searchHint = getResources().getString(R.string.search_default);
                break;
        }
        mSearchLayout.setInputHintText(searchHint);
    }

    @Override
    protected SearchEnterprisePresenter createPresenter() {
        return new SearchEnterprisePresenter(this, this, getCompositeDisposable());
    }

    /**
     * 注册网络改变receiver
     */
    private void registerNetworkReceiver() {
        // The first callback only clears isFirstResume. Each later callback that reports a
        // connection refetches hot tags if none are shown, and suggestions if the list is empty
        // and the type is not 12.
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(this, new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                if (!isFirstResume && isConnected) {
                    if (mSearchRecommendLayout.getChildCount() == 0) {
                        hotTagPresenter.fetchTags(libType);
                    }
                    if (recommendList.size() == 0) {
                        if (libType != 12) {
                            //推荐
                            recommendPresenter.fetchSuggestions(trackingArea);
                        }
                    }
                }
                isFirstResume = false;
            }
        });
    }

    /**
     * 加载热门搜索推荐【包含：专利、版权、商标、政务】
     */
    private void loadIfConnected() {
        // A single connectivity check, made once at start-up.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.network_disconnected));
        } else {
            loadHotRecommend();
        }
    }

    /**
     * Hides the no-network view before fetching, since a request is about to be made.
     */
    private void loadHotRecommend() {
        noNetView.setVisibility(View.GONE);
        // 热门搜索 - 专利/版权/商标/政务
        hotTagPresenter.fetchTags(libType);
        //推荐搜索
        if (libType != 12) {
            // Type 12 never gets suggestions, which also means its unset trackingArea is never
            // sent.
            recommendPresenter.fetchSuggestions(trackingArea);
        }
    }

    /**
     * Wires the back, search-key, text, clear, cancel, keyboard and retry handlers; the text
     * listener is what drives searching.
     */
    private void initListeners() {
        findViewById(R.id.cancel_histroy).setOnClickListener(this);
        mSearchLayout.setBackLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtilKt.hideSoftInput(MarketSubSearchActivity.this);
                finish();
            }
        });
        mSearchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchLayout.getEditTextView().setCursorVisible(false);
                    KeyboardUtilKt.hideSoftInput(MarketSubSearchActivity.this);
                    // 设置搜索记录
                    SearchItemBeanDaoCRUD.getInstance(LibraryApplication.app).addSearchHistory(new SearchItem(mSearchLayout.getInputText().replace(" ", ""), IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(), libType));
                }
                // Returning false leaves the IME action unconsumed. The query itself is already
                // running from the text listener, so this branch only hides the keyboard and saves
                // the key, with spaces removed, to history.
                return false;
            }
        });
        mSearchLayout.setTextChangedListener(new SearchTitleView.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit that leaves text starts a new first-page search; edits made while a
                // request runs become a single pending refresh inside requestSearch.
                if (mSearchLayout.getInputText().length() > 0) {
                    startSearch();
                } else {
                    // Clearing the field goes back to the history and recommendation view but
                    // leaves the old results in mResultDataList.
                    mLoadingLayout.setVisibility(View.GONE);
                    noNetView.setVisibility(View.GONE);
                    mPreResultView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        mSearchLayout.setSearchListener(new SearchTitleView.OnSearchActionListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onClearClick() {
                // Reloads the history list when the field is cleared.
                searchHistoryPresenter.loadHistory(libType);
                hideKeyboard();
            }

            @Override
            public void onCancelClick() {
                // Only a screen opened through startForResult with needSearch true reports
                // RESULT_OK to its caller.
                if (needSearch) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        /*检测键盘的弹出*/
        KeyboardHeightWatcher.observe(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int mKeyboardHeight) {
                // The cursor is shown only while the soft keyboard is up.
                mSearchLayout.getEditTextView().setCursorVisible(false);
            }

            @Override
            public void onKeyboardShown(int mKeyboardHeight) {
                mSearchLayout.getEditTextView().setCursorVisible(true);
            }
        });
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view checks connectivity again before re-running the current search.
                if (!NetworkUtils.isConnected(MarketSubSearchActivity.this)) {
                    ToastUtils.showToast(MarketSubSearchActivity.this, getResources().getString(R.string.check_network));
                } else {
                    startSearch();
                }
            }
        });
    }

    /**
     * Shows the no-network view when offline; otherwise it hides the pre-search view and asks for
     * page 1 as a refresh. If a request is already running, the refresh waits.
     */
    private void startSearch() {
        // Cleared first, so history reloads are allowed again even when the device is offline.
        isSearchPending = false;
        Context context = this;
        if (!NetworkUtils.isConnected(context)) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            mPreResultView.setVisibility(View.GONE);
            // The page resets before the request is built, because requestSearch sends pageIndex
            // as it stands.
            pageIndex = 1;
            requestSearch(true);
            // Queued after the request, so the handler checks mResultDataList on a later loop
            // pass; it shows the overlay only if no rows are there.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Only one request runs at a time. While canLoad is false, a load-more call is dropped and a
     * refresh is remembered, then started once the running request answers. canLoad is set back
     * to true only in showSearchResult and onLoadFailed, so a request that never answers blocks
     * all later searches.
     */
    private void requestSearch(boolean refresh) {
        if (canLoad) {
            isRefresh = refresh;
            String searchKey = mSearchLayout.getInputText();
            // The adapter receives the same keyword that is sent with the query.
            resultAdapter.setKeyword(searchKey);
            presenter.searchEnterprisesWithFilter(1, searchKey, libId, pageIndex, 20, false);
            canLoad = false;
        } else if (refresh) {
            pendingRefresh = true;
        }
    }

    private void hideKeyboard() {
        // Guards against a call before the views are bound.
        if (mSearchLayout != null) {
            RecyclerViewUtils.hideSoftInput(this, mSearchLayout.getEditTextView());
        }
    }

    /**
     * 设置检索结果 无结果的显示和隐藏
     *
     * @param visibility
     */
    private void setResultVisibility(int visibility) {
        // Passing VISIBLE shows the no-result text and the recommendation list and hides the
        // result list; passing GONE does the reverse.
        mNoResultView.setVisibility(visibility);
        mNoResultTv.setVisibility(visibility);
        mRecommendRv.setVisibility(visibility);
        mResultRv.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void showList(List<BaseBean> list) {

    }

    @Override
    public void showBaseList(ListBaseBean<BaseBean> t) {
        // Answers that arrive after the activity starts finishing are dropped, so the views are
        // not touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A refresh was asked for while this request ran, so this answer is out of date. It is
        // discarded, the lock is released and the newest key is searched.
        if (pendingRefresh) {
            pendingRefresh = false;
            canLoad = true;
            requestSearch(true);
            return;
        }
        mResultView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        // Released before the data is applied, so a load-more can follow straight away.
        canLoad = true;
        // A refresh answer replaces the whole list, while a load-more answer is appended.
        if (isRefresh) {
            mResultDataList.clear();
        }
        // A null answer and an empty record list both lead to the no-result view.
        if (!StringUtils.isEmpty(t) && !StringUtils.isEmpty(t.getRecords())) {
            // Policy results all use view type 4212, so a click opens them through
            // GovernmentSupportUtil instead of the bean's own handler.
            if (libType == 12) {
                for (BaseBean record : t.getRecords()) {
                    ((MarketServiceProjectBean) record).setItemViewType(4212);
                }
            }
            // Shows the result list and hides the no-result views.
            setResultVisibility(View.GONE);
            // Taken from every non-empty answer and bounds onLoadMore. For example, pages 3 allows
            // load-mores up to pageIndex 3.
            totalPages = t.getPages();
            mResultDataList.addAll(t.getRecords());
            resultAdapter.notifyDataSetChanged();
            mResultRv.loadMoreComplete();
        } else {
            //Show No Data Result
            setResultVisibility(View.VISIBLE);
            // The message names the library through libName.
            mNoResultTv.setText(String.format(getResources().getString(R.string.no_search_about), libName));
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Only a failed load-more steps the page back. For example, a failed request for page 3
        // returns pageIndex to 2, so the next scroll asks for page 3 again. A refresh starts over
        // from 1 anyway.
        if (!canLoad && !isRefresh && !pendingRefresh) {
            pageIndex--;
        }
        // Released before the finishing check, so the lock is cleared even for a dying screen.
        canLoad = true;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A refresh queued during the failed request is sent now in place of any error display.
        if (pendingRefresh) {
            pendingRefresh = false;
            requestSearch(true);
            return;
        }
        mLoadingLayout.setVisibility(View.GONE);
        mResultRv.loadMoreComplete();
        // A 404 ends the loading state silently, with no toast.
        if (code == 404) {
            return;
        }
        ToastUtils.showErrorToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        // Only the clear-history button is handled; it deletes this library type's saved history.
        if (v.getId() == R.id.cancel_histroy) {
            searchHistoryPresenter.deleteHistory(libType);
        }
    }

    public void recordSearchHistory(String key) {
        // Empty keys are not saved.
        if (StringUtils.isEmptyString(key)) {
            return;
        }
        searchHistoryPresenter.saveHistory(new SearchItem(key, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(), libType));
    }

    @Override
    public void showStatistics(List<SearchStatisticsModel> list) {
        // Tags that arrive after the activity starts finishing are dropped.
        if (isFinishing() || isDestroyed())
            return;
        if (!StringUtils.isEmpty(list)) {
            mRecommendSearchLl.setVisibility(View.VISIBLE);
            renderRecommendTags(list);
        } else {
            mRecommendSearchLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPopularList(List<BaseBean> list) {
    }

    @Override
    public void showSearchHistory(List<BaseBean> recommendList) {
        // Null and empty lists leave the current rows and title as they are.
        if (StringUtils.isEmpty(recommendList))
            return;
        this.recommendList.addAll(recommendList);
        // Each non-empty answer is appended after the rows already there, with a title row added
        // at position 0.
        this.recommendList.add(0, new ListTitleBean(getResources().getString(R.string.hot_recommend_service)));
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHistory(List list) {
        if (isFinishing() || isDestroyed())
            return;
        // Counted only after the finishing check, so late deliveries are not counted.
        loadCount++;
        if (!StringUtils.isEmpty(list)) {
            mSearchHistory.setVisibility(View.VISIBLE);
            renderHistoryTags(list);
        } else {
            mSearchHistory.setVisibility(View.GONE);
        }
    }

    public void onSearchWordSelected(String historyWord) {
        mSearchLayout.setInputText(historyWord);
    }

    public void hideSearchHistory() {
        mSearchHistory.setVisibility(View.GONE);
    }

    public void onSearchHistoryChanged() {
        // Reloads only while isSearchPending is false, that is after a new search and before the
        // next load-more.
        if (!isSearchPending)
            searchHistoryPresenter.loadHistory(libType);
    }

    /** 清空 has emptied the store: the history shown goes too. */
    @Override
    public void onClearSuccess() {
        searchHistoryPresenter.loadHistory(libType);
    }

    @Override
    public void onLoginInvalid() {
        // Sends the user to the login screen when the session is reported invalid.
        gotoLogin();
    }

    @Override
    public void onLoadMore() {
        // A load-more runs only when no request is in flight and more pages exist. For example,
        // with totalPages 3 and pageIndex 3, the footer is simply closed.
        if (canLoad && pageIndex < totalPages) {
            pageIndex++;
            // Set to block history reloads while further pages load; startSearch clears it.
            isSearchPending = true;
            requestSearch(false);
        } else {
            mResultRv.loadMoreComplete();
        }
    }

    /**
     * 搜索历史-tagView列表
     */
    private void renderHistoryTags(List<SearchItem> tagBeanList) {
        // The old tags are removed first, so each call rebuilds the history from the given list.
        // The activity is passed as the click listener of each tag.
        mSearchHistoryLayout.removeAllViews();
        if (!StringUtils.isEmpty(tagBeanList)) {
            for (SearchItem wordItem : tagBeanList) {
                mSearchHistoryLayout.addView(RecyclerViewUtils.createTagView(this, this, wordItem.getSearchKey()), RecyclerViewUtils.createTagLayoutParams());
            }
        }
    }

    /**
     * 搜索结果-推荐搜索TagView列表
     */
    private void renderRecommendTags(List<SearchStatisticsModel> tagBeanList) {
        // The recommendation tags are rebuilt the same way from SearchStatisticsModel names.
        mSearchRecommendLayout.removeAllViews();
        if (!StringUtils.isEmpty(tagBeanList)) {
            for (SearchStatisticsModel wordItem : tagBeanList) {
                mSearchRecommendLayout.addView(RecyclerViewUtils.createTagView(this, this, wordItem.getSearchName()), RecyclerViewUtils.createTagLayoutParams());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before removing messages is only safe because no handler message can run
        // between the two steps on the main thread. Passing null removes every queued overlay
        // message, and those messages would read the unbound mLoadingLayout.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history reloads on each resume, so entries saved from other screens show up when the
        // user returns.
        searchHistoryPresenter.loadHistory(libType);
    }
}
