package com.rallato.clientapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.library.WeakRefHolder;

/**
 * A BaseActivity with a white status bar and dark status icons.
 */
public abstract class WhiteBarBaseActivity<T extends WeakRefHolder> extends BaseActivity<T> {

  private ProgressDialog loadingDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setWhiteStatusBar(this);
  }

  /** A modal waiting dialog over the screen until {@link #dismissLoading()}. */
  protected void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new ProgressDialog(this);
    }
    loadingDialog.show();
  }

  /** Tells the user that the screen has nothing to show. */
  protected void showEmptyView() {
    ToastUtils.showShortToastIfContextValid(this, getString(R.string.state_view_empty_str));
  }

  protected void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }
}
