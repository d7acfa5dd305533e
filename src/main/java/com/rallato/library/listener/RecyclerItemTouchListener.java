/*
 * Turns touches on a RecyclerView into item taps and long presses with a gesture detector, reading
 * each item's position from its view's tag, parsed as an int through ParseUtils. Every event
 * reaches the detector through onInterceptTouchEvent, which returns false, so the RecyclerView and
 * its children still handle the touch. Subclasses override onItemSingleTap and onItemLongPress to
 * act on the results.
 */
package com.rallato.library.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.rallato.clientapp.vendor.utils.ParseUtils;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;

    public RecyclerItemTouchListener(final RecyclerView recyclerView) {

        // The detector listener keeps the RecyclerView so it can find the child under each touch
        // point.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent view) {
                // 处理长按事件
                View childView = recyclerView.findChildViewUnder(view.getX(), view.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                    // The position comes from the tag, not from the adapter, so each item view
                    // needs a tag set; a missing tag makes toString throw a NullPointerException.
                    int position = ParseUtils.toInt(viewHolder.itemView.getTag().toString());
                    onItemLongPress(viewHolder, position);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // 处理点击事件
                View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                    int position = ParseUtils.toInt(viewHolder.itemView.getTag().toString());
                    onItemSingleTap(viewHolder, position);
                }
                // 不会继续往itemView那边传递
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Returning false never claims the gesture, so RecyclerView does not route later events to
        // onTouchEvent here; the detector sees them through this method.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public void onItemSingleTap(RecyclerView.ViewHolder holder, int position) {
        throw null;
    }

    /**
     * Empty by default; override it to handle long presses.
     */
    public void onItemLongPress(RecyclerView.ViewHolder holder, int position) {

    }
}
