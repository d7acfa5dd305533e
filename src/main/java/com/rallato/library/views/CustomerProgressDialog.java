/*
 * Shows an untitled dialog that holds only a spinner on a transparent window; by default, back and
 * outside taps cannot cancel it. showProgress and dismissProgress check isShowing first, so
 * repeated calls do nothing extra.
 */
package com.rallato.library.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading spinner shown while a request runs.
 */
public class CustomerProgressDialog extends Dialog {

    public CustomerProgressDialog(Context context) {
        this(context, false, false);
    }

    public CustomerProgressDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        // Must come before setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void showProgress() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissProgress() {
        if (isShowing()) {
            dismiss();
        }
    }
}
