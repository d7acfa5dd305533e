package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司
 */

public class ToastUtils {
    /**
     * One shared Toast is reused, so a new message replaces the text of the visible toast instead
     * of queueing behind it.
     */
    private static Toast toast = null;

    /**
     * 输出长时间的吐司
     *
     * @param ctx App上下文
     * @param msg 文本信息
     */
    public static void showLongToast(Context ctx, String msg) {
        if (toast == null) {
            toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            // When reused, the duration is set again so a long call stays long.
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 输出短时间的吐司
     *
     * @param ctx App上下文
     * @param msg 文本信息
     */
    public static void showShortToast(Context ctx, String msg) {
        if (toast == null) {
            toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 输出短时间的吐司
     *
     * @param ctx App上下文（ctx比较特殊，需要判空，避免出现获取不到上下文的情况）
     * @param msg 文本信息
     */
    public static void showShortToastIfContextValid(Context ctx, String msg) {
        if (toast == null) {
            // With a null context and no existing toast, nothing is shown and no exception is
            // thrown.
            if (ctx != null) {
                toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    // The forms the callers use: a short toast that needs a valid context.

    public static void showToast(Context ctx, String msg) {
        showShortToastIfContextValid(ctx, msg);
    }

    public static void show(Context ctx, String msg) {
        showShortToastIfContextValid(ctx, msg);
    }

    public static void showTip(Context ctx, String msg) {
        showShortToastIfContextValid(ctx, msg);
    }

    public static void showErrorToast(Context ctx, String msg) {
        showShortToastIfContextValid(ctx, msg);
    }

    public static void showError(Context ctx, String msg) {
        showShortToastIfContextValid(ctx, msg);
    }
}
