/*
 * ButterKnife binding for the fragment. The constructor finds five required views in source and
 * stores them in the fragment's fields. unbind nulls them and drops the target, and throws
 * IllegalStateException if called a second time.
 */
package com.rallato.clientapp.org.addressbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public final class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  @UiThread
  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    // tvActionBarBack is bound as an ImageView, so the view at tv_actionbar_back must be an
    // ImageView.
    target.tvActionBarBack = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back, "field 'tvActionBarBack'", ImageView.class);
    target.tvActionBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionBarTitle'", TextView.class);
    target.tvActionBarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'tvActionBarRight'", ImageView.class);
    target.rvAddressBook = Utils.findRequiredViewAsType(source, R.id.rv_address_book, "field 'rvAddressBook'", RecyclerView.class);
    // findRequiredView does no type check, so llCommonSearch gets a plain View and any view type
    // at this id is accepted.
    target.llCommonSearch = Utils.findRequiredView(source, R.id.ll_common_search, "field 'llCommonSearch'");
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionBarBack = null;
    target.tvActionBarTitle = null;
    target.tvActionBarRight = null;
    target.rvAddressBook = null;
    target.llCommonSearch = null;
  }
}
