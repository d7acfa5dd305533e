/*
 * Fills three view fields of a RallatoImageSeverHolder from the given source view in the
 * constructor. Unbind later nulls them, so the holder no longer references those views. The
 * binding keeps the holder only until the first unbind.
 */
package com.rallato.clientapp.rallato.newhome.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class RallatoImageSeverHolder_ViewBinding implements Unbinder {
    private RallatoImageSeverHolder target;

    @UiThread
    public RallatoImageSeverHolder_ViewBinding(RallatoImageSeverHolder target, View source) {
        this.target = target;

        target.ivFindTechnical = Utils.findRequiredViewAsType(source, R.id.ivFindTechnical, "field 'ivFindTechnical'", ImageView.class);
        target.ivFindService = Utils.findRequiredViewAsType(source, R.id.ivFindService, "field 'ivFindService'", ImageView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before nulling the fields makes a second unbind throw instead of
        // running twice.
        RallatoImageSeverHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFindTechnical = null;
        target.ivFindService = null;
        target.rvContent = null;
    }
}
