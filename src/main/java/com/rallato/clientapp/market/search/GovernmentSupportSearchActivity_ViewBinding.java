/*
 * Fills the activity's annotated view fields from the layout and attaches one debounced click
 * listener each to the search box, the search button and the back button, all three calling
 * onViewClicked, which switches on the view id. unbind reverses this: it nulls every field,
 * detaches the three listeners and clears target, so it may run only once.
 */
package com.rallato.clientapp.market.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.clientapp.widget.NoNetworkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GovernmentSupportSearchActivity_ViewBinding implements Unbinder {
  private GovernmentSupportSearchActivity target;

  /**
   * The three clickable views are kept here because unbind must detach their listeners after the
   * activity's fields are cleared; the two buttons have no activity field at all.
   */
  private View searchLayoutView;

  private View searchBtn;

  private View backBtn;

  @UiThread
  public GovernmentSupportSearchActivity_ViewBinding(final GovernmentSupportSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type, so
    // a layout change fails at bind time instead of later as a null.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smartRefreshView, "field 'smartRefreshView'", SmartRefreshLayout.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.searchResultRv, "field 'mSearchResultRv'", RecyclerView.class);
    target.searchLayoutStv = Utils.findRequiredViewAsType(source, R.id.searchLayoutStv, "field 'searchLayoutStv'", DrawableTextView.class);
    // The search box is both a bound field and a click target, so it is looked up once and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.query_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.query_layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    // Debouncing listeners drop a click that arrives right after another debounced click, so a
    // double tap cannot open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchLayoutIv = Utils.findRequiredViewAsType(source, R.id.searchLayoutIv, "field 'searchLayoutIv'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.noNetView = Utils.findRequiredViewAsType(source, R.id.noNetView, "field 'noNetView'", NoNetworkView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    searchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtn = view;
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
    GovernmentSupportSearchActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.appBarLayout = null;
    target.viewBg = null;
    target.smartRefreshView = null;
    target.mSearchResultRv = null;
    target.searchLayoutStv = null;
    target.searchLayout = null;
    target.searchLayoutIv = null;
    target.ivBack = null;
    target.toolbar = null;
    target.mIvSearch = null;
    target.mEmptyView = null;
    target.noNetView = null;

    // Removing the listeners stops these views from referencing the activity through target.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    searchBtn.setOnClickListener(null);
    searchBtn = null;
    backBtn.setOnClickListener(null);
    backBtn = null;
  }
}
