/*
 * Base RecyclerView holder with empty open hooks for binding an item with payloads and for attach,
 * detach and recycle events.
 */
package com.gardelia.hcanyz.qzdlibrary.base.recyclerview

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseViewHolder<in DATA>(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The adapter sets this to its groups.
     */
    var tags: Array<String> = arrayOf()

    open fun updateWithPayloads(o: DATA, payloads: MutableList<Any> = mutableListOf()) {
    }

    open fun onAttached() {
    }

    open fun onDetached() {
    }

    open fun onRecycled() {
    }


}
