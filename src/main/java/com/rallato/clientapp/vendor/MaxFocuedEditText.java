/*
 * Enlarges the rectangle an edit field reports when it asks to be scrolled into view. A bottom
 * offset is added so the space below the field also stays visible, for example above a soft
 * keyboard. Both the focused-rect query and the rectangle request add the offset when it is
 * enabled, and both values come from attributes at construction.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 处理软键盘遮挡输入框
 */
public class MaxFocuedEditText extends AppCompatEditText {

    private int bottomOffset;//下偏移
    private boolean enableOffset;

    public MaxFocuedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs,0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = null;
        // With no attributes, the offset stays 0 and enableOffset stays false, so nothing changes;
        // otherwise the defaults are 20 px and enabled.
        if (attrs != null) {
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.MaxFocuedEditText);
                bottomOffset = (int) a.getDimension(R.styleable.MaxFocuedEditText_max_bottom_offset, 20);
                enableOffset = a.getBoolean(R.styleable.MaxFocuedEditText_enable_offset, true);
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
    }

    @Override
    public void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
        if (enableOffset) {
            r.bottom += bottomOffset;
        }
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        return super.requestRectangleOnScreen(rectangle);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
        if (enableOffset){
            // Changes the caller's Rect in place before passing it up.
            rectangle.bottom += bottomOffset;
        }
        return super.requestRectangleOnScreen(rectangle, immediate);
    }

    public MaxFocuedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs,defStyleAttr);
    }
}
