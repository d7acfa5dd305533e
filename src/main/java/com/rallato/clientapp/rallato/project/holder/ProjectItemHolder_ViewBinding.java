/*
 * Connects a ProjectItemHolder to the views inside one item layout and later disconnects it. The
 * constructor looks up each view by its id under the given source view and stores it in the
 * matching holder field. unbind reverses that by nulling the same fields. unbind may run only once
 * per binding object, after the constructor.
 */
package com.rallato.clientapp.rallato.project.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class ProjectItemHolder_ViewBinding implements Unbinder {
  private ProjectItemHolder target;

  /**
   * Annotated to run on the UI thread. Each findRequiredViewAsType call throws if the id is absent
   * from source or the view is not of the named class, and the quoted field description is what
   * that error message names.
   */
  @UiThread
  public ProjectItemHolder_ViewBinding(ProjectItemHolder target, View source) {
    this.target = target;

    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.item_project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mProjectEndTimeTv = Utils.findRequiredViewAsType(source, R.id.item_project_end_time_tv, "field 'mProjectEndTimeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.item_project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mProjectLevelTv = Utils.findRequiredViewAsType(source, R.id.item_project_level_tv, "field 'mProjectLevelTv'", TextView.class);
    target.mProjectGovernmentTv = Utils.findRequiredViewAsType(source, R.id.item_project_government_tv, "field 'mProjectGovernmentTv'", TextView.class);
    target.mAdapterEnterpriseTv = Utils.findRequiredViewAsType(source, R.id.item_project_adapter_enterprise_tv, "field 'mAdapterEnterpriseTv'", TextView.class);
    target.mExpandableTv = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mExpandableTv'", TextView.class);
    target.adapterEnterpriseLayout = Utils.findRequiredViewAsType(source, R.id.adapter_enterprise_layout, "field 'adapterEnterpriseLayout'", FrameLayout.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.mMarchDegreeTv = Utils.findRequiredViewAsType(source, R.id.item_march_degree_tv, "field 'mMarchDegreeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field before the nulling means a second call
    // sees null and throws, instead of repeating the work.
    ProjectItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item views, so the holder no longer
    // keeps them alive.
    target.mProjectNameTv = null;
    target.mProjectEndTimeTv = null;
    target.mProjectTypeTv = null;
    target.mProjectLevelTv = null;
    target.mProjectGovernmentTv = null;
    target.mAdapterEnterpriseTv = null;
    target.mExpandableTv = null;
    target.adapterEnterpriseLayout = null;
    target.rightIcon = null;
    target.mMarchDegreeTv = null;
  }
}
