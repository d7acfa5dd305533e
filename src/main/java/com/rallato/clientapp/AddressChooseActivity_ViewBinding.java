/*
 * Links AddressChooseActivity to its views. The constructor finds the title and the three
 * RecyclerViews by id in source and assigns them to the activity's fields; findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind nulls those fields and drops the
 * target, so only one call succeeds.
 */
package com.rallato.clientapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.TemplateTitle;

public class AddressChooseActivity_ViewBinding implements Unbinder {
  private AddressChooseActivity target;

  @UiThread
  public AddressChooseActivity_ViewBinding(AddressChooseActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mRvProvince = Utils.findRequiredViewAsType(source, R.id.RvProvince, "field 'mRvProvince'", RecyclerView.class);
    target.mRvCity = Utils.findRequiredViewAsType(source, R.id.RvCity, "field 'mRvCity'", RecyclerView.class);
    target.mRvArea = Utils.findRequiredViewAsType(source, R.id.RvArea, "field 'mRvArea'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChooseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so that a repeated unbind finds it null and throws
    // above.
    this.target = null;

    target.mTopTitle = null;
    target.mRvProvince = null;
    target.mRvCity = null;
    target.mRvArea = null;
  }
}
