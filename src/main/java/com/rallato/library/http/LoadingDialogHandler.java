/*
 * Drives a progress dialog through Handler messages: what 1 shows the dialog if it is not already
 * showing, and what 2 dismisses it. The dialog is built once in the constructor. When cancelable,
 * a user cancel of the dialog is forwarded to the Cancelable passed in, so the owning request can
 * stop. Because messages run on the handler's looper, callers on other threads can post show or
 * hide requests.
 */
package com.rallato.library.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.rallato.library.views.CustomerProgressDialog;

public class LoadingDialogHandler extends Handler {

    private Context context;
    private CustomerProgressDialog dialog;
    private Cancelable cancelListener;
    private boolean cancelable;

    public LoadingDialogHandler(Context context,Cancelable listener,boolean dialogCancelable) {
        this.context = context;
        cancelListener = listener;
        cancelable = dialogCancelable;

        initDialog();
    }

    // 显示dialog
    private void showDialog() {
        if (dialog != null) {
            dialog.showProgress();
        }
    }

    private void showDialogIfHidden(){
        // Skips repeat show messages so a visible dialog is not shown twice.
        if ((dialog == null || dialog.isShowing() == false)) {
            showDialog();
        }
    }

    private void initDialog(){
        if (dialog == null){
            dialog = new CustomerProgressDialog(context);
            dialog.setCancelable(cancelable);
            // 设置取消键可用/不可用
            if (cancelable){
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelListener.cancel();
                    }
                });
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // 显示
            case 1:
                showDialogIfHidden();
                break;
            // 关闭
            case 2:
                dismissDialog();
                break;
        }
    }

    // 仅在Activity未结束时关闭
    private void dismissDialog(){
        // Also returns early when the context is not an Activity, so such a dialog is never
        // dismissed by this handler.
        if (!(context instanceof Activity) || ((Activity)context).isFinishing()){
            return;
        }
        if (dialog != null){
            dialog.dismiss();
        }
    }
}
