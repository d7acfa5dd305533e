/*
 * Connects a ShowSelectedAdapter.SelectedViewHoler to the views of its row layout, and later
 * releases them. The constructor finds each view by id in the source view and stores it in the
 * matching field of the holder. unbind clears those fields and the stored target, so it can run
 * only once for each binding.
 */
package com.rallato.clientapp.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class ShowSelectedAdapter$SelectedViewHoler_ViewBinding implements Unbinder {
  private ShowSelectedAdapter.SelectedViewHoler target;

  @UiThread
  public ShowSelectedAdapter$SelectedViewHoler_ViewBinding(
      ShowSelectedAdapter.SelectedViewHoler target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the error
    // message uses the quoted field name.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemCompayTv = Utils.findRequiredViewAsType(source, R.id.item_company_tv, "field 'itemCompayTv'", TextView.class);
    target.itemHeadIv = Utils.findRequiredViewAsType(source, R.id.item_head_iv, "field 'itemHeadIv'", ImageView.class);
    target.itemHeadTv = Utils.findRequiredViewAsType(source, R.id.item_head_tv, "field 'itemHeadTv'", TextView.class);
    target.mTvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_departName, "field 'mTvDepartName'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'mTvCompanyName'", TextView.class);
    target.mDeleteSelectItem = Utils.findRequiredViewAsType(source, R.id.delete_select_item, "field 'mDeleteSelectItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSelectedAdapter.SelectedViewHoler target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind call reaches the exception above
    // instead of clearing again.
    this.target = null;

    target.itemNameTv = null;
    target.itemCompayTv = null;
    target.itemHeadIv = null;
    target.itemHeadTv = null;
    target.mTvDepartName = null;
    target.mTvCompanyName = null;
    target.mDeleteSelectItem = null;
  }
}
