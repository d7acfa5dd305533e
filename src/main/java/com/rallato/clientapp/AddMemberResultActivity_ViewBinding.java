/*
 * Binds AddMemberResultActivity's own views on top of the parent bindings from
 * CompanyInfoActivity_ViewBinding, and routes apply_again clicks to onViewClicked through a
 * debouncing listener. unbind clears these fields and the click listener before handing off to the
 * parent, and a second call throws.
 */
package com.rallato.clientapp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMemberResultActivity_ViewBinding extends CompanyInfoActivity_ViewBinding {
  private AddMemberResultActivity target;

  private View viewApplyAgain;

  @UiThread
  public AddMemberResultActivity_ViewBinding(final AddMemberResultActivity target, View source) {
    // The parent's fields are bound first, so this class only adds its four views.
    super(target, source);

    this.target = target;

    View view;
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_again, "field 'mApplyAgain' and method 'onViewClicked'");
    target.mApplyAgain = Utils.castView(view, R.id.apply_again, "field 'mApplyAgain'", TextView.class);
    // Kept so that unbind can remove the click listener later.
    viewApplyAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.mTvState = null;
    target.mApplyAgain = null;
    target.tvDepartment = null;
    target.tvEmail = null;

    viewApplyAgain.setOnClickListener(null);
    viewApplyAgain = null;

    super.unbind();
  }
}
