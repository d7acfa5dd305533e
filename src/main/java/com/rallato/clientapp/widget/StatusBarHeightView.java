/*
 * Constraint layout that makes room for the system status bar, either by sizing itself to exactly
 * that height or by adding it as top padding, as chosen by the use_type attribute. The height
 * comes from the platform's status_bar_height dimension and stays 0 before KitKat or when that
 * resource is not found. The one-argument constructor skips init, so the height stays 0 and the
 * view measures to zero height.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.rallato.clientapp.R;

/**
 * description: 状态栏高度view
 */
public class StatusBarHeightView extends ConstraintLayout {

    private int statusBarHeight;
    private int useType; //0-高度为状态栏高度 1-顶部留出状态栏高度的内边距

    public StatusBarHeightView(Context context) {
        super(context);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 根据资源ID获取响应的尺寸值
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            useType = ta.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            ta.recycle();
        }
        // Mode 1 keeps the other paddings and replaces only the top one.
        if (useType == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 ignores the height spec and the children; width still follows the parent spec, so
        // MATCH_PARENT under a 1080-pixel parent gives 1080 by the status bar height.
        if (useType == 0) {
            int width = ViewGroup.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            setMeasuredDimension(width, statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
