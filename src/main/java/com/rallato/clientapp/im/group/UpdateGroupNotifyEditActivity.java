/*
 * Lets a user edit a group notice and publish it to the server. initView takes the notice and
 * group id from the intent, fills the field, sets the title button state and opens the keyboard.
 * Tapping the title's more text publishes: blank text shows a prompt, unchanged text just closes
 * the page, and changed text asks for confirmation through a dialog before calling
 * GroupInfoService. Server errors reach the user as error toasts through the ErrorView callbacks,
 * and a success sends a broadcast before the page closes.
 */
package com.rallato.clientapp.im.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.im.group.api.GroupInfoService;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.library.view.ErrorView;
import com.rallato.library.util.keyboard.KeyboardHelper;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

/**
 * 群公告 编辑页面
 */
public class UpdateGroupNotifyEditActivity extends BaseWhiteStatusActivity implements ErrorView {
    @BindView(com.rallato.clientapp.im.R.id.top_title)
    TemplateTitleView mTopTitle;
    //编辑框
    @BindView(com.rallato.clientapp.im.R.id.edit_group_notice)
    EditText mEditGroupNotice;
    /**
     * Set in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    private String groupId;
    /**
     * Copy of the incoming notice, used to skip the request when the text is unchanged.
     */
    private String originalNotice;
    /**
     * Starts as the incoming notice and is overwritten with the field text on each publish tap.
     */
    private String notice;

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_update_group_notice_edit;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this);
        notice = getIntent().getStringExtra("the_group_notice");
        originalNotice = notice;
        groupId = getIntent().getStringExtra("the_group_id");

        // Unlike the view page, the field is enabled and the back image is replaced by back text
        // with an adjusted margin.
        mEditGroupNotice.setEnabled(true);
        mTopTitle.hideBackImageView();
        mTopTitle.getMoreTextView().setVisibility(View.VISIBLE);
        mTopTitle.setBackTextLeftMargin();

        if (!StringUtils.isBlankOrNull(notice)) {
            mEditGroupNotice.setText(notice);
            // 设置光标选择位置
            mEditGroupNotice.setSelection(mEditGroupNotice.getText().toString().length());
            //通过编辑框的文本内容截断前1000字符
            truncateText(notice, 1000);
        }
        // notice may be null if the extra is missing; updateTitleState then gets an empty text.
        updateTitleState(notice == null ? "" : notice);
        //获取焦点
        focusAndShowKeyboard();

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when KeyboardHelper decides the touch should close
        // it, then the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardHelper.isShouldHideKeyboard(v, ev)) {
                KeyboardUtilKt.hideInputWindowWithView(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed the event, matching the default Activity
        // dispatch order.
        return onTouchEvent(ev);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTopTitle.setMoreTextAction(v -> {
            // Rapid repeat taps (argument 800) are dropped so the dialog and request are not
            // triggered twice.
            if (ClickUtils.INSTANCE.isFastClick(800)) return;
            //发布功能(群公告修改)
            notice = mEditGroupNotice.getText().toString();
            // Example: text of three spaces enables the title button, since its length is above 0,
            // but isBlankOrNull rejects it here and only the prompt toast appears.
            if (!StringUtils.isBlankOrNull(notice)) {
                // Compared with the text the page was opened with; equal text closes the page
                // without a request.
                if (notice.equals(originalNotice)) {
                    finish();
                } else {
                    //对话框
                    GroupDialogHelper.showUpdateGroupNoticeDialog(this, create -> {
                        // The request is sent only when the dialog callback reports true.
                        if (create) {
                            // The subscription goes into the base class's CompositeDisposable, and
                            // the field text is read again at confirm time rather than taken from
                            // notice.
                            getCompositeDisposable().add(GroupInfoService.Companion
                                    .updateGroupNotice(groupId, mEditGroupNotice.getText().toString())
                                    .subscribe(r -> {
                                        ToastUtils.showToast(this, getResources().getString(com.rallato.clientapp.im.R.string.publish_success_str));
                                        // Sends the update_success_Group_Notify_Edit broadcast
                                        // through the base class before closing.
                                        sendBroadCast("update_success_Group_Notify_Edit");
                                        finish();
                                    }, e -> handleError(e)));
                        }
                    });
                }
            } else {
                //提示消息
                ToastUtils.showToast(this, getString(com.rallato.clientapp.im.R.string.please_enter_content));
            }
        });

        //编辑框文本被改变时
        mEditGroupNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //截断超过1000的字符
                truncateText(s.toString(), 1000);
                //更新保存按钮状态
                updateTitleState(s.toString());
            }
        });

    }


    @Override
    public void onFailure(int errorType, String errorMsg) {
        ToastUtils.showErrorToast(UpdateGroupNotifyEditActivity.this, errorMsg);
    }

    @Override
    public void onError(int errorType, String errorMsg) {
        ToastUtils.showErrorToast(UpdateGroupNotifyEditActivity.this, errorMsg);
    }

    /**
     * 根据文本内容更新标题栏按钮状态
     */
    private void updateTitleState(String s) {
        // Any non-empty text, even spaces only, enables the button.
        if (s.length() > 0) {
            mTopTitle.setMoreTextEnabledWithColor(true, com.rallato.clientapp.im.R.color.common_3e59cc);
        } else {
            mTopTitle.setMoreTextEnabledWithColor(false, com.rallato.clientapp.im.R.color.common_3e59cc_p60);
        }
    }

    /**
     * 截断超过maxLength的字符
     */
    private void truncateText(String s, int maxLength) {
        try {
            // Only a non-empty result from limitText is written back, with the cursor moved to its
            // end; an exception leaves the field unchanged.
            String temp = RecyclerLayoutHelper.limitText(s, maxLength);
            if (!TextUtils.isEmpty(temp)) {
                mEditGroupNotice.setText(temp);
                mEditGroupNotice.setSelection(temp.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取焦点并弹出软键盘
     */
    private void focusAndShowKeyboard() {
        // The focus flags are set before requestFocus, because a view that is not focusable cannot
        // take focus.
        mEditGroupNotice.setFocusable(true);
        mEditGroupNotice.setFocusableInTouchMode(true);
        mEditGroupNotice.requestFocus();
        KeyboardUtilKt.showKeyBoard(mEditGroupNotice);
    }

    private void handleError(Throwable e) {
        // A null throwable is ignored; a ServerException shows its code and message through
        // onError, and anything else goes to ExceptionHandler.
        if (e != null) {
            if (e instanceof ServerException) {
                ServerException serverException = (ServerException) e;
                onError(serverException.code, serverException.msg);
            } else {
                ExceptionHandler.handle(e);
            }
        }
    }

    /**
     * ErrorView callbacks this page does not use are left empty.
     */
    @Override
    public <T> void onSuccess(T data, int type) {
    }

    @Override
    public void onComplete() {
    }
}
