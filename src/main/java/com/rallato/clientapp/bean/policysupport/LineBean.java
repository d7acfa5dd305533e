/*
 * An immutable divider row: four pixel margins fixed at construction, read back through getters,
 * and view type 389 for the adapter.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * A divider row with its margins in pixels (LineHolder in DetailAdapter, type 389).
 */
public class LineBean extends BaseBean implements ClickableBean {
    private final int leftPadding;
    private final int topPadding;
    private final int rightPadding;
    private final int bottomPadding;

    /**
     * Arguments go in left, top, right, bottom order. For example, new LineBean(16, 0, 16, 0)
     * gives a divider inset 16 px at each side with no vertical gap.
     */
    public LineBean(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    /**
     * The type is always 389, whatever the margins.
     */
    @Override
    public int getItemViewType() {
        return 389;
    }
}
