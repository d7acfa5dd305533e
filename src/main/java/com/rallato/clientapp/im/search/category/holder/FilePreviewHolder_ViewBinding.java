/*
 * Looks up six child views of a file preview row by resource id and stores them on the holder's
 * fields, then clears those same fields on unbind. The constructor must run on the UI thread
 * before the holder reads any field, and unbind can succeed only once per binding.
 */
package com.rallato.clientapp.im.search.category.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.customview.EllipsizeMiddleHoldEndTextView;

public final class FilePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. It is null afterwards, which marks the binding as
   * cleared.
   */
  private FilePreviewHolder target;

  @UiThread
  public FilePreviewHolder_ViewBinding(FilePreviewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in that error message.
    target.fileImageUrl = Utils.findRequiredViewAsType(source, R.id.fileImageUrl, "field 'fileImageUrl'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", EllipsizeMiddleHoldEndTextView.class);
    target.fileSender = Utils.findRequiredViewAsType(source, R.id.fileSender, "field 'fileSender'", TextView.class);
    target.fileDate = Utils.findRequiredViewAsType(source, R.id.fileDate, "field 'fileDate'", TextView.class);
    target.fileForward = Utils.findRequiredViewAsType(source, R.id.fileForward, "field 'fileForward'", RelativeLayout.class);
    target.fileBody = Utils.findRequiredViewAsType(source, R.id.fileBody, "field 'fileBody'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FilePreviewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileImageUrl = null;
    target.fileName = null;
    target.fileSender = null;
    target.fileDate = null;
    target.fileForward = null;
    target.fileBody = null;
  }
}
