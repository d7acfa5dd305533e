/*
 * Connects a MessageFragment to four views in its layout. Each view is stored in a fragment field
 * and in a private field here. Each gets a debouncing click listener that passes the clicked view
 * to the fragment's onViewClicked, so one handler serves all four. The constructor must run on the
 * UI thread after the layout exists. unbind clears the fragment's fields, detaches each listener
 * and drops the references, and may run only once.
 */
package com.rallato.clientapp.fragments.message;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public final class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach the view to remove its listener
   * after the fragment's field is nulled.
   */
  private View emailBtnView;

  private View ivAddView;

  private View contactBtnView;

  private View searchBarCustomerView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.email_btn, "field 'email_btn' and method 'onViewClicked'");
    target.email_btn = view;
    emailBtnView = view;
    // The debouncing listener ignores quick repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = view;
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_btn, "field 'contact_btn' and method 'onViewClicked'");
    target.contact_btn = view;
    contactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar_customer, "field 'search_bar_customer' and method 'onViewClicked'");
    target.search_bar_customer = view;
    searchBarCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // The first call nulls target, so a second call fails here instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email_btn = null;
    target.iv_add = null;
    target.contact_btn = null;
    target.search_bar_customer = null;

    emailBtnView.setOnClickListener(null);
    emailBtnView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    contactBtnView.setOnClickListener(null);
    contactBtnView = null;
    searchBarCustomerView.setOnClickListener(null);
    searchBarCustomerView = null;
  }
}
