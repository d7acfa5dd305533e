/*
 * Attaches the views of a general list item to a CommonItemHolder. Only the face image, face
 * container and title must exist in the layout. The face text, right button, key-value container,
 * flag flexbox, state label, bottom line and spacer may be absent, so layouts without them still
 * bind. unbind clears all ten fields.
 */
package com.rallato.clientapp.common.widget.itemview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.common.R;

public final class CommonItemHolder_ViewBinding implements Unbinder {
  private CommonItemHolder target;

  @UiThread
  public CommonItemHolder_ViewBinding(CommonItemHolder target, View source) {
    this.target = target;

    target.iv_face_img = Utils.findRequiredViewAsType(source, R.id.iv_face_img, "field 'iv_face_img'", ImageView.class);
    // An optional lookup leaves the field null when the id is missing, so code using ltv_face_txt
    // and the other optional fields must check for null.
    target.ltv_face_txt = Utils.findOptionalViewAsType(source, R.id.ltv_face_txt, "field 'ltv_face_txt'", TextView.class);
    target.fl_face_container = Utils.findRequiredViewAsType(source, R.id.fl_face_container, "field 'fl_face_container'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right_bt = Utils.findOptionalViewAsType(source, R.id.tv_right_bt, "field 'tv_right_bt'", TextView.class);
    target.ll_kv_container = Utils.findOptionalViewAsType(source, R.id.ll_kv_container, "field 'll_kv_container'", LinearLayout.class);
    target.flex_flag_container = Utils.findOptionalViewAsType(source, R.id.flex_flag_container, "field 'flex_flag_container'", FlexboxLayout.class);
    // bottom_line and space_view are looked up directly as plain Views, so they also end up null
    // when absent, and their type is not checked.
    target.bottom_line = source.findViewById(R.id.bottom_line);
    target.bottom_stateTv = Utils.findOptionalViewAsType(source, R.id.state_tv, "field 'bottom_stateTv'", TextView.class);
    target.space_view = source.findViewById(R.id.space_view);
  }

  @Override
  public void unbind() {
    CommonItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_face_img = null;
    target.ltv_face_txt = null;
    target.fl_face_container = null;
    target.tv_title = null;
    target.tv_right_bt = null;
    target.ll_kv_container = null;
    target.flex_flag_container = null;
    target.bottom_line = null;
    target.bottom_stateTv = null;
    target.space_view = null;
  }
}
