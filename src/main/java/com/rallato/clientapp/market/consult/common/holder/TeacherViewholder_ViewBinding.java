/*
 * Binds a teacher holder's photo, name, education and introduction views to its fields and clears
 * all four on unbind.
 */
package com.rallato.clientapp.market.consult.common.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class TeacherViewholder_ViewBinding implements Unbinder {
  private TeacherViewholder target;

  /**
   * Runs on the UI thread while the holder is built. Each of the four lookups fails fast with an
   * exception if its id is missing from source.
   */
  @UiThread
  public TeacherViewholder_ViewBinding(TeacherViewholder target, View source) {
    this.target = target;

    target.teacherIv = Utils.findRequiredViewAsType(source, R.id.teacher_iv, "field 'teacherIv'", ImageView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", TextView.class);
    target.teacherEduTv = Utils.findRequiredViewAsType(source, R.id.teacher_education_tv, "field 'teacherEduTv'", TextView.class);
    target.teacherIntroduceTv = Utils.findRequiredViewAsType(source, R.id.teacher_introduce_tv, "field 'teacherIntroduceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherViewholder target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherIv = null;
    target.teacherNameTv = null;
    target.teacherEduTv = null;
    target.teacherIntroduceTv = null;
  }
}
