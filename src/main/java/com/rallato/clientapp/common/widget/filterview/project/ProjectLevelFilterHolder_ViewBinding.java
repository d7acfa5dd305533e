/*
 * Finds the title label and select checkbox in a project-level row and stores them on a
 * ProjectLevelFilterHolder. unbind clears both.
 */
package com.rallato.clientapp.common.widget.filterview.project;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class ProjectLevelFilterHolder_ViewBinding implements Unbinder {
  private ProjectLevelFilterHolder target;

  @UiThread
  public ProjectLevelFilterHolder_ViewBinding(ProjectLevelFilterHolder target, View source) {
    this.target = target;

    // The project name is read from the view with id title_tv, and the checkbox uses cb_select,
    // the same id names the group row binding looks up.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mProjectNameTv'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ProjectLevelFilterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProjectNameTv = null;
    target.cbSelect = null;
  }
}
