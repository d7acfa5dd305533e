/*
 * Binds a publicity detail header's content and count/type views to its holder, and nulls them in
 * unbind. A second unbind throws.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;
import com.rallato.clientapp.vendor.customview.CustomTextView;

public final class PublicityLibDetailHeaderHolder_ViewBinding implements Unbinder {
    private PublicityLibDetailHeaderHolder target;

    @UiThread
    public PublicityLibDetailHeaderHolder_ViewBinding(PublicityLibDetailHeaderHolder publicityLibDetailHeaderHolder, View view) {
        this.target = publicityLibDetailHeaderHolder;
        // tvContent must be the custom CustomTextView class, not a plain TextView, or the required
        // lookup throws.
        publicityLibDetailHeaderHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", CustomTextView.class);
        publicityLibDetailHeaderHolder.tvCountAndType = Utils.findRequiredViewAsType(view, R.id.tvCountAndType, "field 'tvCountAndType'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PublicityLibDetailHeaderHolder publicityLibDetailHeaderHolder = this.target;
        if (publicityLibDetailHeaderHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so the null check above blocks a repeated unbind.
        this.target = null;
        publicityLibDetailHeaderHolder.tvContent = null;
        publicityLibDetailHeaderHolder.tvCountAndType = null;
    }
}
