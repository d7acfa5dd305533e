/*
 * A dialog for replying to an email: it shows the receiver and copy addresses, hints 'reply' or
 * 'reply all' by how many addresses there are, and hands the typed text to DialogCallBack. The
 * send button and the keyboard send action both call onClick without closing the dialog, while the
 * zoom button calls toDetail and then closes it. The receiver and copy strings are comma-separated
 * lists given to the constructor, and the views exist only after onCreate, so clearText and
 * getText need the dialog created first.
 */
package com.rallato.clientapp.email.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.email.R;
import com.rallato.clientapp.vendor.dialog.BaseDialog;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.LibraryApplication;

public class SendEmailDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "SendEmailDialog";

    /**
     * Receives the typed text; it is called without a null check, so a callback must be given.
     */
    private DialogCallBack callBack;

    private String receiverStr;/** 收件人邮箱地址 */

    private String copyStr;/** 抄送人邮箱地址 */

    private EditText inputEt;

    private TextView sendBtn;

    public interface DialogCallBack {
        void onClick(String content);

        void toDetail(String content);
    }

    /**
     * @param callBack   操作的回调
     */
    public SendEmailDialog(@NonNull Context context, String receiverStr, String copyStr,
                           DialogCallBack callBack) {
        super(context,R.style.DialogSoftInput);
        this.receiverStr = receiverStr;
        this.callBack = callBack;
        this.copyStr = copyStr;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_send_dialog_layout);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Back only dismisses the dialog, without the hideKeyBoard call that a tap outside makes.
        dismiss();
    }

    private void hideKeyBoard(View view) {
        KeyboardUtilKt.hideInputWindowWithView(view);
    }

    private void initView() {
        findViewById(R.id.zoom_btn).setOnClickListener(this);
        sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(this);
        findViewById(R.id.out_side_view).setOnClickListener(this);
        //邮件地址展示
        TextView receiveTv = findViewById(R.id.receive_tv);
        TextView copyTv = findViewById(R.id.copy_tv);
        inputEt = findViewById(R.id.input_et);

        //邮件地址
        receiveTv.setText(StringUtils.highlightColor(LibraryApplication.app,"发至  " + receiverStr,"发至  ",R.color.color_999999));
        /* 抄送有显示，无显示 */
        if (StringUtils.isBlankOrNull(copyStr)){
            // The copy line is hidden when copyStr is null or blank; otherwise it shows with its
            // '抄送' prefix drawn in color_999999.
            copyTv.setVisibility(View.GONE);
        }else {
            copyTv.setVisibility(View.VISIBLE);
            copyTv.setText(StringUtils.highlightColor(LibraryApplication.app,"抄送  " + copyStr,"抄送  ",R.color.color_999999));
        }

        String[] r = receiverStr.split(",");
        // 无抄送人时不计数
        String[] c = copyStr == null || copyStr.isEmpty() ? new String[0] : copyStr.split(",");
        // Example: receiver 'a,b' with no copy gives 2 and the 'reply all' hint, while receiver
        // 'a' alone gives 1 and 'reply'; splitting an empty copyStr would have yielded one entry
        // instead of none.
        if (r.length + c.length < 2){
            inputEt.setHint("回复");
        }else {
            inputEt.setHint("回复全部");
        }
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the field holds any text, and whitespace alone counts
                // as text here.
                sendBtn.setEnabled(s.length() > 0);
            }
        });
        /* 软件盘回车事件 */
        inputEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action is consumed; other actions return false for default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                hideKeyBoard(v);
                // 发送
                callBack.onClick(UtilViewKt.textOf(inputEt));
                return true;
            }
            return false;
        });
    }

    public void clearText() {//清除dialog内容
        inputEt.setText("");
    }

    public void showKeyboard(){
        if (inputEt != null) {
            // The null check makes this do nothing before onCreate has found inputEt.
            inputEt.setFocusable(true);
            inputEt.setFocusableInTouchMode(true);
            inputEt.requestFocus();
            KeyboardUtilKt.showKeyBoard(inputEt);
        }
    }

    public String getText(){
        return inputEt.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zoom_btn) {//点击放大
            // 跳转到详情
            callBack.toDetail(UtilViewKt.textOf(inputEt));
            this.dismiss();
        } else if (id == R.id.send_btn) {//点击发送
            // 发送
            callBack.onClick(UtilViewKt.textOf(inputEt));
        } else if (id == R.id.out_side_view) {//点击外部
            this.dismiss();
            hideKeyBoard(v);
        }
    }
}
