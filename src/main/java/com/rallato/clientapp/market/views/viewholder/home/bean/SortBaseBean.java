/*
 * Orders beans by ascending sortNum through a raw Comparable, so a standard sort places lower
 * numbers first.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.support.annotation.NonNull;

import com.rallato.library.bean.BaseBean;

/**
 * 按 sortNum 排序的 Bean
 */
public class SortBaseBean extends BaseBean implements Comparable {

    protected int sortNum;


    /**
     * Comparing with anything that is not a SortBaseBean throws ClassCastException. Explicit
     * comparisons avoid the int overflow that subtracting the values could cause. Example: 3
     * against 5 gives -1, and 5 against 5 gives 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof SortBaseBean) {
            int myPos = sortNum;
            int beperate = ((SortBaseBean) o).sortNum;
            if (myPos > beperate) {
                return 1;
            } else if (myPos == beperate) {
                return 0;
            } else {
                return -1;
            }
        } else {
            throw new ClassCastException();
        }
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
