package com.rallato.library.util.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Decides whether a touch should close the keyboard: it does when the focused view is an input
 * and the touch lands outside it.
 */
public class KeyboardHelper {

    public static boolean isShouldHideKeyboard(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + focused.getWidth();
        int bottom = top + focused.getHeight();
        float x = event.getRawX();
        float y = event.getRawY();
        return !(x > left && x < right && y > top && y < bottom);
    }
}
