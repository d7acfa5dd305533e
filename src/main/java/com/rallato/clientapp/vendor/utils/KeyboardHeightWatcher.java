/*
 * Detects soft-keyboard show and hide by measuring the activity window's visible frame height on
 * every global layout pass and comparing it with the last recorded height. A drop of more than 200
 * px reports "shown" with the difference, and a rise of more than 200 px reports "hidden". The
 * static watch factories build the watcher and then set the listener. registerListener and
 * unregisterListener attach and detach the same callback instance.
 */
package com.rallato.clientapp.vendor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

    private View decorView;
    private int previousHeight;
    private KeyboardListener listener;
    /**
     * A single lambda instance is kept, so removeOnGlobalLayoutListener can detach exactly the
     * callback that was added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public KeyboardHeightWatcher(Activity activity, boolean registerListener) {
        decorView = activity.getWindow().getDecorView();
        globalLayoutListener = () -> {
            //获取当前窗口实际的可见区域
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            System.out.println("" + height);
            // For example, previous 1920 and now 1100 gives a gap of 820, which is over 200, so
            // onKeyboardShown(820) is called and the baseline becomes 1100.
            if (previousHeight == 0) {
                //如果是第一次，则直接将当前的高度赋值给previousHeight
                previousHeight = height;
            } else if (previousHeight == height) {
                //如果高度和上一次一样，则不进行任何处理
                return;
            } else if (previousHeight - height > 200) {
                //如果当前的高度、小于之前的高度，且大200的差值；
                //判定当前软键盘弹出
                if (listener != null)
                    listener.onKeyboardShown(previousHeight - height);
                previousHeight = height;
            } else if (height - previousHeight > 200) {
                //如果当前的高度、大于之前的高度，且大200的差值；
                //判定当前软键盘隐藏
                if (listener != null)
                    listener.onKeyboardHidden(height - previousHeight);
                // A change of 200 px or less (say 1920 to 1850) leaves the baseline as it was, so
                // later heights are still compared with 1920.
                previousHeight = height;
            }
        };
        // With false, no callbacks arrive until registerListener() is called.
        if (registerListener)
            decorView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void registerListener() {
        if (globalLayoutListener != null)
            decorView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void unregisterListener() {
        if (globalLayoutListener != null)
            decorView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(globalLayoutListener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static KeyboardHeightWatcher watch(Activity activity, KeyboardListener listener) {
        return watch(activity, true, listener);
    }

    public static KeyboardHeightWatcher observe(Activity activity, KeyboardListener listener) {
        return watch(activity, listener);
    }

    public static KeyboardHeightWatcher watch(Activity activity, boolean registerListener, KeyboardListener listener) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity, registerListener);
        // The listener is set after construction; a layout pass before this line finds it null and
        // reports nothing.
        watcher.setListener(listener);
        return watcher;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

}
