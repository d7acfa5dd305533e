/*
 * Drives the splash screen's startup checks: each request method hands the shared StartupRequest
 * model a request code plus this presenter as the callback. When a result arrives, onSuccess
 * switches on that same code to call the matching SplashView method, casting the payload where the
 * view needs one. Every failure, whatever its request, is forwarded to onLoginError.
 * jumpToNextPage does not go through the model; it posts a delayed call straight to the view.
 */
package com.rallato.clientapp.splash.check;

import android.content.Context;
import android.os.Handler;

import com.rallato.clientapp.api.StartupRequest;
import com.rallato.clientapp.splash.SplashView;
import com.rallato.clientapp.update.bean.ApkVersion;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ExtendedResultCallback;

import io.reactivex.disposables.CompositeDisposable;

public class SplashPresenter extends WeakRefHolder<SplashView> implements ExtendedResultCallback {

    Context context;
    SplashView view;
    /**
     * Built in the constructor, which passes it the caller's CompositeDisposable through
     * setDisposable, so each presenter owns its own model instance.
     */
    StartupRequest model;

    public SplashPresenter(Context context, SplashView splashView, CompositeDisposable disposable) {
        this.context = context;
        this.view = splashView;
        this.model = new StartupRequest();
        this.model.setDisposable(disposable);
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        if (null != view) {
            switch (requestType) {
                case 4099:
                    //获取登录状态
                    view.onGuideCheck();
                    break;
                case 4098:
                    //获取用户信息
                    view.onLoginVerify();
                    break;
                case 4100:
                    //app更新
                    ApkVersion apkVersion = (ApkVersion) data;
                    view.onVersionChecked(apkVersion);
                    break;
                case 4097:
                    LoginUserModel user = (LoginUserModel) data;
                    view.onLoginResult(user);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(int requestType, String errorMsg) {
    }

    @Override
    public void onFailure(int errorType, int code, String msg) {
        if (null != view) {
            view.onLoginError(errorType, code, msg);
        }
    }


    /**
     * 获取登录状态
     */
    public void requestLoginState() {
        model.reloadData(4099, context, this);
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo() {
        model.selectCompany(4098, context, this);
    }

    /**
     * 检查应用更新
     */
    public void requestAppUpdate() {
        model.checkVersion(4100, context, false, this);
    }

    /**
     * 跳转下一个界面
     */
    public void jumpToNextPage() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; onNeedLogin runs about 100 ms later on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onNeedLogin();
            }
        }, 100);
    }

}
