/*
 * Sets the app bar's top padding to the system status bar height so its content starts below a
 * status bar that the layout draws under; each constructor applies the padding once.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import com.rallato.clientapp.R;

/**
 * description: 为适配滚动视图的状态栏顶部偏移（包括动态高度的）而自定义的 AppBar。 <br>
 */
@CoordinatorLayout.DefaultBehavior(value = AppBarLayout.Behavior.class)
public class AppBarStatusHeightView extends AppBarLayout {

    private int statusBarHeight;

    public AppBarStatusHeightView(Context context) {
        super(context);
        applyStatusBarPadding(null);
    }

    public AppBarStatusHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarPadding(attrs);
    }

    /**
     * 获取设置的沉浸式的状态栏高度
     *
     * @param attrs 布局属性，可为 null
     */
    private void applyStatusBarPadding(@Nullable AttributeSet attrs) {
        //	动态获得系统状态栏的高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        // The height comes from the platform's status_bar_height dimen only on API 19 and later;
        // if that resource is not found it stays 0, and on older releases it is set to 0, so no
        // padding is added.
        if (Build.VERSION.SDK_INT >= 19) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AppBarStatusHeightView);
            typedArray.getInt(R.styleable.AppBarStatusHeightView_app_use_type, 0);
            typedArray.recycle();
        }
        // Replaces any top padding set in XML; left, right and bottom padding are kept.
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
