/*
 * Looks up the title bar and the type list inside a source view and stores them in
 * ChooseCertActivity's fields. unbind nulls both, once, and throws on a repeat call. No click
 * bindings are made, as the activity takes taps through its adapter.
 */
package com.rallato.clientapp.qzd.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class ChooseCertActivity_ViewBinding implements Unbinder {
    private ChooseCertActivity target;

    @UiThread
    public ChooseCertActivity_ViewBinding(ChooseCertActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing or the view
        // has another type.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.mRvChoose = Utils.findRequiredViewAsType(source, R.id.RvChoose, "field 'mRvChoose'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTitle = null;
        target.mRvChoose = null;
    }
}
