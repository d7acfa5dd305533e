/*
 * Binds the title and value fields of CompanyOptionAdapter.ViewHolder to the views in an option
 * row, and clears them on unbind.
 */
package com.rallato.clientapp.organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.widget.ClearEditText;

public class CompanyOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyOptionAdapter.ViewHolder target;

  @UiThread
  public CompanyOptionAdapter$ViewHolder_ViewBinding(CompanyOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail at once if the row layout lacks the id or the view has a different type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.valueEt = Utils.findRequiredViewAsType(source, R.id.value_et, "field 'valueEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyOptionAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.valueEt = null;
  }
}
