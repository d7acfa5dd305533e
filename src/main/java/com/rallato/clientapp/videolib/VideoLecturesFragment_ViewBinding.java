/*
 * Finds recycler_view in the bound view and stores it in the fragment's recyclerView, failing if
 * the view is missing or has another type. unbind clears the target and the field, and it throws
 * if called a second time.
 */
package com.rallato.clientapp.videolib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;

public class VideoLecturesFragment_ViewBinding implements Unbinder {
    private VideoLecturesFragment target;

    @UiThread
    public VideoLecturesFragment_ViewBinding(VideoLecturesFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLecturesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;

    }

}
