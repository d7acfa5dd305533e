/*
 * Binds the six views of a business-change row's layout to fields of its holder, and later
 * releases them. The constructor looks up each id under the given root view and casts it to the
 * expected widget class. unbind may only follow the constructor once: it clears the target, so a
 * second call finds nothing bound and throws.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class BICompanyBusinessChangeHolder_ViewBinding implements Unbinder {
    private BICompanyBusinessChangeHolder target;

    @UiThread
    public BICompanyBusinessChangeHolder_ViewBinding(BICompanyBusinessChangeHolder bICompanyBusinessChangeHolder, View view) {
        this.target = bICompanyBusinessChangeHolder;
        // Each lookup is required, so an id missing from the layout or a view of another class
        // makes ButterKnife throw here instead of leaving the field null.
        bICompanyBusinessChangeHolder.labelTv = Utils.findRequiredViewAsType(view, R.id.label_tv, "field 'labelTv'", TextView.class);
        bICompanyBusinessChangeHolder.updateTimeTv = Utils.findRequiredViewAsType(view, R.id.update_time_tv, "field 'updateTimeTv'", TextView.class);
        bICompanyBusinessChangeHolder.beforeDescTv = Utils.findRequiredViewAsType(view, R.id.before_desc_tv, "field 'beforeDescTv'", TextView.class);
        bICompanyBusinessChangeHolder.afterDescTv = Utils.findRequiredViewAsType(view, R.id.after_desc_tv, "field 'afterDescTv'", TextView.class);
        bICompanyBusinessChangeHolder.upDownBtn = Utils.findRequiredViewAsType(view, R.id.up_down_btn, "field 'upDownBtn'", ImageView.class);
        // Typed as RelativeLayout, so the view with this id must be a RelativeLayout or a subclass
        // of it.
        bICompanyBusinessChangeHolder.bottomLly = Utils.findRequiredViewAsType(view, R.id.bottom_lly, "field 'bottomLly'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BICompanyBusinessChangeHolder bICompanyBusinessChangeHolder = this.target;
        if (bICompanyBusinessChangeHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind fail at the null check above.
        // Nulling each field then drops the holder's references to the views.
        this.target = null;
        bICompanyBusinessChangeHolder.labelTv = null;
        bICompanyBusinessChangeHolder.updateTimeTv = null;
        bICompanyBusinessChangeHolder.beforeDescTv = null;
        bICompanyBusinessChangeHolder.afterDescTv = null;
        bICompanyBusinessChangeHolder.upDownBtn = null;
        bICompanyBusinessChangeHolder.bottomLly = null;
    }
}
