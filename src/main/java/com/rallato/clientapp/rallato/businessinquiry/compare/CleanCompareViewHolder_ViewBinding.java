/*
 * Binds the single content container of a compare row to its holder and clears it in unbind. A
 * second unbind throws because target is already null.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class CleanCompareViewHolder_ViewBinding implements Unbinder {
    private CleanCompareViewHolder target;

    @UiThread
    public CleanCompareViewHolder_ViewBinding(CleanCompareViewHolder cleanCompareViewHolder, View view) {
        this.target = cleanCompareViewHolder;
        // ll_content is required and only needs to be some ViewGroup, so any container layout
        // class satisfies the cast.
        cleanCompareViewHolder.contentViewGroup = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'contentViewGroup'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CleanCompareViewHolder cleanCompareViewHolder = this.target;
        if (cleanCompareViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        cleanCompareViewHolder.contentViewGroup = null;
    }
}
