/*
 * Binds an image view and two text views of a CommonImageTitleViewHolder from a source view, then
 * releases them in unbind. Each binding object can be unbound only once.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class CommonImageTitleViewHolder_ViewBinding implements Unbinder {
  private CommonImageTitleViewHolder target;

  @UiThread
  public CommonImageTitleViewHolder_ViewBinding(CommonImageTitleViewHolder target, View source) {
    this.target = target;

    // Construction fails with an exception naming the field if head_iv, head_tv or title_tv is
    // absent from source or is of the wrong type.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonImageTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.headTv = null;
    target.titleTv = null;
  }
}
