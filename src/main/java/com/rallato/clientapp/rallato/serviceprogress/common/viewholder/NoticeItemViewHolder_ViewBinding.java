/*
 * Binds a NoticeItemViewHolder to its layout, a LinearLayout and three text views looked up under
 * the source view by ids that match the field names. unbind nulls the same four fields and breaks
 * the link to the holder, and a second call throws.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class NoticeItemViewHolder_ViewBinding implements Unbinder {
  private NoticeItemViewHolder target;

  @UiThread
  public NoticeItemViewHolder_ViewBinding(NoticeItemViewHolder target, View source) {
    this.target = target;

    // All four views are required, so any absent id throws during construction. The item layout
    // must therefore contain no_data_tv as well as book_layout, notice_book_name_tv and time_tv.
    target.book_layout = Utils.findRequiredViewAsType(source, R.id.book_layout, "field 'book_layout'", LinearLayout.class);
    target.notice_book_name_tv = Utils.findRequiredViewAsType(source, R.id.notice_book_name_tv, "field 'notice_book_name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book_layout = null;
    target.notice_book_name_tv = null;
    target.time_tv = null;
    target.no_data_tv = null;
  }
}
