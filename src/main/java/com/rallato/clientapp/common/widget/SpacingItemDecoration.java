/*
 * RecyclerView decoration that adds spacing between items and paints that spacing in a solid
 * color. getItemOffsets uses the span count and adapter position to find an item's row and column.
 * It then reserves half the spacing on each side facing another item and nothing on the list's
 * outer sides. onDraw fills strips to the right of or below each visible child, depending on the
 * stored orientation. Items whose view type is excluded get neither offsets nor strips.
 */
package com.rallato.clientapp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.rallato.clientapp.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 间距修饰器
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    // 间距Drawable
    private Drawable divider;
    // 垂直间距
    private int verticalSpacing;
    // 水平间距
    private int horizontalSpacing;
    // 方向
    private int orientation;
    // 指定ViewType不需要分割线，默认是需要的
    private List<Integer> excludedViewTypes = new ArrayList<>();

    /**
     * Uses color common_color_ebebeb, horizontal spacing -1, vertical spacing common_2 in pixels,
     * and orientation 0, which is LinearLayoutManager.HORIZONTAL, so strips are drawn below items.
     * In integer division -1 / 2 is 0, so no horizontal offsets result.
     */
    public SpacingItemDecoration(Context context) {
        this(context.getResources().getColor(R.color.common_color_ebebeb), -1,
                context.getResources().getDimensionPixelSize(R.dimen.common_2), 0);
    }
    /**
     * @param dividerColor      间距颜色
     * @param horizontalSpacing 水平间距
     * @param verticalSpacing   垂直间距
     * @param orientation       方向
     * @param excludedViewType  不需要间距的ViewType
     */
    public SpacingItemDecoration(@ColorInt int dividerColor, int horizontalSpacing, int verticalSpacing,
                                 int orientation, int... excludedViewType) {
        divider = new ColorDrawable(dividerColor);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // Routed through setOrientation, so any value other than HORIZONTAL or VERTICAL throws
        // IllegalArgumentException during construction.
        setOrientation(orientation);
        for (int type : excludedViewType) {
            excludedViewTypes.add(type);
        }
    }

    /**
     * True for positions 0 through spanCount - 1, which treats every item as taking one span.
     */
    private boolean isFirstRow(int position, int spanCount) {
        return position < spanCount;
    }

    /**
     * 是否是最后一行
     */
    private boolean isLastInRow(int position, int spanCount, int itemCount) {//第几个，每行几个，总共几个item
        // 线性布局
        if (spanCount == 1) {
            // In a linear list, only the final adapter position counts as the last row.
            return position + 1 == itemCount;
        }

        // Example with 7 items and 3 columns: itemCountInRow is 1 and rowCount is 2 + 1 = 3.
        // Position 6 gives 7 % 3 = 1, so rowNum is 6 and 6 / 3 + 1 = 3 matches: last row. Position
        // 5 gives 6 % 3 = 0, and 6 / 3 = 2 does not match.
        int itemCountInRow = itemCount % spanCount;// 最后一行格子数量
        int rowCount = (itemCount - itemCountInRow) / spanCount + (itemCountInRow > 0 ? 1 : 0);// 总共有几行
        int rowNum;// 当前行第一个item的position

        if ((position + 1) % spanCount != 0) {
            //非复数列item是否在最后一行
            rowNum = position + 1 - (position + 1) % spanCount;
            return rowCount == (rowNum / spanCount + 1);
        } else {
            //复数列item是否在最后一行
            return rowCount == ((position + 1) / spanCount);
        }
    }

    /**
     * 是否是第一列
     */
    private boolean isFirstColumn(int position, int spanCount) {//第几个，每行几个
        // 线性布局
        if (spanCount == 1) {
            return true;
        }

        // Determined by position alone: with 3 columns, positions 0, 3 and 6 are in the first
        // column.
        if (position % spanCount != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否是最后一列
     */
    private boolean isLastColumn(int position, int spanCount) {//第几个，每行几个
        // 线性布局
        if (spanCount == 1) {
            return true;
        }

        // True when position + 1 is a multiple of spanCount, so the final item of an incomplete
        // last row is not treated as the last column.
        if ((position + 1) % spanCount != 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 1;
        // Any other layout manager, including LinearLayoutManager and null, counts as one column.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 绘制水平线，即item下方的间隔
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();

        int childCount = parent.getChildCount();
        // Stops one short of the last visible child, so the final child on screen gets no strip
        // below it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            //过滤指定的viewType
            int position = parent.getChildAdapterPosition(child);
            // A negative position means the child has no adapter position, such as a child being
            // removed. Those children and excluded view types are skipped.
            if (position < 0 || excludedViewTypes.contains(parent.getAdapter().getItemViewType(position))) {
                continue;
            }
            final int left = child.getLeft();
            final int right = child.getRight();
            final int top = child.getBottom();
            // The strip runs the full verticalSpacing down from the child's bottom edge. This
            // covers the half reserved below this item plus the half reserved above the next one.
            final int bottom = top + verticalSpacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        c.restore();
    }

    /**
     * 绘制竖直线，即item右侧的间隔
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        c.save();

        int childCount = parent.getChildCount();
        // Unlike drawHorizontal, this loop includes every visible child, the last one too.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            //过滤指定的viewType
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || excludedViewTypes.contains(parent.getAdapter().getItemViewType(position))) {
                continue;
            }
            final int top = child.getTop();
            final int bottom = child.getBottom();
            final int left = child.getRight();
            // The strip runs the full horizontalSpacing from the child's right edge, covering the
            // halves reserved by two neighbouring columns.
            final int right = left + horizontalSpacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
        c.restore();
    }

    //给每个item设置偏移量：不与parent相邻的边偏移间距的一半
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取当前的ViewType
        int itemPosition = parent.getChildAdapterPosition(view);
        // A child without an adapter position returns with outRect untouched.
        if (itemPosition < 0) {
            return;
        }
        // 指定View或ViewType，不需要设置偏移量
        if (excludedViewTypes.contains(parent.getAdapter().getItemViewType(itemPosition))) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);//几列
        // The count comes from the adapter, not from the visible children, so row tests use the
        // whole data set.
        int childCount = parent.getAdapter().getItemCount();//adapter的 item总数

        //判断当前条目是不是第一行 或者 最后一行
        boolean isFirstRow = isFirstRow(itemPosition, spanCount);
        boolean isLastRow = isLastInRow(itemPosition, spanCount, childCount);
        boolean isFirstColumn = isFirstColumn(itemPosition, spanCount);
        boolean isLastColumn = isLastColumn(itemPosition, spanCount);

        // 线性布局的列数是1
        if (spanCount == 1) {
            // A one-item list takes this first branch and still gets a bottom half.
            if (isFirstRow) {// 第一行，只有底部的间距
                // Halves use integer division: a spacing of 5 gives 2 on each side, so neighbours
                // end up 4 px apart.
                outRect.set(0, 0, 0, verticalSpacing / 2);
            } else if (isLastRow) {// 最后一行，只有顶部间距
                outRect.set(0, verticalSpacing / 2, 0, 0);
            } else {// 中间的item，顶部和底部都有间距
                outRect.set(0, verticalSpacing / 2, 0, verticalSpacing / 2);
            }
        } else {// 多列布局
            // First-row branches are tested before last-row ones. For example, 2 items in 3
            // columns are in both the first and last row, and they get the first-row offsets,
            // bottom half included.
            if (isFirstRow && isFirstColumn) {// 第一行第一列，右边和下边有间距
                outRect.set(0, 0, horizontalSpacing / 2, verticalSpacing / 2);
            } else if (isFirstRow && isLastColumn) {// 第一行最后一列，左边和下边有间距
                outRect.set(horizontalSpacing / 2, 0, 0, verticalSpacing / 2);
            } else if (isFirstRow) {// 第一行中间列，左右和下边都有间距
                outRect.set(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing / 2);
            } else if (isLastRow && isFirstColumn) {// 最后一行第一列，顶部和右边有间距
                outRect.set(0, verticalSpacing / 2, horizontalSpacing / 2, 0);
            } else if (isLastRow && isLastColumn) {// 最后一行最后一列，顶部和左边都有间距
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, 0, 0);
            } else if (isLastRow) {// 最后一行中间列，顶部和左右都有间距
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, 0);
            } else if (isFirstColumn) {// 第一列中间行，上下右都有间距
                outRect.set(0, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
            } else if (isLastColumn) {// 最后一列中间行，上下左都有间距
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, 0, verticalSpacing / 2);
            } else {// 中间列和中间行的item，其四周都有间距
                // Interior items get half on all four sides, so two neighbours together make one
                // full spacing.
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
            }
        }

    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL are accepted.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // VERTICAL draws strips to the right of each child; the other accepted value draws them
        // below.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
