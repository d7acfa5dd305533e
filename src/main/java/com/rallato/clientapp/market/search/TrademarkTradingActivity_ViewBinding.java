/*
 * Connects a TrademarkTradingActivity to its layout. Eight views found in source are stored in the
 * activity's fields. The search mask and screening views get debouncing click listeners that
 * forward to onViewClicked. ButterKnife.bind in the activity's initContent produces this binding,
 * and onDestroy calls unbind, which nulls the fields, detaches both listeners and throws on a
 * second call.
 */
package com.rallato.clientapp.market.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.widget.MarketDealTitle;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.library.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrademarkTradingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here on entry to unbind means the bindings were already released.
   */
  private TrademarkTradingActivity target;

  /**
   * Kept here so unbind can remove the listener after the activity's own reference is gone.
   */
  private View viewSearchMasking;

  private View viewStvScreening;

  @UiThread
  public TrademarkTradingActivity_ViewBinding(final TrademarkTradingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // appears in that error.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchEditText'", ClearEditText.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", RelativeLayout.class);
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'mResultRv'", RecyclerView.class);
    target.mMarketTitle = Utils.findRequiredViewAsType(source, R.id.marketTitle, "field 'mMarketTitle'", MarketDealTitle.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.searchMasking, "field 'searchMasking' and method 'onViewClicked'");
    target.searchMasking = view;
    viewSearchMasking = view;
    // Repeated quick taps are collapsed into one call of onViewClicked, which receives the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stvScreening, "field 'stvScreening' and method 'onViewClicked'");
    target.stvScreening = view;
    viewStvScreening = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrademarkTradingActivity target = this.target;
    // Reading into a local and clearing the field first makes any later call fail fast instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mSearchView = null;
    target.mResultRv = null;
    target.mMarketTitle = null;
    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.searchMasking = null;
    target.stvScreening = null;

    // Removing the listeners releases the anonymous classes that captured the activity.
    viewSearchMasking.setOnClickListener(null);
    viewSearchMasking = null;
    viewStvScreening.setOnClickListener(null);
    viewStvScreening = null;
  }
}
