/*
 * Base bean ordered by an int sort number in ascending order, for use with sorting utilities.
 */
package com.rallato.library.bean;

import android.support.annotation.NonNull;

/**
 * 基础的排序bean
 */
public class SortBaseBean extends BaseBean implements Comparable {
    /**
     * 排序序号
     */
    protected int sortNum;

    /**
     * 按照sortNum从小到大排序
     */
    @Override
    public int compareTo(@NonNull Object other) {
        // Comparing with anything that is not a SortBaseBean throws ClassCastException, so sorted
        // lists must hold only these beans.
        if (!(other instanceof SortBaseBean))
            throw new ClassCastException();

        SortBaseBean otherBean = (SortBaseBean) other;

        // Plain comparisons avoid the overflow that subtraction would hit, for example MIN_VALUE
        // compared against 1.
        if (sortNum > otherBean.sortNum)
            return 1;

        if (sortNum == otherBean.sortNum)
            return 0;

        return -1;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
