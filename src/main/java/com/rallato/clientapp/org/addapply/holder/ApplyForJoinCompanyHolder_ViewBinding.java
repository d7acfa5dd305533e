/*
 * ButterKnife binding that, when constructed, looks up twelve child views of the source view by
 * resource id and assigns them to the holder's fields. On unbind it clears those fields and its
 * own target reference. Each lookup is required: a missing id or a view of another type makes
 * Utils.findRequiredViewAsType throw, naming the quoted field.
 */
package com.rallato.clientapp.org.addapply.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public final class ApplyForJoinCompanyHolder_ViewBinding implements Unbinder {
  private ApplyForJoinCompanyHolder target;

  /**
   * Annotated to run on the UI thread, since it reads the view hierarchy.
   */
  @UiThread
  public ApplyForJoinCompanyHolder_ViewBinding(ApplyForJoinCompanyHolder target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.departTv = Utils.findRequiredViewAsType(source, R.id.depart_tv, "field 'departTv'", TextView.class);
    target.emailAddressTv = Utils.findRequiredViewAsType(source, R.id.email_address_tv, "field 'emailAddressTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    // refuseBtn and passBtn are bound as TextView, so the views at these ids must be TextView or a
    // subclass.
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.refuse_btn, "field 'refuseBtn'", TextView.class);
    target.passBtn = Utils.findRequiredViewAsType(source, R.id.pass_btn, "field 'passBtn'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.refuseMsgTv = Utils.findRequiredViewAsType(source, R.id.refuseMsg_tv, "field 'refuseMsgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyForJoinCompanyHolder target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, which makes any later unbind fail the check
    // above.
    this.target = null;

    target.headIv = null;
    target.headTv = null;
    target.nameTv = null;
    target.inviteTv = null;
    target.phoneTv = null;
    target.departTv = null;
    target.emailAddressTv = null;
    target.positionTv = null;
    target.refuseBtn = null;
    target.passBtn = null;
    target.statusTv = null;
    target.refuseMsgTv = null;
  }
}
