/*
 * Wires the views of a MarketSubSearchActivity layout into that activity's fields and releases
 * them again. The constructor looks each id up under the source view and assigns it to the
 * matching field. unbind() sets every one of those fields back to null and can run only once,
 * since the target reference doubles as the bound/unbound flag.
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

public class MarketSubSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads it and then clears it, so null means
   * the bindings were already released.
   */
  private MarketSubSearchActivity target;

  /**
   * Each findRequiredViewAsType call looks the id up under source and casts it to the given class.
   * ButterKnife throws if the view is absent, so every id here must exist in the inflated layout
   * with a compatible type. The quoted string only names the field in that error.
   */
  @UiThread
  public MarketSubSearchActivity_ViewBinding(MarketSubSearchActivity target, View source) {
    this.target = target;

    target.mSearchRecommendLayout = Utils.findRequiredViewAsType(source, R.id.search_recommend_layout, "field 'mSearchRecommendLayout'", FlexboxLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchTitleView.class);
    target.mSearchTab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'mSearchTab'", TabLayout.class);
    target.mRecommendSearchLl = Utils.findRequiredViewAsType(source, R.id.recommend_search_ll, "field 'mRecommendSearchLl'", LinearLayout.class);
    target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'mHistoryTitle'", DrawableTextView.class);
    // The id is spelled cancel_histroy while the field is mCancelHistory, so changing the layout
    // id means changing this lookup with it.
    target.mCancelHistory = Utils.findRequiredViewAsType(source, R.id.cancel_histroy, "field 'mCancelHistory'", FrameLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'mSearchHistoryLayout'", FlexboxLayout.class);
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mSearchHistory'", ConstraintLayout.class);
    target.mHistoryRecommendLayout = Utils.findRequiredViewAsType(source, R.id.history_recommend_layout, "field 'mHistoryRecommendLayout'", LinearLayout.class);
    target.mPreResultView = Utils.findRequiredViewAsType(source, R.id.preResultView, "field 'mPreResultView'", FrameLayout.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.noResultView, "field 'mNoResultView'", NestedScrollView.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.recommendRv, "field 'mRecommendRv'", RecyclerView.class);
    // Bound as XRecyclerView, so the view with this id must be that class or a subclass of it.
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'mResultRv'", XRecyclerView.class);
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.resultView, "field 'mResultView'", FrameLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mNoResultTv = Utils.findRequiredViewAsType(source, R.id.noResultTv, "field 'mNoResultTv'", TextView.class);
    // Plain findRequiredView with no cast: mBlankView is held as a View, and any view type with
    // this id is accepted.
    target.mBlankView = Utils.findRequiredView(source, R.id.blankView, "field 'mBlankView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LinearLayout.class);
    target.noNetView = Utils.findRequiredViewAsType(source, R.id.noNetView, "field 'noNetView'", NoNetworkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSubSearchActivity target = this.target;
    // A second unbind() fails here instead of silently nulling an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling each field lets the view hierarchy be collected while the activity object lives on;
    // any code that reads these fields after unbind() will see null.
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
