/*
 * Binds the fileInfo, imageInfo and videoInfo DrawableTextView views of a CvsPreviewHolder row to
 * its fields. Unbind clears them and rejects a second call.
 */
package com.rallato.clientapp.im.search.single.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.DrawableTextView;

public final class CvsPreviewHolder_ViewBinding implements Unbinder {
  private CvsPreviewHolder target;

  @UiThread
  public CvsPreviewHolder_ViewBinding(CvsPreviewHolder target, View source) {
    this.target = target;

    // The three lookups run in order and the first missing or mistyped view throws. A failure
    // part-way leaves the earlier fields already assigned on the holder.
    target.fileInfo = Utils.findRequiredViewAsType(source, R.id.fileInfo, "field 'fileInfo'", DrawableTextView.class);
    target.imageInfo = Utils.findRequiredViewAsType(source, R.id.imageInfo, "field 'imageInfo'", DrawableTextView.class);
    target.videoInfo = Utils.findRequiredViewAsType(source, R.id.videoInfo, "field 'videoInfo'", DrawableTextView.class);
  }

  @Override
  public void unbind() {
    CvsPreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileInfo = null;
    target.imageInfo = null;
    target.videoInfo = null;
  }
}
