/*
 * A LinearLayoutManager built without a Context, so it uses the default vertical orientation. It
 * never scrolls in either direction, and it swallows any IndexOutOfBoundsException from child
 * layout so that layout pass ends early instead of crashing.
 */
package com.rallato.clientapp.vendor.utils

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class LinearLayoutManagerNoScroll : LinearLayoutManager(null) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            //try catch一下
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {

        }

    }

    /**
     * 禁止横向滑模
     */
    override fun canScrollHorizontally(): Boolean {

        return false
    }

    /**
     * 禁止纵向滑模
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
