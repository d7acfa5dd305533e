/*
 * Base for search screens with the same presenter lifecycle and leave-office handling as
 * MarketActivity, but with a white status bar instead of a transparent one. onCreate colours the
 * status bar, registers the receiver at priority 1000 and sets the layout. It then makes the
 * layout's inner first child fit the system windows, creates the presenter and calls initView.
 * onDestroy cancels tagged requests, clears the presenter's reference and unregisters the
 * receiver. finishWithoutAnimation closes the screen without a transition.
 */
package com.rallato.clientapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rallato.clientapp.base.BaseRudenessActivity;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.AppForegroundObserver;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.RequestManager;

public abstract class SearchBaseActivity<T extends WeakRefHolder> extends BaseRudenessActivity {
    public T presenter;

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
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.user.leave.office.action");
        // Priority 1000 is far above MarketActivity's -1000, so this receiver is offered an
        // ordered broadcast before those.
        intentFilter.setPriority(1000);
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
                    if (AppForegroundObserver.getInstance().isForeground()) {
                        // Makes the same decision as MarketActivity: ask the user in the
                        // foreground, log out at once in the background.
                        SharePreferencesManager.INSTANCE.saveIsLoginOut(true);
                        DialogUtils.showCompanyDialog(SearchBaseActivity.this, result -> {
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

    public void logout() {
        ClientUtils.initAppSettings();
        LoginHelper.Companion.login(this, true, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Sets the status bar to the white colour resource before super.onCreate and before the
        // layout is set.
        setStatusBarColor(getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        registerLeaveOfficeReceiver();
        ScreenAdapter.applyDensity(this, 750);
        getResources();
        setContentView(getLayoutId());
        // Takes the layout root inside android.R.id.content, then that root's first child, and
        // sets fitsSystemWindows on the child so it is padded clear of the status bar. If the root
        // or the child is absent, the layout is left unchanged.
        ViewGroup group = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (group != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View firstChild = group.getChildAt(0);
            if (firstChild != null) {
                firstChild.setFitsSystemWindows(true);
            }
        }
        // The presenter is created after the layout is set and before initView, so initView may
        // use both.
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels this class's tagged requests and detaches the presenter before the receiver is
        // unregistered.
        RequestManager.getInstance().cancelByTag(getClass().getCanonicalName());
        releasePresenter();
        if (leaveOfficeReceiver != null) {
            unregisterReceiver(leaveOfficeReceiver);
        }
        super.onDestroy();
    }

    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, color);
    }

    public void finishWithoutAnimation() {
        // Passing 0 for both the enter and exit animations asks for no transition when this screen
        // closes.
        overridePendingTransition(0, 0);
        finish();
    }
}
