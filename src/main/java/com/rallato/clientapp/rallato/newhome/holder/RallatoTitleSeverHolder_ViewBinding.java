/*
 * Looks up the title row, its text and a RecyclerView inside the source view and stores them on a
 * RallatoTitleSeverHolder; unbind reverses this once. Each lookup requires the view to exist with
 * the stated type, so the constructor fails fast on a layout that lacks any of them.
 */
package com.rallato.clientapp.rallato.newhome.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class RallatoTitleSeverHolder_ViewBinding implements Unbinder {
    private RallatoTitleSeverHolder target;

    @UiThread
    public RallatoTitleSeverHolder_ViewBinding(RallatoTitleSeverHolder target, View source) {
        this.target = target;

        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The same rvContent id is also bound by RallatoImageSeverHolder_ViewBinding, so both
        // layouts must define it with a RecyclerView type.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so the check turns a repeat call into an
        // IllegalStateException.
        RallatoTitleSeverHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle = null;
        target.tvTitle = null;
        target.rvContent = null;
    }
}
