/*
 * Connects SearchProjectActivity to its layout: the constructor finds each required view by id,
 * stores the typed ones in the activity's fields, and routes clicks on the search, cancel and
 * delete buttons to the activity's onViewClicked. It keeps its own references to the three clicked
 * views so unbind can detach their listeners later. unbind is meant to run once, after which the
 * activity's view fields are null, and a second call throws IllegalStateException.
 */
package com.rallato.clientapp.intellectuaproperty.policysupport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.R;
import com.rallato.clientapp.widget.SearchTitleView;

public class SearchProjectActivity_ViewBinding implements Unbinder {
  private SearchProjectActivity target;

  private View searchBtnView;

  private View cancelSearchView;

  private View deleteBtnView;

  @UiThread
  public SearchProjectActivity_ViewBinding(final SearchProjectActivity target, View source) {
    this.target = target;

    // These lookups throw if the id is not in the layout or the view is not of the given class;
    // the quoted text names the field in that error.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.searchTitleView, "field 'inputEt'", SearchTitleView.class);
    target.searchHistoryFly = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryFly'", FlexboxLayout.class);
    target.historyLLy = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'historyLLy'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and delete get no field, only a listener; all three buttons call the same
    // onViewClicked, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.btn_cancel_search, "method 'onViewClicked'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onViewClicked'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProjectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;
    target.searchHistoryFly = null;
    target.historyLLy = null;
    target.searchBtn = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
