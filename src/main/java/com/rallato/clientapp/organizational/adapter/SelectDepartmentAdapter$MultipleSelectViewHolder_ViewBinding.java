/*
 * Connects the checkbox, name, next-level and divider fields of
 * SelectDepartmentAdapter.MultipleSelectViewHolder to views of the row layout, and releases them
 * again. The constructor looks up each id in the given root view. unbind() sets every field to
 * null and throws if it is called a second time.
 */
package com.rallato.clientapp.organizational.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.DrawableTextView;

public class SelectDepartmentAdapter$MultipleSelectViewHolder_ViewBinding implements Unbinder {
  private SelectDepartmentAdapter.MultipleSelectViewHolder holder;

  @UiThread
  public SelectDepartmentAdapter$MultipleSelectViewHolder_ViewBinding(
      SelectDepartmentAdapter.MultipleSelectViewHolder holder, View source) {
    this.holder = holder;

    holder.mItemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'mItemCb'", CheckBox.class);
    holder.mDepartmentName = Utils.findRequiredViewAsType(source, R.id.department_name, "field 'mDepartmentName'", TextView.class);
    holder.mNextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'mNextLevel'", DrawableTextView.class);
    // The divider is bound as a plain View, so it uses findRequiredView with no type check; a
    // missing id still fails.
    holder.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper public void unbind() {
    SelectDepartmentAdapter.MultipleSelectViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mItemCb = null;
    holder.mDepartmentName = null;
    holder.mNextLevel = null;
    holder.mLine = null;
  }
}
