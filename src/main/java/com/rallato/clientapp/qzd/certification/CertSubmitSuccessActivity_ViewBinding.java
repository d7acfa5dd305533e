/*
 * Binds the four views of CertSubmitSuccessActivity and sends clicks on take_photo and submit_btn
 * to its onViewClicked through debouncing listeners. It keeps those two views so unbind can detach
 * the listeners. unbind clears the activity's fields and the held views, and throws if the binding
 * was already cleared.
 */
package com.rallato.clientapp.qzd.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class CertSubmitSuccessActivity_ViewBinding implements Unbinder {
  private CertSubmitSuccessActivity target;

  private View takePhotoView;

  private View submitBtnView;

  @UiThread
  public CertSubmitSuccessActivity_ViewBinding(CertSubmitSuccessActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has the wrong class,
    // so the layout must contain all four ids.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
    target.mIvCertSuccess = Utils.findRequiredViewAsType(source, R.id.iv_cert_success, "field 'mIvCertSuccess'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.take_photo, "field 'mTakePhoto'", TextView.class);
    takePhotoView = view;
    // Debounced: further clicks are ignored until a re-enable posted to the main thread runs, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertSubmitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject any second call.
    this.target = null;

    target.mTopTitle = null;
    target.mIvCertSuccess = null;
    target.mTakePhoto = null;
    target.mSubmitBtn = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
