/*
 * Binds the member-selection screen's views to fields on the target: the constructor looks up each
 * required view by id under the given root view, and unbind nulls those same fields. The two calls
 * are paired, and unbind may succeed only once per binding because a second call throws. Each
 * lookup goes through Butter Knife's required-view helper, so a missing id or a view of the wrong
 * class fails during construction rather than on later use.
 */
package com.rallato.clientapp.org.groupSelect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.library.holder.TabLayout;
import com.rallato.library.views.EmptyView;

public class GroupSelectMemberActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private GroupSelectMemberActivity target;

  @UiThread
  public GroupSelectMemberActivity_ViewBinding(GroupSelectMemberActivity target, View source) {
    this.target = target;

    // The helper casts the found view to the given class, and the quoted field text is used in the
    // error message when the view is missing.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitleView.class);
    target.rvOrgIm = Utils.findRequiredViewAsType(source, R.id.rvOrgIm, "field 'rvOrgIm'", RecyclerView.class);
    target.mOrganizationRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvOrg, "field 'mOrganizationRecyclerView'", RecyclerView.class);
    target.llOrgDeparment = Utils.findRequiredViewAsType(source, R.id.llOrgDeparment, "field 'llOrgDeparment'", LinearLayout.class);
    target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvOrgDeparmentLabels, "field 'mLabelRecyclerView'", RecyclerView.class);
    target.mOthersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvOrgDeparment, "field 'mOthersRecyclerView'", RecyclerView.class);
    target.evEmptyDeparment = Utils.findRequiredViewAsType(source, R.id.evEmptyDeparment, "field 'evEmptyDeparment'", EmptyView.class);
    target.mLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.llOutContact, "field 'mLabelLinearLayout'", LinearLayout.class);
    target.outContactTab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'outContactTab'", TabLayout.class);
    target.rvOutContact = Utils.findRequiredViewAsType(source, R.id.out_contact_list, "field 'rvOutContact'", RecyclerView.class);
    target.evEmptyOutContact = Utils.findRequiredViewAsType(source, R.id.evEmptyOutContact, "field 'evEmptyOutContact'", EmptyView.class);
    // Looked up without a class, so this field receives a plain View.
    target.illSearchContent = Utils.findRequiredView(source, R.id.illSearchContent, "field 'illSearchContent'");
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
    target.evEmptySearch = Utils.findRequiredViewAsType(source, R.id.evEmptySearch, "field 'evEmptySearch'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the binding stops referencing the target.
    this.target = null;

    // Every field set in the constructor is nulled here, one for one, which drops the target's
    // references to its views.
    target.mTopTitle = null;
    target.rvOrgIm = null;
    target.mOrganizationRecyclerView = null;
    target.llOrgDeparment = null;
    target.mLabelRecyclerView = null;
    target.mOthersRecyclerView = null;
    target.evEmptyDeparment = null;
    target.mLabelLinearLayout = null;
    target.outContactTab = null;
    target.rvOutContact = null;
    target.evEmptyOutContact = null;
    target.illSearchContent = null;
    target.rvSearchResult = null;
    target.evEmptySearch = null;
  }
}
