/*
 * Binds the seven views of a publicity detail row to its holder's fields and releases them in
 * unbind. The constructor looks each id up under the row's root view. unbind may run only once,
 * since it clears target and a second call throws.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class PubliclibDetailViewHolder_ViewBinding implements Unbinder {
    private PubliclibDetailViewHolder target;

    @UiThread
    public PubliclibDetailViewHolder_ViewBinding(PubliclibDetailViewHolder publiclibDetailViewHolder, View view) {
        this.target = publiclibDetailViewHolder;
        // All lookups are required: a missing id or wrong view class throws during construction
        // instead of leaving a null field.
        publiclibDetailViewHolder.tvRoot = Utils.findRequiredViewAsType(view, R.id.tv_root, "field 'tvRoot'", TextView.class);
        publiclibDetailViewHolder.llOther = Utils.findRequiredViewAsType(view, R.id.ll_other, "field 'llOther'", ViewGroup.class);
        // The four detail blocks and llOther only need to be some ViewGroup, so their layout
        // classes can change freely.
        publiclibDetailViewHolder.rlDetail1 = Utils.findRequiredViewAsType(view, R.id.rl_detail_1, "field 'rlDetail1'", ViewGroup.class);
        publiclibDetailViewHolder.rlDetail2 = Utils.findRequiredViewAsType(view, R.id.rl_detail_2, "field 'rlDetail2'", ViewGroup.class);
        publiclibDetailViewHolder.rlDetail3 = Utils.findRequiredViewAsType(view, R.id.rl_detail_3, "field 'rlDetail3'", ViewGroup.class);
        publiclibDetailViewHolder.rlDetail4 = Utils.findRequiredViewAsType(view, R.id.rl_detail_4, "field 'rlDetail4'", ViewGroup.class);
        publiclibDetailViewHolder.tvFrom = Utils.findRequiredViewAsType(view, R.id.tv_from, "field 'tvFrom'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PubliclibDetailViewHolder publiclibDetailViewHolder = this.target;
        if (publiclibDetailViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields lets the check above detect a repeated unbind.
        this.target = null;
        publiclibDetailViewHolder.tvRoot = null;
        publiclibDetailViewHolder.llOther = null;
        publiclibDetailViewHolder.rlDetail1 = null;
        publiclibDetailViewHolder.rlDetail2 = null;
        publiclibDetailViewHolder.rlDetail3 = null;
        publiclibDetailViewHolder.rlDetail4 = null;
        publiclibDetailViewHolder.tvFrom = null;
    }
}
