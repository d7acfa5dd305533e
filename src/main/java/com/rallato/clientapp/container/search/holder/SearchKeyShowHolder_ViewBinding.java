/*
 * ButterKnife binding for SearchKeyShowHolder: the constructor looks up the clear icon, tip text
 * and flexbox in the item view, stores them on the holder and wires the icon's click to
 * clickClear; unbind reverses all of this and may run only once.
 */
package com.rallato.clientapp.container.search.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.container.R;

public final class SearchKeyShowHolder_ViewBinding implements Unbinder {
  private SearchKeyShowHolder target;

  private View clearView;

  @UiThread
  public SearchKeyShowHolder_ViewBinding(final SearchKeyShowHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clickClear'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    // Kept here so unbind can still remove the click listener after the holder's own field has
    // been cleared.
    clearView = view;
    // The debouncing listener drops further clicks until it re-enables on the next main-thread
    // pass, so a double tap calls clickClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClear();
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.flex_content = Utils.findRequiredViewAsType(source, R.id.flex_content, "field 'flex_content'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    SearchKeyShowHolder target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_clear = null;
    target.tv_tip = null;
    target.flex_content = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
