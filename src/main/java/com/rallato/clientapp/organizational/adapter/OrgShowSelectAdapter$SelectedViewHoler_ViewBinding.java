/*
 * Connects the view fields of OrgShowSelectAdapter.SelectedViewHoler to the views in one row
 * layout, and releases them again. The constructor fills each field by resource id from the given
 * root view. unbind() clears the fields once and refuses any later call.
 */
package com.rallato.clientapp.organizational.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class OrgShowSelectAdapter$SelectedViewHoler_ViewBinding implements Unbinder {
  private OrgShowSelectAdapter.SelectedViewHoler holder;

  @UiThread
  public OrgShowSelectAdapter$SelectedViewHoler_ViewBinding(
      OrgShowSelectAdapter.SelectedViewHoler holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    holder.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    holder.itemCompayTv = Utils.findRequiredViewAsType(source, R.id.item_company_tv, "field 'itemCompayTv'", TextView.class);
    holder.itemHeadIv = Utils.findRequiredViewAsType(source, R.id.item_head_iv, "field 'itemHeadIv'", ImageView.class);
    holder.itemHeadTv = Utils.findRequiredViewAsType(source, R.id.item_head_tv, "field 'itemHeadTv'", TextView.class);
    holder.mDeleteSelectItem = Utils.findRequiredViewAsType(source, R.id.delete_select_item, "field 'mDeleteSelectItem'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    OrgShowSelectAdapter.SelectedViewHoler holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so any later unbind() call fails the
    // check above.
    this.holder = null;

    holder.itemNameTv = null;
    holder.itemCompayTv = null;
    holder.itemHeadIv = null;
    holder.itemHeadTv = null;
    holder.mDeleteSelectItem = null;
  }
}
