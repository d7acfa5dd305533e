/*
 * Butter Knife binding for SearchExtPersonViewHolder. The constructor finds each child view by id
 * inside the row's source view and stores it in the matching holder field. unbind releases them. A
 * binding can be unbound only once.
 */
package com.rallato.clientapp.org.extcontact.search.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public final class SearchExtPersonViewHolder_ViewBinding implements Unbinder {
  private SearchExtPersonViewHolder target;

  @UiThread
  public SearchExtPersonViewHolder_ViewBinding(SearchExtPersonViewHolder target, View source) {
    this.target = target;

    // findRequiredView and its typed form throw when the id is missing from the layout. The quoted
    // text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    // rlMask is bound as a plain View, so no cast to a subtype is checked.
    target.rlMask = Utils.findRequiredView(source, R.id.rlMask, "field 'rlMask'");
    target.llLables = Utils.findRequiredViewAsType(source, R.id.llLables, "field 'llLables'", LinearLayout.class);
    target.tvAdded = Utils.findRequiredViewAsType(source, R.id.tvAdded, "field 'tvAdded'", TextView.class);
    target.tvBuddy = Utils.findRequiredViewAsType(source, R.id.tvBuddy, "field 'tvBuddy'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchExtPersonViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails fast instead of clearing
    // views again.
    this.target = null;

    target.ivHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.rlMask = null;
    target.llLables = null;
    target.tvAdded = null;
    target.tvBuddy = null;
    target.ivRight = null;
  }
}
