/*
 * Base for screens that pair a layout with a presenter and must react when the user is removed
 * from their company. onCreate makes the status bar transparent with content drawn under it, locks
 * portrait, registers the leave-office receiver and reads the hasPermission extra. It then sets
 * the layout, creates the presenter and calls initView, in that order, so that subclasses see a
 * ready presenter. onDestroy undoes this: it cancels requests tagged with the class name, clears
 * the presenter's reference and unregisters the receiver. On a leave-office broadcast, the user is
 * either asked before logging out or logged out at once.
 */
package com.rallato.clientapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallato.clientapp.base.BaseRudenessActivity;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.AppForegroundObserver;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.library.LibraryApplication;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.RequestManager;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

/**
 * Subclasses supply the presenter, the layout id and the view setup; the presenter type must
 * support setReference and clearReference.
 */
public abstract class MarketActivity<T extends WeakRefHolder> extends BaseRudenessActivity {

    /**
     * Read from the launching intent's hasPermission extra, and false when that extra is absent.
     */
    protected boolean hasPermission;
    public T presenter;

    protected IQzdLoginHelperProvider loginHelper;
    /**
     * May return null, in which case no reference is ever set or cleared.
     */
    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();


    private void releasePresenter() {
        //清除对当前Activity的引用
        if (presenter != null) {
            presenter.clearReference();
        }
    }

    private void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setReference(this);
        }
    }

    //离职
    private void registerLeaveOfficeReceiver() {
        // Listens for a single action at priority -1000, and only from senders that hold the
        // LEAVE_OFFICE permission, so an ordered broadcast reaches higher-priority receivers
        // first.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.user.leave.office.action");
        intentFilter.setPriority(-1000);
        registerReceiver(leaveOfficeReceiver, intentFilter, "com.rallato.clientapp.permission.LEAVE_OFFICE", null);
    }

    BroadcastReceiver leaveOfficeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.user.leave.office.action":
                    // In the foreground, the logged-out flag is saved and a dialog decides, with
                    // logout running only when the dialog reports true. In the background, logout
                    // runs at once and the flag is not saved.
                    if (AppForegroundObserver.getInstance().isForeground()) {
                        SharePreferencesManager.INSTANCE.saveIsLoginOut(true);
                        DialogUtils.showCompanyDialog(MarketActivity.this, result -> {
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

    public void sendLocalBroadcast(String action) {
        // Sent through the application-wide LocalBroadcastManager, so only receivers in this
        // process see it.
        LocalBroadcastManager.getInstance(LibraryApplication.app).sendBroadcast(new Intent(action));
    }

    /**
     * API版本23及以上
     * 将Android设备的状态栏的字体变成深色的
     *
     * @param isLightStatusBar true则状态栏字体为深色  false则状态栏字体为白色
     */
    protected void setLightStatusBar(boolean isLightStatusBar) {
        // Example: with vis 0 and true, only the LIGHT_STATUS_BAR bit is set, giving dark status
        // bar text. With false, that bit is cleared and all other bits are kept. Below API 23 the
        // call does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (isLightStatusBar) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    public void logout() {
        // Resets the app settings before starting the login flow again.
        ClientUtils.initAppSettings();
        LoginHelper.Companion.login(this, true, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features are requested before setContentView, because the platform rejects them
        // once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // From API 21 on, the status bar is made transparent and the activity's content is laid
        // out under it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // 将FLAG_TRANSLUCENT_STATUS 从窗口属性中清除
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 把SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN加入到View的systemUiVisibility中，这样就能让Activity的内容出现在状态栏的位置
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 由窗口绘制系统栏的背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        registerLeaveOfficeReceiver();
        hasPermission = getIntent().getBooleanExtra("hasPermission", false);
        getIntent().getStringExtra("applicationCode");
        // Called before setContentView, so the layout is inflated after the density adjustment.
        ScreenAdapter.applyDensity(this, 750);
        getResources();
        setContentView(getLayoutId());
        // The presenter is created after the layout is set and before initView, so initView may
        // use both.
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this class's canonical name, so their callbacks do not
        // reach the destroyed screen.
        RequestManager.getInstance().cancelByTag(getClass().getCanonicalName());
        releasePresenter();
        // Removes the receiver that onCreate registered.
        if (leaveOfficeReceiver != null) {
            unregisterReceiver(leaveOfficeReceiver);
        }
        super.onDestroy();
    }
}
