/*
 * Binds a ProgressViewHolder's five text views and two line views from a source view and clears
 * them in unbind. Most of the text fields differ in name from the ids they read, so changing a
 * layout id means checking this mapping rather than going by the field name.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class ProgressViewHolder_ViewBinding implements Unbinder {
  private ProgressViewHolder target;

  @UiThread
  public ProgressViewHolder_ViewBinding(ProgressViewHolder target, View source) {
    this.target = target;

    // progressTimeTv reads time_tv, middleStateTv reads middle_tip_tv, progressStateTv reads
    // tip_tv and progressState2Tv reads tip_tv_2. Among the text views, only stateTv shares its
    // id's name.
    target.progressTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'progressTimeTv'", TextView.class);
    target.middleStateTv = Utils.findRequiredViewAsType(source, R.id.middle_tip_tv, "field 'middleStateTv'", TextView.class);
    // The two lines are fetched as plain View with no type check, but a missing id still throws.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.progressStateTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'progressStateTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.progressState2Tv = Utils.findRequiredViewAsType(source, R.id.tip_tv_2, "field 'progressState2Tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any repeat call throw IllegalStateException before touching the
    // fields.
    ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressTimeTv = null;
    target.middleStateTv = null;
    target.bottomLine = null;
    target.topLine = null;
    target.progressStateTv = null;
    target.stateTv = null;
    target.progressState2Tv = null;
  }
}
