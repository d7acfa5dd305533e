/*
 * Shows a paged, two-column grid of trademark trading results, with a search box, pull-to-refresh,
 * load-more and an industry/type filter popup. initContent binds the views, takes the filter value
 * from the intent's "type" extra and requests page 1. requestList sends the search text, the
 * filter keyword and pageNo to SearchFilterPresenter. Its callbacks showFirstList and showError
 * append results, record the total page count, and end the refresh or load-more animation. pageNo,
 * records and totalPages form shared paging state: resetAndSearch restarts it and load-more
 * advances it. A search key returned through onActivityResult replaces the box text and restarts
 * the search.
 */
package com.rallato.clientapp.market.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.adapter.MarketSearchAdapter;
import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.IndustryCategoryBean;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.TrademarkTradingBean;
import com.rallato.clientapp.market.search.presenter2.SearchFilterPresenter;
import com.rallato.clientapp.market.search.presenter2.SearchHistoryPresenter;
import com.rallato.clientapp.market.search.view.IndustryView;
import com.rallato.clientapp.market.search.widget.MarketDealTitle;
import com.rallato.clientapp.market.search.widget.MultiSelectPopup;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.callback.SearchDataCallback;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.views.EmptyView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TrademarkTradingActivity extends OldBaseBlackStatusActivity<SearchFilterPresenter> implements MarketSearchAdapter.OnItemSelectedListener, SearchDataCallback, IndustryView {
  @BindView(R.layout.activity_pure_web_view)
  EmptyView mEmptyView;
  @BindView(com.rallato.service.R.layout.fragment_guide_first)
  MarketDealTitle mMarketTitle;
  @BindView(com.rallato.clientapp.R.layout.holder_third_colums_layout)
  RecyclerView mResultRv;
  @BindView(com.rallato.clientapp.market.R.id.searchLayout)
  ClearEditText mSearchEditText;
  @BindView(com.rallato.service.R.layout.item_conditon_layout)
  RelativeLayout mSearchView;
  @BindView(R.layout.holder_simple_text_92px_layout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(com.rallato.clientapp.market.R.id.searchMasking)
  View searchMasking;
  @BindView(com.rallato.clientapp.market.R.id.stvScreening)
  View stvScreening;
  private MarketSearchAdapter adapter;
  /**
   * areaFiltered and industryFiltered are only ever set to true, by popup selections. They choose
   * the empty-state message and the filter icon state.
   */
  private boolean areaFiltered;
  private SearchHistoryPresenter historyPresenter;
  /**
   * Stays empty until showIndustries runs. Its size decides whether the screening button shows the
   * popup or asks the presenter to load data first.
   */
  private List<FbIndustryBean> industries = new ArrayList<>();
  private boolean industryFiltered;
  /**
   * Accumulates every loaded page. Only resetAndSearch clears it, and the whole list goes to the
   * adapter after each page.
   */
  private List<BaseBean> records = new ArrayList<>();
  private boolean filterOpen;
  private MultiSelectPopup filterPopup;
  /**
   * Filter value sent with every request. It starts as the intent's "type" extra and is replaced
   * by whatever a popup selection reports.
   */
  private String keyword;
  /**
   * One-based page index. totalPages comes from the last non-empty page, and load-more stops once
   * pageNo reaches it.
   */
  private int pageNo = 1;
  private int totalPages;
  private Unbinder unbinder;

  private void setupResultList() {
    this.mResultRv.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(this, 2));
    this.adapter = new MarketSearchAdapter(this);
    this.mResultRv.setAdapter(this.adapter);
    // Item taps come back to this activity through onItemSelected.
    this.adapter.setItemClickListener(this);
  }

  /**
   * Page 1 plus an emptied list makes the next showFirstList rebuild the grid from scratch instead
   * of appending to it.
   */
  private void resetAndSearch(boolean showLoading) {
    this.pageNo = 1;
    this.records.clear();
    this.requestList(this.mSearchEditText.getText().toString().trim(), showLoading);
  }

  private void openSearchPage() {
    QzdRouterHelper.Companion.openKnowledgeProductSearch(this, this.mSearchEditText.getText().toString().trim(), 14, 1);
  }

  private void initListeners() {
    this.mSearchEditText.setOnClickCleanBtnLisener(new ClearEditText.CleanClickListener() {
      @Override
      public void onCleanClick() {
        // Clearing the box reloads page 1 without the loading indicator, then still opens the
        // search page.
        TrademarkTradingActivity.this.resetAndSearch(false);
        TrademarkTradingActivity.this.openSearchPage();
      }
    });
    this.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        TrademarkTradingActivity.this.resetAndSearch(true);
      }
    });
    // A finish duration of 0 removes the header's pause after a refresh completes.
    this.mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setFinishDuration(0));
    this.mSmartRefreshLayout.setEnableRefresh(true);
    this.mSmartRefreshLayout.setEnableLoadMore(true);
    this.mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // With totalPages 3, pulls at pageNo 1 and 2 request pages 2 and 3. A pull at pageNo 3
        // only stops the footer animation.
        if (TrademarkTradingActivity.this.pageNo < TrademarkTradingActivity.this.totalPages) {
          TrademarkTradingActivity activity = TrademarkTradingActivity.this;
          int current = activity.pageNo;
          activity.pageNo = current + 1;
          TrademarkTradingActivity.this.requestList(TrademarkTradingActivity.this.mSearchEditText.getText().toString().trim(), true);
        } else {
          TrademarkTradingActivity.this.mSmartRefreshLayout.finishLoadMore();
        }

      }
    });
  }

  @Override
  public void fitsSystemDefaultView() {
  }

  @Override
  protected SearchFilterPresenter createPresenter() {
    return new SearchFilterPresenter(this, this, this.getCompositeDisposable());
  }

  @Override
  public void showCategories(List<IndustryCategoryBean> list) {
  }

  @Override
  public void onLoginInvalid() {
    this.gotoLogin();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The box is updated and the search rerun only for request code 1, result code 2, a non-null
    // intent and a non-blank key.
    if (requestCode == 1 && resultCode == 2 && !StringUtils.isEmptyObject(data)) {
      String searchKey = data.getStringExtra(AppConstants.SEARCH_KEY_NAME);
      if (!StringUtils.isBlankOrNull(searchKey)) {
        this.mSearchEditText.setText(searchKey);
      }

      if (!StringUtils.isBlankOrNull(searchKey)) {
        this.resetAndSearch(true);
        this.mSearchEditText.setClearIconVisible(true);
      }
    }

  }

  /**
   * Blank text is not saved. The history presenter is created on first use. Each item stores the
   * text, the logged-in user id and the value 14.
   */
  public void saveSearchHistory(String text) {
    if (!StringUtils.isBlankOrNull(text)) {
      if (this.historyPresenter == null) {
        this.historyPresenter = new SearchHistoryPresenter(this, this, this.getCompositeDisposable());
      }

      this.historyPresenter.saveHistory(new SearchItem(text, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(), 14));
    }
  }

  @Override
  protected void onDestroy() {
    // unbinder is assigned in initContent, which must have run by now or this call throws
    // NullPointerException.
    this.unbinder.unbind();
    super.onDestroy();
  }

  @OnClick({2131428178, 2131428309})
  public void onViewClicked(View view) {
    // Clicks are told apart by identity against the bound view fields.
    if (view == this.searchMasking) {
      this.openSearchPage();
    } else if (view == this.stvScreening) {
      this.filterOpen = !this.filterOpen;
      // Industries are fetched only while the list is empty: that tap asks the presenter instead,
      // and showIndustries opens the popup once it receives a list.
      if (this.industries.size() > 0) {
        this.showFilterPopup(this.mMarketTitle);
      } else {
        this.presenter.loadRegions();
      }
    }

  }

  public void onSearchStart() {
  }

  public void onSearchFinish() {
  }

  @Override
  public void showError(int code, String message) {
    ToastUtils.showShortToast(this, message);
    // A failed load-more rolls pageNo back, so the next pull retries the same page. A failed
    // refresh leaves it at 1.
    if (this.mSmartRefreshLayout.isLoading() && this.pageNo > 1) {
      this.pageNo--;
    }
    this.mSmartRefreshLayout.finishRefresh();
    this.mSmartRefreshLayout.finishLoadMore();
  }

  @Override
  public void showFirstList(ListBaseBean<BaseBean> bean) {
    // Results that arrive after the activity is finishing or destroyed are ignored, so no view is
    // touched.
    if (!this.isFinishing() && !this.isDestroyed()) {
      this.mSmartRefreshLayout.finishRefresh();
      this.mSmartRefreshLayout.finishLoadMore();
      // An empty or missing page shows the empty state only when no earlier pages are loaded; on
      // success the full list is reset on the adapter.
      if (!StringUtils.isEmptyObject(bean) && !StringUtils.isEmptyList(bean.getRecords())) {
        this.records.addAll(bean.getRecords());
        this.totalPages = bean.getPages();
        if (this.adapter != null) {
          // The adapter highlights the box text, not the filter keyword field.
          this.adapter.setKeyword(this.mSearchEditText.getText().toString().trim());
          this.adapter.setItems(this.records);
          this.showEmptyState(this.records);
          // Only a non-empty page saves the current text as history, and saveSearchHistory skips
          // it if it is blank.
          this.saveSearchHistory(this.mSearchEditText.getText().toString().trim());
        }
      } else {
        this.showEmptyState(this.records);
      }

    }
  }

  @Override
  public void showSecondList(ListBaseBean<BaseBean> bean) {
  }

  public void onFilterLoaded(List list) {
  }

  @Override
  public void showIndustries(List<FbIndustryBean> list) {
    // An "all" entry with an empty industry code and no types is placed first, ahead of the loaded
    // industries.
    this.industries.add(0, (new FbIndustryBean()).setIndustryName(this.getResources().getString(R.string.all)).setIndustryCode("").setTmTypes(new ArrayList<>()));
    this.industries.addAll(list);
    this.showFilterPopup(this.mMarketTitle);
  }

  private void showFilterPopup(View anchor) {
    // The popup is built once, on first use, from the industries list, and is reused after that.
    if (this.filterPopup == null) {
      this.filterPopup = new MultiSelectPopup(this, 2, anchor, -1, this.industries);
    }

    // Listeners are reassigned on every call. A selection sets its filter flag, stores the
    // selected value as the filter keyword, restarts from page 1 and closes the popup. Dismissal
    // refreshes the title's filter icon from the two flags.
    this.filterPopup.setOnDismissListener(() ->
    mMarketTitle.updateScreenIcon(industryFiltered||areaFiltered));
    this.filterPopup.setInputListener((selected) -> {
      this.industryFiltered = true;
      this.keyword = selected;
      this.resetAndSearch(true);
      this.filterPopup.dismiss();
    });
    this.filterPopup.setTmTypeListener((selected) -> {
      this.areaFiltered = true;
      this.keyword = selected;
      this.resetAndSearch(true);
      this.filterPopup.dismiss();
    });
    // The same call toggles the popup: if it is showing it is dismissed, otherwise it is shown at
    // the anchor.
    if (this.filterPopup.isShowing()) {
      this.filterPopup.dismiss();
    } else {
      this.filterPopup.show(anchor);
    }

  }

  private void showEmptyState(List<BaseBean> list) {
    if (!StringUtils.isEmptyList(list)) {
      this.mResultRv.setVisibility(View.VISIBLE);
      this.mEmptyView.setVisibility(View.GONE);
    } else {
      this.mResultRv.setVisibility(View.GONE);
      this.mEmptyView.setVisibility(View.VISIBLE);
      this.mEmptyView.setTitleTxtColor(this.getResources().getColor(R.color.color_999999));
      // Non-blank text or any active filter gets the no-results image and title. Blank text with
      // no filter gets the plain no-content version. The two conditions are exact opposites, so
      // exactly one applies.
      if (!StringUtils.isBlankOrNull(this.mSearchEditText.getText().toString()) || this.industryFiltered || this.areaFiltered) {
        this.mEmptyView.setEmptyImageByType(100);
        this.mEmptyView.setEmptyTitle(this.getResources().getString(R.string.no_filter_content));
      }

      if (StringUtils.isBlankOrNull(this.mSearchEditText.getText().toString()) && !this.industryFiltered && !this.areaFiltered) {
        this.mEmptyView.setEmptyImageByType(2);
        this.mEmptyView.setEmptyTitle(this.getResources().getString(R.string.no_content));
      }
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.market_activity_project_trading;
  }

  @Override
  protected void initContent() {
    this.pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
    this.unbinder = ButterKnife.bind(this);
    // Set by start(). It is null if the activity was launched without the extra.
    this.keyword = this.getIntent().getStringExtra("type");
    this.mMarketTitle.setTitleText("商标交易");
    this.mSearchEditText.setCursorVisible(false);
    this.setupResultList();
    // Must follow setupResultList so showFirstList finds the adapter. The listeners are attached
    // only after this first request.
    this.requestList(this.mSearchEditText.getText().toString().trim(), true);
    this.initListeners();
  }

  private void requestList(String text, boolean showLoading) {
    // Each request asks for 20 items of the current page, with a fixed code string and the current
    // filter keyword.
    this.presenter.searchByFilter(text, "2000001", this.pageNo, 20, this.keyword, showLoading);
  }

  @Override
  public void onItemSelected(BaseBean item) {
    // item must be a TrademarkTradingBean or the cast throws. A non-empty one opens the product
    // detail and saves its name as history.
    MarketServiceProjectBean bean = (TrademarkTradingBean)item;
    if (!StringUtils.isEmptyObject(bean)) {
      QzdRouterHelper.Companion.openProductDetail(this, bean.getProductId(), null, null, null);
      this.saveSearchHistory(bean.getProductName());
    }

  }

  /**
   * The type argument becomes the initial filter keyword that initContent reads back.
   */
  public static void start(Context context, String type) {
    Intent intent = new Intent(context, TrademarkTradingActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }
}
