/*
 * Binds UpdateGroupNotifyEditActivity's title bar and notice field to views in source; unbind
 * nulls both fields and the target, and throws if it is called a second time.
 */
package com.rallato.clientapp.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.TemplateTitleView;

public class UpdateGroupNotifyEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private UpdateGroupNotifyEditActivity target;

  @UiThread
  public UpdateGroupNotifyEditActivity_ViewBinding(UpdateGroupNotifyEditActivity target,
      View source) {
    this.target = target;

    // Both ids are required; a missing one throws an exception naming the field.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.mEditGroupNotice = Utils.findRequiredViewAsType(source, R.id.edit_group_notice, "field 'mEditGroupNotice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGroupNotifyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mEditGroupNotice = null;
  }
}
