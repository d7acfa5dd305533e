/*
 * Base activity that binds a presenter to itself, wires up a layout and content hook for
 * subclasses, and reacts to a leave-office broadcast by sending the user to login. initView
 * registers the receiver, creates the presenter and then calls initContent, so a subclass's
 * initContent can already use presenter. onDestroy undoes that setup: it cancels HTTP requests
 * tagged with the concrete class's canonical name, clears the presenter's reference and
 * unregisters the receiver.
 */
package com.rallato.clientapp.widget.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.vendor.utils.AppForegroundObserver;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.RequestManager;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

/**
 * 黑色状态栏基类（老版本）
 */
public abstract class OldBaseBlackStatusActivity<T extends WeakRefHolder> extends BaseActivity {

    protected Resources resources;
    protected String pageName = "";

    /**
     * Set in initView from createPresenter and may stay null; when it is null, both the
     * setReference and clearReference calls are skipped.
     */
    public T presenter;

    private void releasePresenter() {
        if (this.presenter != null) {
            presenter.clearReference();
        }
    }

    private void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setReference(this);
        }
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Cached here so subclasses can read resources from initContent onward.
        resources = getResources();
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        registerLeaveOfficeReceiver();
        initPresenter();
        initContent();
    }

    public void gotoLogin() {
        LoginHelper.Companion.login(this, true, null);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled by tag, so only those tagged with this concrete subclass's
        // canonical name are affected.
        RequestManager.getInstance().cancelByTag(getClass().getCanonicalName()); //取消请求
        releasePresenter();
        if (leaveOfficeReceiver != null) {
            unregisterReceiver(leaveOfficeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final int createViewByLayoutId() {
        // Final; subclasses supply the layout through getLayoutId.
        return getLayoutId();
    }

    /**
     * 实例化presenter
     *
     * @return T
     */
    protected abstract T createPresenter();

    /**
     * 初始化控件
     */
    protected abstract void initContent();

    /**
     * 获取页面布局
     *
     * @return int
     */
    protected abstract int getLayoutId();

    /**
     * 发送本地广播
     */
    public void sendLocalBroadcast(Context context, String brocastCode) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(context);
        localBroadcastManager.sendBroadcast(new Intent(brocastCode));
    }

    BroadcastReceiver leaveOfficeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                // In the foreground the logout flag is saved and a confirm dialog titled with
                // pageName is shown, and login opens only when the callback reports isCancel as
                // true; in the background login opens straight away without saving the flag.
                case "com.user.leave.office.action":
                    if (AppForegroundObserver.getInstance().isForeground()) {
                        SharePreferencesManager.INSTANCE.saveIsLoginOut(true);
                        TipDialogs.showConfirmDialog(OldBaseBlackStatusActivity.this, pageName, isCancel -> {
                            if (isCancel) {
                                gotoLogin();
                            }
                        });
                    } else {
                        gotoLogin();
                    }
                    break;
            }
        }
    };

    private void registerLeaveOfficeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.user.leave.office.action");
        // Only senders holding the permission passed below can deliver this action; the priority
        // matters only for ordered broadcasts.
        filter.setPriority(1000);
        registerReceiver(leaveOfficeReceiver, filter, "com.rallato.clientapp.permission.LEAVE_OFFICE", null);
    }
}
