/*
 * Runs the launch screen and decides where the user goes next. After the splash permissions are
 * granted, startPresenter starts two independent checks: login state and app update. Their
 * callbacks record progress in the volatile flags. checkNavigation acts only when both splashReady
 * and loginFinished are true, so whichever check finishes last triggers navigation. Depending on
 * the result it goes to the first-run guide, to enterApp or to HomeActivity with an error toast.
 * Every subscription goes into one CompositeDisposable that is cleared on destroy.
 */
package com.rallato.clientapp.splash;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lzy.okgo.db.DownloadManager;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QZDRouterVendorHandler;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.guide.FirstGuideActivity;
import com.rallato.clientapp.email.utils.EmailAccountInfo;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.PolicySupportNetData;
import com.rallato.clientapp.splash.check.SplashPresenter;
import com.rallato.clientapp.update.bean.ApkVersion;
import com.rallato.clientapp.update.dialog.ApkUpdateDialog;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.NotificationUtils;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.versionupdate.ApkUpdater;
import com.rallato.clientapp.versionupdate.ApkVersionChecker;
import com.rallato.clientapp.widget.update.VersionUpdateChecker;
import com.rallato.greendao.curd.GreenDaoHelper;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.gardelia.hcanyz.qzdlibrary.IModuleIniter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页面
 */
public class SplashActivity extends FragmentActivity implements
        SplashView, PermissionUtils.PermissionCallback {

	/**
	 * Created lazily by startPresenter, so it stays null until permission is granted, which is why
	 * onDestroy checks it.
	 */
	private SplashPresenter presenter;

	/**
	 * Assigned in onCreate before the permission request. The presenter starts only after
	 * permission is granted, so the login callbacks always find it set.
	 */
	private IQzdLoginHelperProvider loginHelper;

	/** 版本检查是否完成 */
	private volatile boolean splashReady;

	/** 登录检测是否完成 */
	private volatile boolean loginFinished;

	/** 登录是否成功 */
	private volatile boolean loginSucceeded;

	/** 登录错误码，0 表示无错误（正常流程） */
	private volatile int loginErrorCode;

	/**
	 * Shared with the presenter and the policy request, so onDestroy cancels all of their pending
	 * work at once.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults,this);
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.clearReference();
		}
		disposables.clear();
		super.onDestroy();
	}

	/**
	 * 检查启动流程是否已完成，完成则进入对应页面。
	 */
	public void checkNavigation() {
		// Returning early here lets each completion callback call this method freely; only the
		// last of the two checks gets past it.
		if (!splashReady || !loginFinished) return;

		if (loginSucceeded) {
			if (SharePreferencesManager.INSTANCE.isFirst()) {
				ClientUtils.startActivity(this, FirstGuideActivity.class);
				finish();
			} else {
				enterApp();
				finish();
			}
		} else if (loginErrorCode == -1) {
			enterApp();
			finish();
		} else if (loginErrorCode == 6200) {
			ToastUtils.showShortToastIfContextValid(this, getString(R.string.login_error_timeout));
			goHome();
		} else if (loginErrorCode == 6208) {
			SharePreferencesManager.INSTANCE.saveIsLoginOut(true);
			goHome();
		} else {
			ToastUtils.showShortToastIfContextValid(this, getString(R.string.login_error));
			goHome();
		}
	}

	@Override
	public void onGuideCheck() {
		// On a first launch the login check is marked successful without contacting the presenter,
		// so checkNavigation will open FirstGuideActivity.
		if (SharePreferencesManager.INSTANCE.isFirst()) {
			onLoginFlowDone();
		} else {
			presenter.jumpToNextPage();
		}
	}

	@Override
	public void onNeedLogin() {
		// A user who is not logged in also counts as a successful finish, so they go on to
		// enterApp or the guide rather than to an error.
		if (loginHelper.isLoggedIn()){
			presenter.requestUserInfo();
		}else {
			onLoginFlowDone();
		}
	}

	@Override
	public void onLoginVerify() {
		// A true result loads the user info, which finishes the flow, and fetches policy support
		// at the same time. A false result finishes the flow as a success. An error goes through
		// onLoginResult(null), which sets error -1.
		disposables.add(loginHelper.verifyLogin(this).subscribe(auth -> {
			if (auth) {
				loginHelper.setLoginState(LoginState.LOGIN_IN);
				loadLoginState();
				fetchPolicySupport();
			} else {
				onLoginFlowDone();
			}
		}, error -> onLoginResult(null)));
	}

	@Override
	public void onLoginResult(LoginUserModel userInfo) {
		if (userInfo != null) {
			// Saves the current time and the user's getAppTokenExpm value before the token is
			// verified.
			SharePreferencesManager.INSTANCE.saveLastTokenTime(System.currentTimeMillis());
			SharePreferencesManager.INSTANCE.saveRefreshTokenInterval(userInfo.getAppTokenExpm());
			onLoginVerify();
		} else {
			loginFinished = true;
			loginSucceeded = false;
			loginErrorCode = -1;
			checkNavigation();
		}
	}

	@Override
	public void onLoginError(int errorCode, int reason, String msg) {
		// Code 4100 completes the version side instead of the login side. The loginErrorCode
		// stored in the other branch is the reason argument, not errorCode.
		if (errorCode == 4100) {
			splashReady = true;
		} else {
			loginFinished = true;
			loginSucceeded = false;
			loginErrorCode = reason;
		}
		checkNavigation();
	}

	@Override
	public void onVersionChecked(ApkVersion version) {
		// Passes the version to VersionUpdateChecker.refreshLoginIfNeeded before any comparison,
		// with a callback that logs out.
		VersionUpdateChecker.refreshLoginIfNeeded(version, () -> IBaseHelperProvide.Companion.getInstance().logout());
		int currentCode = SystemUtilsKt.getVersionCode(this);

		if (version != null && currentCode < version.getVersionCode()) {
			// For a forced update, splashReady stays false, so checkNavigation never proceeds and
			// the update dialog is the only way forward. For example, with a current code of 10
			// and a server code of 12 that is not forced, the optional update prompt runs and
			// navigation continues.
			if (version.isFouce()) {
				String tag = StorageUtils.getDownloadTag(version.getVersion(), version.getVersionCode());
				// Checks whether the APK for this version tag has already finished downloading, so
				// the dialog can use that file.
				boolean exist = ApkUpdater.isDownloadComplete(StorageUtils.getApkFile(this, tag), "", DownloadManager.getInstance().get(tag));
				new ApkUpdateDialog(this, version,exist, 1000).show();
			} else {
				ApkVersionChecker.shouldShowUpdate(this, version);
				splashReady = true;
				checkNavigation();
			}
		} else {
			splashReady = true;
			checkNavigation();
		}
	}

	private void fetchPolicySupport() {
		// The result is discarded (the lambda returns null). The request is tied to disposables so
		// it is cancelled on destroy.
		PolicySupportNetData.Companion.requestPolicySupport(disposables, loginHelper.getCompanyId(), res -> null);
	}

	private void loadLoginState() {
		// The user info loads on a new thread, and the results come back on the main thread,
		// because the handlers navigate and touch the UI.
		disposables.add(loginHelper.loadUserInfo(false)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(res -> onLoginFlowDone(), error -> onLoginResult(null)));
	}

	private void restartPresenter() {
		startPresenter();
	}

	private void onLoginFlowDone() {
		loginFinished = true;
		loginSucceeded = true;
		checkNavigation();
	}

	/**
	 * 进入主应用：检查登录状态、初始化缓存和邮箱账号、处理路由 Intent
	 */
	private void enterApp() {
		// Account-scoped setup runs only for non-guests: it sets the storage account, switches the
		// GreenDao account and initialises the email account before routing. Guests go straight to
		// home.
		if(!LoginHelper.Companion.isGuest()){
			IBaseHelperProvide helperProvide = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
			StorageUtils.setCurrentAccount(helperProvide.getUserId(), helperProvide.getCompanyId());
			GreenDaoHelper.changeAccount(getApplicationContext());
			EmailAccountInfo.INSTANCE.init(getApplicationContext());
			handleRouterIntent();
		}
		goHome();
	}

	private void handleRouterIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			QZDRouterVendorHandler.INSTANCE.handleIntent(this, intent);
		}
	}

	private void goHome() {
		// Lifts the splash's full-screen flag before the next activity starts.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// The routing Intent is handled here and again in enterApp for non-guests.
		handleRouterIntent();
		NotificationUtils.cancelAllNotifications(this);

		LoggerUtil.Companion.debug("zzz","setContentView");

		Application app = getApplication();
		// An application that implements IModuleIniter delays the login helper and the permission
		// request until its modules report ready. Otherwise both run immediately.
		if (app instanceof IModuleIniter) {
			((IModuleIniter) app).regListener(() -> {
				loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
				PermissionUtils.requestSplashPermission(this, this);
				LoggerUtil.Companion.debug("zzz","requestSplashPermission");
			});
		}else {
			loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
			PermissionUtils.requestSplashPermission(this,this);
		}
	}

	private void startPresenter() {
		if (presenter == null) {
			presenter = new SplashPresenter(this, this, disposables);
		}
		// Resets the login flags before the login request and splashReady before the update
		// request, so a restart after onActivityResult never reuses stale results.
		loginFinished = false;
		loginSucceeded = false;
		loginErrorCode = 0;
		presenter.requestLoginState();
		splashReady = false;
		presenter.requestAppUpdate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent bundle) {
		super.onActivityResult(requestCode, resultCode, bundle);
		switch (requestCode) {
			// Request code 0 restarts both checks from the beginning.
			case 0:
				startPresenter();
				break;

			default:
				break;
		}
	}

	@Override
	public void onPermissionGranted(int requestCode) {
		restartPresenter();
	}

	@Override
	public void onPermissionDenied(int requestCode, String rationale) {
		// Without the permissions the splash cannot go on, so it sends the user to the app
		// settings and closes.
		ToastUtils.showLongToast(this, this.getString(R.string.need_permission));
		SystemUtilsKt.openAppSettings(this);
		finish();
	}

	@Override
	public void loadPage(int reason, String msg) {
	}

	@Override
	public void showEmpty() {
	}

	@Override
	public Resources getResources() {
		// Rewrites xdpi on every call, using the value ScreenAdapter.computeDpi derives from
		// 750.0F. The change is made in place on the DisplayMetrics object the Resources return,
		// and only when the value differs.
		float xDpi = ScreenAdapter.computeDpi(this, 750.0F);
		Resources resources = super.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		if (metrics.xdpi != xDpi) {
			metrics.xdpi = xDpi;
		}
		return resources;
	}
}
