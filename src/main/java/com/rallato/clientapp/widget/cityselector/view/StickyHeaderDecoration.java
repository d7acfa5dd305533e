/*
 * Draws group headers over a RecyclerView from an ItemProvider. getItemOffsets leaves headerHeight
 * of room above every row whose title differs from the row before, and onDrawOver draws the
 * provider's header view into that room. It also draws the first visible row's header pinned at
 * the top, raised as the next group's first row comes up beneath it. The Builder's headerHeight is
 * 0 unless set, which leaves no room and draws zero-height headers. titleAt must return non-null
 * titles, since they are compared with equals.
 */
package com.rallato.clientapp.widget.cityselector.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.widget.cityselector.provider.ItemProvider;

/**
 * Puts the provider's header view above the first row of each group (rows whose titles differ from
 * the row before), and keeps the header of the group at the top pinned there, pushed up by the next.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gives each position's title, for grouping, and the view drawn as its header.
     */
    private final ItemProvider provider;
    private final int headerHeight;

    private StickyHeaderDecoration(Builder builder) {
        provider = builder.provider;
        headerHeight = builder.headerHeight;
    }

    /**
     * Position 0 always starts a group; any other row starts one when its title differs from the
     * previous row's.
     */
    private boolean startsGroup(int position) {
        return position == 0 || !provider.titleAt(position).equals(provider.titleAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rows that are being removed have no adapter position and get no room.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The adapter's count, used to check that a next row exists before asking for its title.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // For a group's first row, the header sits in the room getItemOffsets left just above
            // it.
            int top = child.getTop() - headerHeight;
            // Only the first child gets the pinned header, and it gets it whether or not it starts
            // a group.
            if (i == 0) {
                // the first visible group's header stays at the top until the next group's header reaches it
                top = 0;
                if (position + 1 < count && startsGroup(position + 1)) {
                    // With headerHeight 40, a child bottom of 25 gives top -15, so the header
                    // slides up; a bottom of 60 keeps it at 0.
                    top = Math.min(0, child.getBottom() - headerHeight);
                }
            } else if (!startsGroup(position)) {
                // Rows inside a group have no header of their own.
                continue;
            }
            drawHeader(canvas, parent, provider.viewAt(position), top);
        }
    }

    /**
     * The header is measured and laid out at exactly the list's inner width and headerHeight, then
     * drawn at the list's left padding and the given top; save and restore keep the translation
     * off later drawing.
     */
    private void drawHeader(Canvas canvas, RecyclerView parent, View header, int top) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, headerHeight);
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final ItemProvider provider;
        private int headerHeight;

        private Builder(ItemProvider provider) {
            this.provider = provider;
        }

        /**
         * The only way to get a Builder.
         */
        public static Builder of(ItemProvider provider) {
            return new Builder(provider);
        }

        public Builder setHeaderHeight(int headerHeight) {
            this.headerHeight = headerHeight;
            return this;
        }

        public StickyHeaderDecoration build() {
            return new StickyHeaderDecoration(this);
        }
    }
}
