/*
 * Connects IndustryDynamicActivity to its layout. The constructor finds the title and list views
 * in source by id and stores them in the activity's fields, and unbind clears those fields and the
 * kept target.
 */
package com.rallato.clientapp.qzd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.library.xrecyclerview.XRecyclerView;

/**
 * 行业的动态
 *
 */

public class IndustryDynamicActivity_ViewBinding implements Unbinder {
  private IndustryDynamicActivity target;

  @UiThread
  public IndustryDynamicActivity_ViewBinding(IndustryDynamicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
    target.mIndustryDynamicRv = Utils.findRequiredViewAsType(source, R.id.industryDynamicRv, "field 'mIndustryDynamicRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryDynamicActivity target = this.target;
    // A second unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.mIndustryDynamicRv = null;
  }
}
