/*
 * ButterKnife binding for the activity. It fills rvList, imgWhiteBack and title from the source
 * view's ids when constructed and sets them back to null on unbind. A second unbind throws
 * IllegalStateException because target is cleared first.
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

public final class LinkCompanysActivity_ViewBinding implements Unbinder {
  private LinkCompanysActivity target;

  @UiThread
  public LinkCompanysActivity_ViewBinding(LinkCompanysActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.imgWhiteBack = Utils.findRequiredViewAsType(source, R.id.img_white_back, "field 'imgWhiteBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkCompanysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.imgWhiteBack = null;
    target.title = null;
  }
}
