/*
 * Binds a content row's image, its name, time and state texts, and a lock image to the holder's
 * fields, then nulls all five on unbind.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class ContentsViewHolder_ViewBinding implements Unbinder {
  private ContentsViewHolder target;

  /**
   * The ids and field names differ; for example, R.id.content_name_tv fills contentTitleTv.
   * Renaming a layout id means editing the lookup here, not the field.
   */
  @UiThread
  public ContentsViewHolder_ViewBinding(ContentsViewHolder target, View source) {
    this.target = target;

    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
    target.contentTitleTv = Utils.findRequiredViewAsType(source, R.id.content_name_tv, "field 'contentTitleTv'", TextView.class);
    target.contentTimeTv = Utils.findRequiredViewAsType(source, R.id.content_time_tv, "field 'contentTimeTv'", TextView.class);
    target.contentStateTv = Utils.findRequiredViewAsType(source, R.id.content_state_tv, "field 'contentStateTv'", TextView.class);
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing this.target lets the fields be nulled while the binding
    // already reads as cleared.
    ContentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIv = null;
    target.contentTitleTv = null;
    target.contentTimeTv = null;
    target.contentStateTv = null;
    target.lockIv = null;
  }
}
