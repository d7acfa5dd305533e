/*
 * Binds a video preview row's thumbnail, duration text and circular progress view to the holder's
 * fields. Unbind nulls all three and then refuses a repeat call.
 */
package com.rallato.clientapp.im.search.category.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.common.widget.CircleProgressView;
import com.rallato.clientapp.im.R;

public final class VideoPreviewHolder_ViewBinding implements Unbinder {
  private VideoPreviewHolder target;

  @UiThread
  public VideoPreviewHolder_ViewBinding(VideoPreviewHolder target, View source) {
    this.target = target;

    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.videoImageView, "field 'videoImageView'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // The resource id is video_progress while the field is videoProgress. The quoted name in the
    // error message follows the field, not the id.
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    VideoPreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, a read through the holder sees null instead of the views.
    target.videoImageView = null;
    target.tvDuration = null;
    target.videoProgress = null;
  }
}
