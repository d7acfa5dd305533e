package com.rallato.library.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView that also reports the touches it receives (e.g. to pause an auto-scrolling
 * banner while the user touches the page).
 */
public class MyScrollView extends NestedScrollView {

    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private OnTouchEventListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
