/*
 * A LinearLayout, horizontal by default, that adds no behavior of its own. The three constructors
 * forward to LinearLayout, so it can be built in code or inflated from XML, with or without a
 * style.
 */
package com.rallato.library.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 基本的标题栏
 */
public class BaseActionBar extends LinearLayout {
    public BaseActionBar(Context context) {
        super(context);
    }

    public BaseActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
