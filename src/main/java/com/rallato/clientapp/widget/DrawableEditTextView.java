/*
 * Text input that turns a press on its left or right compound drawable into a callback.
 * onTouchEvent acts on ACTION_DOWN, tests the right drawable before the left, and consumes the
 * event when either is hit. Otherwise the event goes on to the base class.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @description: 编辑框drawable左右点击事件
 */
public class DrawableEditTextView extends TextInputEditText {
    /**
     * A null listener skips the hit test for that side altogether.
     */
    private RightClickListener rightClickListener;
    private LeftClickListener leftClickListener;

    public DrawableEditTextView(Context context) {
        this(context, null);
    }

    public DrawableEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns whatever was last set, which may be null.
     */
    public DrawableEditTextView.LeftClickListener getDrawableLeftClick() {
        return leftClickListener;
    }

    public DrawableEditTextView.RightClickListener getDrawableRightClick() {
        return rightClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按下时判断是否点击了drawableRight或drawableLeft
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Right hit zone is measured in from the view's right edge by the drawable's bounds
            // width. For example, width 400 and a 48 px icon give x >= 352.
            if (rightClickListener != null) {
                Drawable drawableRight = getCompoundDrawables()[2];
                // getX is relative to this view, so the tests compare against the view's own
                // width rather than its position in the parent.
                if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                    rightClickListener.onClick(this);
                    // Returning true here means the base class never sees this down event.
                    return true;
                }
            }
            if (leftClickListener != null) {
                Drawable drawableLeft = getCompoundDrawables()[0];
                // Left hit zone runs from x 0 up to the drawable's bounds width.
                if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()) {
                    leftClickListener.onClick(this);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawableLeftClickListener(DrawableEditTextView.LeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setDrawableRightClickListener(DrawableEditTextView.RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public interface RightClickListener {
        void onClick(View view);
    }

    public interface LeftClickListener {
        void onClick(View view);
    }


}
