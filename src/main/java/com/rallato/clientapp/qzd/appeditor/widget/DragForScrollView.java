package com.rallato.clientapp.qzd.appeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the app manager page (its category list and the app grids inside it). A child
 * that drags an app asks it, as any parent, not to intercept the touch.
 */
public class DragForScrollView extends ScrollView {

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
