/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
 * The view shown below the content while more is loaded.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows that there is nothing more to load; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
