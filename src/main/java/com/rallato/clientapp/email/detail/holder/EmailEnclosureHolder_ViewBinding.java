/*
 * Fills the attachment holder's seven view fields from the source view by ID and clears them on
 * unbind. The fields are the name and size text, the preview and file-type images, the delete
 * button, the file container and the progress layout. Every lookup is required, so a layout
 * missing any of these IDs makes construction throw instead of leaving a field null.
 */
package com.rallato.clientapp.email.detail.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.email.R;

public final class EmailEnclosureHolder_ViewBinding implements Unbinder {
  private EmailEnclosureHolder target;

  @UiThread
  public EmailEnclosureHolder_ViewBinding(EmailEnclosureHolder target, View source) {
    this.target = target;

    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileNameTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'sizeTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.fileTypeIv = Utils.findRequiredViewAsType(source, R.id.file_type_iv, "field 'fileTypeIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteIv'", ImageView.class);
    target.fileRly = Utils.findRequiredViewAsType(source, R.id.file_rly, "field 'fileRly'", RelativeLayout.class);
    // The progress view is bound as a LinearLayout, so the pbView element in the layout must be
    // that type or a subclass for the cast to succeed.
    target.mPbView = Utils.findRequiredViewAsType(source, R.id.pbView, "field 'mPbView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmailEnclosureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileNameTv = null;
    target.sizeTv = null;
    target.imageIv = null;
    target.fileTypeIv = null;
    target.deleteIv = null;
    target.fileRly = null;
    target.mPbView = null;
  }
}
