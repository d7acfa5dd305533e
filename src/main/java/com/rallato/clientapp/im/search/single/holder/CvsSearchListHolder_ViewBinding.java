/*
 * Binds seven views of a CvsSearchListHolder row to the holder: an avatar image, a face text,
 * name, summary, time, a tip text and the row's ConstraintLayout. Unbind nulls all seven after
 * marking the binding cleared.
 */
package com.rallato.clientapp.im.search.single.holder;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;

public final class CvsSearchListHolder_ViewBinding implements Unbinder {
  private CvsSearchListHolder target;

  @UiThread
  public CvsSearchListHolder_ViewBinding(CvsSearchListHolder target, View source) {
    this.target = target;

    // Field names and resource ids differ here: ivFaceImg comes from R.id.ivFace, tv_face from
    // R.id.tvFace and cvs_tip from R.id.cvsTip. Renaming either side must keep each pair
    // consistent in this constructor.
    target.ivFaceImg = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFaceImg'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tvFace, "field 'tv_face'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.cvs_tip = Utils.findRequiredViewAsType(source, R.id.cvsTip, "field 'cvs_tip'", TextView.class);
    target.cvs_search_item = Utils.findRequiredViewAsType(source, R.id.cvs_search_item, "field 'cvs_search_item'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CvsSearchListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields means any later unbind reaches the check above and
    // throws.
    this.target = null;

    target.ivFaceImg = null;
    target.tv_face = null;
    target.tvName = null;
    target.tvSummary = null;
    target.tvTime = null;
    target.cvs_tip = null;
    target.cvs_search_item = null;
  }
}
