/*
 * Connects each view field of MarketMainSearchActivity to its view in the given layout and clears
 * those fields again. The constructor looks up every ID in source and assigns the result to the
 * matching field; unbind sets the same fields to null and may run only once. The activity creates
 * this binding through ButterKnife.bind in initContent and calls unbind in onDestroy, after it has
 * removed its handler messages.
 */
package com.rallato.clientapp.market.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.library.views.NoNetworkView;
import com.rallato.library.views.SearchTitleView;
import com.rallato.library.xrecyclerview.XRecyclerView;

public class MarketMainSearchActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as released.
   */
  private MarketMainSearchActivity target;

  @UiThread
  public MarketMainSearchActivity_ViewBinding(MarketMainSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is absent or the view has
    // another type, so the layout must contain every one of these views.
    target.mSearchRecommendLayout = Utils.findRequiredViewAsType(source, R.id.search_recommend_layout, "field 'mSearchRecommendLayout'", FlexboxLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchTitleView.class);
    target.mSearchTab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'mSearchTab'", TabLayout.class);
    target.mRecommendSearchLl = Utils.findRequiredViewAsType(source, R.id.recommend_search_ll, "field 'mRecommendSearchLl'", LinearLayout.class);
    target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'mHistoryTitle'", DrawableTextView.class);
    target.mCancelHistory = Utils.findRequiredViewAsType(source, R.id.cancel_histroy, "field 'mCancelHistory'", FrameLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'mSearchHistoryLayout'", FlexboxLayout.class);
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mSearchHistory'", ConstraintLayout.class);
    target.mHistoryRecommendLayout = Utils.findRequiredViewAsType(source, R.id.history_recommend_layout, "field 'mHistoryRecommendLayout'", LinearLayout.class);
    target.mPreResultView = Utils.findRequiredViewAsType(source, R.id.preResultView, "field 'mPreResultView'", FrameLayout.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.noResultView, "field 'mNoResultView'", NestedScrollView.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.recommendRv, "field 'mRecommendRv'", RecyclerView.class);
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'mResultRv'", XRecyclerView.class);
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.resultView, "field 'mResultView'", FrameLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mNoResultTv = Utils.findRequiredViewAsType(source, R.id.noResultTv, "field 'mNoResultTv'", TextView.class);
    // mBlankView is a plain View, so only its presence is checked, not its type.
    target.mBlankView = Utils.findRequiredView(source, R.id.blankView, "field 'mBlankView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LinearLayout.class);
    target.noNetView = Utils.findRequiredViewAsType(source, R.id.noNetView, "field 'noNetView'", NoNetworkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketMainSearchActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // From here on these fields are null in the activity; any code that still reads them, such as
    // SearchHandler's use of mLoadingLayout, would fail.
    target.mSearchRecommendLayout = null;
    target.mSearchLayout = null;
    target.mSearchTab = null;
    target.mRecommendSearchLl = null;
    target.mHistoryTitle = null;
    target.mCancelHistory = null;
    target.mLlHistory = null;
    target.mSearchHistoryLayout = null;
    target.mSearchHistory = null;
    target.mHistoryRecommendLayout = null;
    target.mPreResultView = null;
    target.mNoResultView = null;
    target.mRecommendRv = null;
    target.mResultRv = null;
    target.mResultView = null;
    target.mRootView = null;
    target.mNoResultTv = null;
    target.mBlankView = null;
    target.mLoadingLayout = null;
    target.noNetView = null;
  }
}
