package com.rallato.clientapp.vendor.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of one colour to the right of and below every item (1 px unless sizes are given), e.g.
 * the grid lines of a keyboard.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int verticalLine;
    private final int horizontalLine;

    public DividerDecoration(int color) {
        this(color, 1, 1);
    }

    /** @param verticalLine width of the line right of an item, horizontalLine height of the one below */
    public DividerDecoration(int color, int verticalLine, int horizontalLine) {
        paint.setColor(color);
        this.verticalLine = verticalLine;
        this.horizontalLine = horizontalLine;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, verticalLine, horizontalLine);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + verticalLine, child.getBottom() + horizontalLine, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + horizontalLine, paint);
        }
    }
}
