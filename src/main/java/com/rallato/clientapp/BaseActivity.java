/*
 * Common base for activities, typed by the presenter each one creates. onCreate sets window
 * features, locks portrait, registers the leave-office receiver, applies screen density and
 * inflates getLayoutId. It then sets fitsSystemWindows on the layout's first child and calls
 * createPresenter and initViews in that order; subclasses supply all three of these methods. The
 * presenter receives a reference to the activity when it is created. onDestroy clears that
 * reference, cancels tagged requests and unregisters the receiver.
 */
package com.rallato.clientapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rallato.clientapp.base.BaseRudenessActivity;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.AppForegroundObserver;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.RequestManager;

public abstract class BaseActivity<T extends WeakRefHolder> extends BaseRudenessActivity {
  /**
   * Null when createPresenter returns null; otherwise it keeps the activity reference set in
   * initPresenter until onDestroy.
   */
  public T presenter;

  /**
   * On the leave-office action in the foreground, it records the flag and logs out only if the
   * dialog returns true; in the background it logs out straight away.
   */
  BroadcastReceiver leaveOfficeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // An intent without an action is ignored.
      if (action == null)
        return;

      switch (action) {
        case "com.user.leave.office.action":
          if (AppForegroundObserver.getInstance().isForeground()) {
            SharePreferencesManager.INSTANCE.setLeaveOffice(true);
            DialogUtils.showCompanyDialog(BaseActivity.this, result -> {
              if (result) {
                logout();
              }
            });
          } else {
            logout();
          }
          break;
      }
    }
  };

  private void releasePresenter() {
    if (presenter != null) {
      presenter.clearReference();
    }
  }

  private void initPresenter() {
    //在页面初始化时，调用presenter的抽象方法后返回实例，传入到presenter的绑定方法中
    presenter = createPresenter();

    if (presenter != null) {
      presenter.setReference(this);
    }
  }

  private void registerLeaveReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.user.leave.office.action");
    filter.setPriority(-1000);
    // Only a sender holding the app's signature permission reaches the receiver.
    registerReceiver(leaveOfficeReceiver, filter, "com.rallato.clientapp.permission.LEAVE_OFFICE", null);
  }

  /**
   * Resets app settings first, then opens the page with this activity as the context; called by
   * the receiver above.
   */
  public void logout() {
    ClientUtils.initAppSettings();
    ClientUtils.openPage(this);
  }

  /** Tells the app's other screens (local broadcast) that [action] happened. */
  protected void sendLocalAction(String action) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // 无标题栏
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    // Window features must be requested before any content is added, so both come before
    // super.onCreate and setContentView.
    getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    super.onCreate(savedInstanceState);

    //竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    registerLeaveReceiver();
    getIntent().getBooleanExtra("hasPermission", false);

    getIntent().getStringExtra("applicationCode");

    ScreenAdapter.applyDensity(this, 750);
    getResources();
    setContentView(getLayoutId());
    // The first child of android.R.id.content is the inflated layout root, and its own first child
    // gets fitsSystemWindows; the null checks cover an empty layout.
    ViewGroup layout = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    if (layout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      View childAt = layout.getChildAt(0);
      if (childAt != null) {
        childAt.setFitsSystemWindows(true);
      }

    }

    // The presenter is created after the layout is set, and initViews runs last so it can use both
    // the views and the presenter.
    initPresenter();
    initViews();
  }

  /*************************************
   *********
   *
   * 每个子类Activity必须要实现返回布局id
   *
   *******************************************************************************************/

  protected abstract int getLayoutId();


  /*************************************
   *********
   *
   * 初始化子类Activity的View
   *
   *******************************************************************************************/
  protected abstract void initViews();


  /*************************************
   *********
   *
   * 创建Activity独有的presenter实例
   *
   *******************************************************************************************/
  protected abstract T createPresenter();

  @Override
  protected void onDestroy() {
    // The tag is always BaseActivity's canonical name, whatever the subclass, so only requests
    // tagged with that name are cancelled here.
    RequestManager.getInstance().cancelByTag(BaseActivity.class.getCanonicalName());
    // Clears the presenter's reference to this activity before the activity is destroyed.
    releasePresenter();
    if (leaveOfficeReceiver != null) {
      unregisterReceiver(leaveOfficeReceiver);
    }
    super.onDestroy();
  }
}
