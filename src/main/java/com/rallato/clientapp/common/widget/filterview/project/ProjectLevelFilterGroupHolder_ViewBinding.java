/*
 * Binds eight child views of a project-level group row to fields of a
 * ProjectLevelFilterGroupHolder: the location and district rows, the title and set labels, a
 * select checkbox and a level container. The constructor fills every field from the given source
 * view. unbind drops the holder reference and nulls the same eight fields.
 */
package com.rallato.clientapp.common.widget.filterview.project;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.R;

public final class ProjectLevelFilterGroupHolder_ViewBinding implements Unbinder {
  private ProjectLevelFilterGroupHolder target;

  @UiThread
  public ProjectLevelFilterGroupHolder_ViewBinding(ProjectLevelFilterGroupHolder target,
      View source) {
    this.target = target;

    target.locationLly = Utils.findRequiredViewAsType(source, R.id.location_lly, "field 'locationLly'", LinearLayout.class);
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'locationIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.setTv = Utils.findRequiredViewAsType(source, R.id.set_tv, "field 'setTv'", TextView.class);
    // The id cb_select maps to selectCb and fl_level_container maps to container, so field names
    // and ids differ here; renaming either side means updating this lookup.
    target.selectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'selectCb'", CheckBox.class);
    target.districtTv = Utils.findRequiredViewAsType(source, R.id.district_tv, "field 'districtTv'", TextView.class);
    target.districtLly = Utils.findRequiredViewAsType(source, R.id.district_lly, "field 'districtLly'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_level_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProjectLevelFilterGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above rather than
    // touching the holder again.
    this.target = null;

    target.locationLly = null;
    target.locationIv = null;
    target.titleTv = null;
    target.setTv = null;
    target.selectCb = null;
    target.districtTv = null;
    target.districtLly = null;
    target.container = null;
  }
}
