/*
 * Binds a FilterBoxViewHolder's operation row, confirm and reset buttons and content area, and
 * routes the two buttons to clickConfirm and clickReset; unbind removes both click listeners.
 */
package com.rallato.clientapp.common.widget.filterview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

/**
 * Binds the views of a FilterBoxViewHolder and its confirm and reset clicks.
 */
public final class FilterBoxViewHolder_ViewBinding implements Unbinder {
  private FilterBoxViewHolder target;

  private View viewConfirm;

  private View viewReset;

  @UiThread
  public FilterBoxViewHolder_ViewBinding(final FilterBoxViewHolder target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of the wrong type throws
    // IllegalStateException naming the field, at bind time.
    target.operation_view = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operation_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'clickConfirm'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    // viewConfirm and viewReset keep the clicked views, so unbind can clear their listeners after
    // target is gone.
    viewConfirm = view;
    // The debouncing listener drops further clicks until the main thread has run once more, so a
    // fast double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'clickReset'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReset();
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops a late tap from calling into a holder that is no longer bound.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
