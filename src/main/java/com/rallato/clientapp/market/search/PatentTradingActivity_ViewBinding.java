/*
 * Wires a PatentTradingActivity to its layout. The constructor looks up nine views in the given
 * source view, stores them in the activity's fields, and routes clicks on the search mask and the
 * screening view to the activity's onViewClicked. The two clickable views are also kept in this
 * object so that unbind can still detach their listeners after it nulls the activity's fields.
 * Construction must happen on the UI thread before the activity reads these fields, and unbind may
 * run only once.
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

public class PatentTradingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; unbind uses that null to detect a second call.
   */
  private PatentTradingActivity target;

  /**
   * Kept apart from the activity field so the listener can still be cleared after unbind has set
   * target.searchMasking to null.
   */
  private View viewSearchMasking;

  private View viewStvScreening;

  @UiThread
  public PatentTradingActivity_ViewBinding(final PatentTradingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not of the
    // named class. The quoted text only names the field in that error message.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchEditText'", ClearEditText.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", RelativeLayout.class);
    target.mConditionRv = Utils.findRequiredViewAsType(source, R.id.conditionRv, "field 'mConditionRv'", RecyclerView.class);
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'mResultRv'", RecyclerView.class);
    target.mMarketTitle = Utils.findRequiredViewAsType(source, R.id.marketTitle, "field 'mMarketTitle'", MarketDealTitle.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.searchMasking, "field 'searchMasking' and method 'onViewClicked'");
    target.searchMasking = view;
    viewSearchMasking = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, then
    // passes the clicked view to onViewClicked. One method serves both views, so it has to tell
    // them apart itself.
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
    // The field is copied to a local and cleared before any views are released, so a repeated call
    // finds null and throws instead of clearing twice.
    PatentTradingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mSearchView = null;
    target.mConditionRv = null;
    target.mResultRv = null;
    target.mMarketTitle = null;
    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.searchMasking = null;
    target.stvScreening = null;

    // Detaching the listeners drops the anonymous classes, which hold the activity as captured
    // target, from the views.
    viewSearchMasking.setOnClickListener(null);
    viewSearchMasking = null;
    viewStvScreening.setOnClickListener(null);
    viewStvScreening = null;
  }
}
