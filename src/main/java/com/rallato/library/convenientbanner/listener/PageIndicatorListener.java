/*
 * Shows which banner page is selected by setting indicator images, then passes every callback on
 * to an optional delegate. indicatorDrawables[0] is the unselected image and [1] the selected one,
 * so the array needs at least two entries.
 */
package com.rallato.library.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;

public class PageIndicatorListener implements OnPageChangeListener {

    private OnPageChangeListener delegate;
    private ArrayList<ImageView> indicators;
    private int[] indicatorDrawables;

    public PageIndicatorListener(ArrayList<ImageView> imageViews, int[] resArray) {
        this.indicators = imageViews;
        this.indicatorDrawables = resArray;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (delegate != null) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 dots and position 1, dot 1 gets the selected image and dots 0 and 2 the
        // unselected one; position must be below the number of indicators.
        for (int index = 0; index < indicators.size(); index++) {
            indicators.get(position).setImageResource(indicatorDrawables[1]);
            if (position != index) {
                indicators.get(index).setImageResource(indicatorDrawables[0]);
            }
        }
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }

    public void setDelegate(OnPageChangeListener pageListener) {
        this.delegate = pageListener;
    }
}
