/*
 * Connects AppManageActivity's annotated view fields and its click handler to a layout. The
 * constructor looks up each id in the source view, casts it and stores it in the matching activity
 * field. For the five clickable ids it also attaches a debouncing listener that forwards to
 * onViewClicked. unbind clears those fields and listeners, and it may run only once.
 */
package com.rallato.clientapp.qzd.appeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.qzd.appeditor.widget.CustomExpandableListView;
import com.rallato.clientapp.qzd.appeditor.widget.DragForScrollView;

public class AppManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against a second call.
   */
  private AppManageActivity target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View tvEditView;

  private View topBackView;

  private View topDoneView;

  private View editMyAppLayoutView;

  private View moreAppIvView;

  @UiThread
  public AppManageActivity_ViewBinding(final AppManageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has a different type, so a layout
    // change that drops one of these ids fails here rather than later.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mTvDragTip = Utils.findRequiredViewAsType(source, R.id.tv_drag_tip, "field 'mTvDragTip'", TextView.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", RecyclerView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", CustomExpandableListView.class);
    target.mSvIndex = Utils.findRequiredViewAsType(source, R.id.sv_index, "field 'mSvIndex'", DragForScrollView.class);
    // Clickable views are found and cast in two steps so the same View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a fast
    // double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleOperation = Utils.findRequiredViewAsType(source, R.id.title_operation, "field 'mTitleOperation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'onViewClicked'");
    target.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", TextView.class);
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_done, "field 'mTopDone' and method 'onViewClicked'");
    target.mTopDone = Utils.castView(view, R.id.top_done, "field 'mTopDone'", TextView.class);
    topDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.EditMyAppLayout, "field 'mEditMyAppLayout' and method 'onViewClicked'");
    target.mEditMyAppLayout = Utils.castView(view, R.id.EditMyAppLayout, "field 'mEditMyAppLayout'", LinearLayout.class);
    editMyAppLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMyAppLayout = Utils.findRequiredViewAsType(source, R.id.MyAppLayout, "field 'mMyAppLayout'", LinearLayout.class);
    target.mMyAppRav = Utils.findRequiredViewAsType(source, R.id.MyAppRav, "field 'mMyAppRav'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.moreAppIv, "field 'mMoreAppIv' and method 'onViewClicked'");
    target.mMoreAppIv = Utils.castView(view, R.id.moreAppIv, "field 'mMoreAppIv'", ImageView.class);
    moreAppIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManageActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that still runs on the activity sees null views.
    target.mTopTitle = null;
    target.mTvDragTip = null;
    target.mGridview = null;
    target.mExpandableListView = null;
    target.mSvIndex = null;
    target.mTvEdit = null;
    target.mTitleOperation = null;
    target.mTopBack = null;
    target.mTopDone = null;
    target.mEditMyAppLayout = null;
    target.mMyAppLayout = null;
    target.mMyAppRav = null;
    target.mMoreAppIv = null;

    // Removing the listeners means these views no longer reach the activity through them.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    topDoneView.setOnClickListener(null);
    topDoneView = null;
    editMyAppLayoutView.setOnClickListener(null);
    editMyAppLayoutView = null;
    moreAppIvView.setOnClickListener(null);
    moreAppIvView = null;
  }
}
