/*
 * ButterKnife binding for CompanyViewHolder that finds its avatar, name and fold-icon views by id
 * and releases them on unbind.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;

public class CompanyViewHolder_ViewBinding implements Unbinder {
    private CompanyViewHolder target;

    @UiThread
    public CompanyViewHolder_ViewBinding(CompanyViewHolder target, View source) {
        this.target = target;

        // A lookup throws, naming the field, if a view is absent or has another type, so the row
        // layout must contain all three ids.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.stripeSubTitleTv = Utils.findRequiredViewAsType(source, R.id.stripe_sub_title_tv, "field 'stripeSubTitleTv'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyViewHolder target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.stripeSubTitleTv = null;
        target.ivRight = null;
    }
}
