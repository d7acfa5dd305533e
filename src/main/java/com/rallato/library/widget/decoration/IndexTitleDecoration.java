/*
 * Reserves a band above each item that starts a new letter and paints the letter there on a grey
 * background. isTitleAt decides from the items' suspension tags; getItemOffsets leaves the room
 * during layout, and onDraw paints into it for each visible child. The data list is indexed by
 * layout position, so it must hold the adapter's items in the same order.
 */
package com.rallato.library.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws the letter of an indexed list above the first item of each letter.
 */
public class IndexTitleDecoration extends RecyclerView.ItemDecoration {

    /**
     * setData replaces this list; while it is null, no bands appear.
     */
    private List<? extends BaseIndexPinyinBean> data;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final int titleHeight;
    private final int padding;

    public IndexTitleDecoration(Context context, List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        // A 30 dp band and a 15 dp left inset for the text, e.g. 60 and 30 pixels at density 2.
        titleHeight = (int) (30 * density);
        padding = (int) (15 * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
    }

    public void setData(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
    }

    /**
     * True when the item at {@code position} starts a new letter.
     */
    boolean isTitleAt(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return false;
        }
        BaseIndexPinyinBean bean = data.get(position);
        // Items that opt out or have no tag never get a band.
        if (!bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return false;
        }
        // A band starts at position 0 or where the tag differs from the previous item's, e.g. tags
        // A, A, B give bands at 0 and 2.
        return position == 0 || !bean.getSuspensionTag().equals(data.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isTitleAt(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (isTitleAt(position)) {
                // The band sits directly above the child's top margin, in the space getItemOffsets
                // reserved.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Centres the text vertically in the band; ascent is negative, so subtracting half
                // of ascent+descent moves the baseline down.
                float baseline = bottom - titleHeight / 2f - (fm.ascent + fm.descent) / 2;
                c.drawText(data.get(position).getSuspensionTag(), parent.getPaddingLeft() + padding, baseline, textPaint);
            }
        }
    }
}
