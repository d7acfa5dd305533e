/*
 * Binds four text views from a row onto a ContentHolder and later releases them: the constructor
 * fills title, content, title2 and content2 from ids tv_1 to tv_4 in that order, and unbind sets
 * all four back to null.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class ContentHolder_ViewBinding implements Unbinder {
  private ContentHolder target;

  @UiThread
  public ContentHolder_ViewBinding(ContentHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'content'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'title2'", TextView.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'content2'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentHolder target = this.target;
    // Because this.target is cleared just below, a second unbind finds null here and throws
    // instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.title2 = null;
    target.content2 = null;
  }
}
