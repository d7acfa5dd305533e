/*
 * A RecyclerView whose fling speed is limited to 3000 in either direction on each axis while the
 * static loopEnabled flag is set, before RecyclerView handles the fling.
 */
package com.rallato.library.convenientbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 无限轮播的列表
 */
public class CBLoopViewPager extends RecyclerView {

    private static boolean loopEnabled = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CBLoopViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: 5000 becomes 3000, -4200 becomes -3000, and 1200 or 0 pass through unchanged.
     */
    private int clampFlingVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, 3000);
        }
        return Math.max(velocity, -3000);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (loopEnabled) {
            velocityX = clampFlingVelocity(velocityX);
            velocityY = clampFlingVelocity(velocityY);
        }
        return super.fling(velocityX, velocityY);
    }
}
