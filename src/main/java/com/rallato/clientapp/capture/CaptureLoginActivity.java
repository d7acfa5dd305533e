/*
 * Drives the confirmation screen that opens after a login QR code is scanned. initViews reads the
 * type, codeId and platForm extras that start() stores, and shows the platform name. For platforms
 * "2", "3" and "4" it calls startScanLogin on the presenter right away. The buttons then confirm
 * or cancel through the presenter, and the results come back through the ErrorView callbacks.
 * Success codes 5 and 6 close the screen. Error code 20214, a lost network or the five-minute
 * timer switch to an error state, where the only action left is to close.
 */
package com.rallato.clientapp.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.presenter.RequestPresenter;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.view.ErrorView;

import java.lang.ref.WeakReference;

/**
 * 扫码登录
 */
public class CaptureLoginActivity extends WhiteBarBaseActivity<RequestPresenter>
        implements ErrorView {

    /**
     * type is passed only to loginByQr; action is set by the click handlers just before
     * completeScanLogin reads it.
     */
    private int type;
    private String codeId;
    private String platForm;
    private String action;
    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.btnLogin)
    TextView mBtnLogin;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.tv_platForm)
    TextView mTvPlatForm;

    private Unbinder unbinder;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so the
     * expiry runnable posted in initViews runs on that thread's looper.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    @BindView(R.id.tv_error)
    TextView mTvError;

    private static class ActivityHandler extends Handler {
        ActivityHandler(CaptureLoginActivity activity) {
            WeakReference<CaptureLoginActivity> mRef = new WeakReference<>(activity);
        }
    }

    /**
     * 显示错误提示
     */
    private void showErrorState(String erroString) {
        // INVISIBLE keeps the cancel button's space in the layout. The login button's listener is
        // replaced with finish(), so any later tap only closes the screen, whichever platform
        // branch set it up.
        mCancel.setVisibility(View.INVISIBLE);
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(erroString);
        mBtnLogin.setText("知道了");
        mBtnLogin.setOnClickListener(view -> finish());
    }


    /**
     * Stores the three extras under the keys that initViews reads back. Finishing the caller
     * removes it from the back stack.
     */
    public static void start(Activity activity, int type, String codeId, String platForm) {
        Intent intent = new Intent(activity, CaptureLoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("codeId", codeId);
        intent.putExtra("platForm", platForm);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String message) {
        handleError(code, message);
    }

    private void handleError(int code, String message) {
        // Code 20214 shows the same invalid-QR state as the expiry timer. Any other code brings
        // back the cancel button, hides the error label and only shows a toast, so the user can
        // try again.
        if (code == 20214) {
            showErrorState(getResources().getString(R.string.the_qr_code_is_invalid));
        } else {
            mCancel.setVisibility(View.VISIBLE);
            mTvError.setVisibility(View.GONE);
            ToastUtils.showShortToast(CaptureLoginActivity.this, message);
        }
    }


    /**
     * Failures and errors share handleError, so both paths follow the same code-20214 rule.
     */
    @Override
    public void onFailure(int code, String message) {
        handleError(code, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_to_login;
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();

        // Removing every callback cancels the pending 300000 ms expiry runnable, so it cannot call
        // showErrorState after unbind has nulled the view fields.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Views must be bound before the expiry callback or initClickListeners can reach them.
        unbinder = ButterKnife.bind(this);

        // 二维码5分钟后失效
        handler.postDelayed(() -> showErrorState(getResources().getString(R.string.the_qr_code_is_invalid)),
                5 * 60 * 1000);

        mTopTitle.setTitleText(getResources().getString(R.string.qr_capture_login));
        type = getIntent().getIntExtra("type", 0);
        codeId = getIntent().getStringExtra("codeId");
        platForm = getIntent().getStringExtra("platForm");
        // Holds the platform name that goes into the label. An unmatched platForm leaves it as "".
        String statrForm = "";
        // A missing platForm extra makes this switch throw NullPointerException. Only platforms 2,
        // 3 and 4 call startScanLogin here; an unknown value leaves the label text empty.
        switch (platForm) {
            case "1":
                statrForm = "OA";
                break;
            case "2":
                statrForm = "Mac";
                presenter.startScanLogin(codeId, platForm);
                break;
            case "3":
                statrForm = "Windows";
                presenter.startScanLogin(codeId, platForm);
                break;
            case "4":
                statrForm = "iPad";
                presenter.startScanLogin(codeId, platForm);
                break;
            case "5":
                statrForm = "商家后台";
                break;
            case "6":
                statrForm = "运营平台";
                break;
            default:
                break;
        }
        // The platform name is put into the qzd_login_tip_str format string; with an unknown
        // platform the placeholder gets an empty string.
        mTvPlatForm.setText(String.format(getResources().getString(R.string.qzd_login_tip_str),
                statrForm));
        initClickListeners();
    }

    private void initClickListeners() {
        // Platform "1" logs in with loginByQr(type, codeId). Every other platform sends action "1"
        // through submitLogin. Both paths first check the network.
        mBtnLogin.setOnClickListener(view -> {
            if ("1".equals(platForm)) {
                loginByQrIfConnected();
            } else {
                action = "1";
                submitLogin();
            }
        });
        // For platforms other than "1", action "2" is reported, and the screen finishes without
        // waiting for the response; platform "1" just closes.
        mCancel.setOnClickListener(view -> {
            if (!"1".equals(platForm)) {
                action = "2";
                presenter.completeScanLogin(6, codeId, platForm, action);
            }
            finish();
        });
    }

    private void loginByQrIfConnected() {
        if (NetworkUtils.isNetworkConnected(this)) {
            presenter.loginByQr(type, codeId);
        } else {
            showErrorState(getResources().getString(R.string.no_network_tip_str));
        }
    }

    @Override
    public <T> void onSuccess(T t, int code) {
        // Responses that arrive after cancel or another path has already finished the activity are
        // dropped here, so finish is not called again on a dying screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        switch (code) {
            // Codes 5 and 6 both close the screen; 6 is also the first argument this class passes
            // to completeScanLogin. Any other code is ignored.
            case 5:
                finish();
                break;
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected RequestPresenter createPresenter() {
        // Passing this as the ErrorView routes presenter results into onSuccess, onError and
        // onFailure; the base class's composite disposable holds the presenter's subscriptions.
        return new RequestPresenter(this, this, getCompositeDisposable());
    }

    private void submitLogin() {
        // Sends the action that the click handler just set; with no network it shows the error
        // state and sends nothing.
        if (NetworkUtils.isNetworkConnected(this)) {
            presenter.completeScanLogin(6, codeId, platForm, action);
        } else {
            showErrorState(getResources().getString(R.string.no_network_tip_str));
        }
    }
}
