/*
 * Connects ServiceDemandDetailActivity's annotated fields to the views in its layout, and clears
 * them again. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. It also wires the plan button to the activity's onViewClicked. unbind
 * reverses all of this, and can be called only once per binding.
 */
package com.rallato.clientapp.serviceapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class ServiceDemandDetailActivity_ViewBinding implements Unbinder {
    private ServiceDemandDetailActivity target;
    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View checkPlanView;

    @UiThread
    public ServiceDemandDetailActivity_ViewBinding(ServiceDemandDetailActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if an id is missing from the layout or has a
        // different view type. The quoted text names the field in that error.
        target.topTitle = Utils.findRequiredViewAsType(view, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
        target.typeTv = Utils.findRequiredViewAsType(view, R.id.type_tv, "field 'typeTv'",TextView.class);
        target.typeLly = Utils.findRequiredViewAsType(view, R.id.type_lly, "field 'typeLly'", LinearLayout.class);
        target.companyTv = Utils.findRequiredViewAsType(view, R.id.company_tv, "field 'companyTv'",TextView.class);
        target.companyLly = Utils.findRequiredViewAsType(view, R.id.company_lly, "field 'companyLly'", LinearLayout.class);
        target.phoneTv = Utils.findRequiredViewAsType(view, R.id.phone_tv, "field 'phoneTv'",TextView.class);
        target.phoneLly = Utils.findRequiredViewAsType(view, R.id.phone_lly, "field 'phoneLly'", LinearLayout.class);
        target.descTv = Utils.findRequiredViewAsType(view, R.id.desc_tv, "field 'descTv'",TextView.class);
        target.descLly = Utils.findRequiredViewAsType(view, R.id.desc_lly, "field 'descLly'", LinearLayout.class);
        // The button is found once as a plain View, because it serves two purposes: it is cast for
        // the checkPlanTv field and it is the click source for onViewClicked.
        checkPlanView = Utils.findRequiredView(view, R.id.check_plan_tv, "field 'checkPlanTv' and method 'onViewClicked'");
        target.checkPlanTv = Utils.castView(checkPlanView, R.id.check_plan_tv, "field 'checkPlanTv'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked does not fire
        // twice for a double tap.
        checkPlanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ServiceDemandDetailActivity target = this.target;
        // Clearing target first makes a second unbind call throw, instead of silently working on
        // nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topTitle = null;
        target.typeTv = null;
        target.typeLly = null;
        target.companyTv = null;
        target.companyLly = null;
        target.phoneTv = null;
        target.phoneLly = null;
        target.descTv = null;
        target.descLly = null;
        target.checkPlanTv = null;
        // Removing the listener drops the anonymous class's reference to the activity, so the
        // activity is no longer held through this view.
        checkPlanView.setOnClickListener(null);
        checkPlanView = null;
    }
}
