/*
 * Scroll container that, after a layout change, looks through the children of its first child for
 * the first one tagged "fix" and stops there.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {

    public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only delegates to ScrollView, drawing children unchanged.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The first child must be a LinearLayout, or this cast throws.
            LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
            if (linearLayout != null) {
                // 查找第一个标记为“fix”的子 view
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    // Each non-null tag here must be a String for this cast to succeed.
                    if (linearLayout.getChildAt(i).getTag() != null && ((String) linearLayout.getChildAt(i).getTag()).equals("fix")) {
                        linearLayout.getChildAt(i);
                        break;
                    }
                }
            }
        }
    }
}
