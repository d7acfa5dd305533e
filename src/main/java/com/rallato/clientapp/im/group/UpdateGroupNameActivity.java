/*
 * Edits a group's name. initView pre-fills the field from the intent's group_name, cut to 32 by
 * limitText, and schedules a weak-reference Handler message that opens the keyboard 200 ms later.
 * Every edit re-limits the text and toggles the title's confirm action. Confirm, throttled to one
 * press per 800 ms, sends updateGroupInfo with the field's text and passes success and failure to
 * two consumer classes. A touch outside the focused field hides the keyboard.
 */
package com.rallato.clientapp.im.group;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.im.group.api.GroupInfoService;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.view.ErrorView;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.util.keyboard.InputUtils;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import java.lang.ref.WeakReference;

/**
 * Description: 更新群组名称Activity
 */
public class UpdateGroupNameActivity extends BaseWhiteStatusActivity implements ErrorView {

    /**
     * UI
     */
    @BindView(com.rallato.clientapp.im.R.id.top_title)
    TemplateTitleView mTopTitle;

    /**
     * Filled by ButterKnife.bind in initView, which must run before the text is set.
     */
    @BindView(com.rallato.clientapp.im.R.id.edit_group_name)
    ClearEditText mEditGroupName;

    /**
     * business data
     */
    private String groupName;
    private String groupId;

    // Handler
    private ActivityHandler handler;

    // unbinder
    private Unbinder unbinder;


    /**
     * Confirm is enabled in the full color only for input that isBlankOrNull rejects as blank.
     * Otherwise it is disabled in the faded p60 color.
     */
    private void updateConfirmEnabled(String input) {
        if (!StringUtils.isBlankOrNull(input)) {
            mTopTitle.setMoreTextEnabled(true, com.rallato.clientapp.im.R.color.common_3e59cc);
        } else {
            mTopTitle.setMoreTextEnabled(false, com.rallato.clientapp.im.R.color.common_3e59cc_p60);
        }
    }

    /**
     * Not private, so other classes in this package can reach it. A ServerException is shown as a
     * toast through onError; any other throwable goes to ExceptionHandler.
     */
    final void handleError(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof ServerException) {
                ServerException exception = (ServerException) throwable;
                onError(exception.code, exception.msg);
            } else {
                ExceptionHandler.handle(throwable);
            }
        }
    }


    /**
     * 键盘显示
     */
    private void showKeyboard() {
        // The field is made focusable before requestFocus. toggleSoftInput flips the keyboard's
        // current state rather than forcing it open.
        mEditGroupName.setFocusable(true);
        mEditGroupName.setFocusableInTouchMode(true);
        mEditGroupName.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Static and holding only a WeakReference, so the delayed message does not keep a finished
     * activity alive. Once the activity is collected the message is ignored.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<UpdateGroupNameActivity> activityRef;

        ActivityHandler(UpdateGroupNameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateGroupNameActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1, sent from initView, is the only one handled here.
                    case 1:
                        activity.showKeyboard();
                        break;
                }
            }
        }
    }

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_update_group_name;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this);
        handler = new ActivityHandler(this);
        groupName = getIntent().getStringExtra("group_name");
        groupId = getIntent().getStringExtra("group_id");
        if (!StringUtils.isBlankOrNull(groupName)) {
            mEditGroupName.setText(groupName);
            // Puts the cursor at the end of the pre-filled name.
            mEditGroupName.setSelection(mEditGroupName.getText().toString().length());
            setLimitedText(groupName, 32);
        }
        updateConfirmEnabled(groupName);
        // The keyboard request is delayed by 200 ms; onDestroy removes it if it has not fired yet.
        if (!isFinishing() && !isDestroyed()) handler.sendEmptyMessageDelayed(1, 200L);

    }


    @Override
    public void initListener() {
        super.initListener();
        mTopTitle.setMoreTextAction(view -> {
            // A second press within 800 ms of the last one is dropped, which avoids duplicate
            // rename requests.
            if (ClickUtils.ClickThrottle.isFastClick(800)) {
                return;
            }
            groupName = mEditGroupName.getText().toString();
            if (!StringUtils.isBlankOrNull(groupName)) {
                getCompositeDisposable().add(
                        GroupInfoService.Companion
                                .updateGroupInfo(groupId, mEditGroupName.getText().toString(), null)
                                .subscribe(new GroupNameUpdateSuccessConsumer(this)
                                        , new GroupNameUpdateErrorConsumer(this)
                                )
                );
            } else {
                // A blank name never reaches the server.
                ToastUtils.showShortToast(this, this.getString(com.rallato.clientapp.im.R.string.group_name_cannot_be_empty));
            }
        });

        mEditGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so both the length limit and the confirm state track the
                // current text.
                setLimitedText(s.toString(), 32);
                updateConfirmEnabled(s.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending keyboard message before the views are unbound.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public <T> void onSuccess(T data, int requestId) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when InputUtils reports the touch should hide it,
        // then normal dispatch runs. Other actions go to the window first and then to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (InputUtils.shouldHideInput(view, ev)) {
                KeyboardUtilKt.hideInputWindowWithView(view);
            }
            return super.dispatchTouchEvent(ev);
        }
        Window win = getWindow();
        return win.superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }


    private void setLimitedText(String text, int allowNumber) {
        try {
            // An empty result leaves the field untouched. Any exception from the limit or setText
            // is only printed.
            String showText = RecyclerLayoutHelper.limitText(text, allowNumber);
            if (!TextUtils.isEmpty(showText)) {
                mEditGroupName.setText(showText);
                mEditGroupName.setSelection(showText.length());
                mEditGroupName.setSelection(showText.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
