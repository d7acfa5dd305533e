/*
 * Maps holder meta data to integer view types within named groups, and builds view holders back
 * from those types. registerType gives each new group and meta data pair the next number from one
 * shared counter that starts at 1. So 0 means unknown, and each number belongs to one entry only.
 * Lookups try the given groups in order, then the "default" group, and fall back to 0 or to a
 * placeholder TextView holder.
 */
package com.gardelia.hcanyz.qzdlibrary.base.holder

import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.atomic.AtomicInteger

object HolderTypeResolverRegistry {
    private const val defaultGroup = "default"
    private val counter by lazy { AtomicInteger(1) }
    /**
     * Group name to a map from meta data to view type; meta data equality decides what counts as a
     * duplicate.
     */
    private val groupedTypes: HashMap<String, HashMap<HolderMetaData<*, *>, Int>> = HashMap()

    @Synchronized
    fun registerType(metaData: HolderMetaData<*, *>, group: String) {
        groupedTypes.getOrPut(
            group,
            ::HashMap
        ).let {
            // An equal meta data (same bean class and layout) made again, as each row bean makes
            // its own, keeps the view type registered first.
            if (it[metaData] != null) {
                return
            }
            it[metaData] = counter.getAndIncrement()
        }
    }

    fun findViewType(metaData: HolderMetaData<*, *>, groups: Array<String>): Int {
        // Meta data registered only in a group that is neither listed nor "default" gives 0.
        return groups.asSequence().mapNotNull { groupedTypes[it] }.firstOrNull {
            it[metaData] != null
        }?.get(metaData) ?: (groupedTypes[defaultGroup]?.get(metaData) ?: 0)
    }

    fun <DATA : HolderMetaDataProvider> createHolderByHolderBean(
            viewType: Int,
            parent: ViewGroup, viewHolderHelper: ViewHolderHelper?, groups: Array<String>
    ): BaseViewHolder<DATA> {
        // Type 0 is never issued, so the listed groups are skipped; "default" holds no 0 either,
        // so the call ends in the placeholder holder.
        if (viewType != 0) {
            groups.asSequence().mapNotNull { groupedTypes[it] }.forEach {
                createFromMap<DATA>(it, viewType, parent, viewHolderHelper)?.also {
                    return it
                }
            }
        }
        groupedTypes[defaultGroup]?.let {
            createFromMap<DATA>(
                    it, viewType,
                    parent, viewHolderHelper
            )?.also {
                return it
            }
        }
        val textView = TextView(parent.context).apply {
            text = " metadata not registry "
        }
        return BaseViewHolder(parent.context, textView)
    }

    private fun <DATA : HolderMetaDataProvider> createFromMap(
            it: Map<HolderMetaData<*, *>, Int>,
            viewType: Int,
            parent: ViewGroup, viewHolderHelper: ViewHolderHelper?
    ) = it.entries.firstOrNull {
        // Linear scan over the entries; the matching key builds the holder through createx, and
        // the result is cast unchecked to the caller's DATA.
        it.value == viewType
    }?.key?.let { key -> key.createx(parent, viewHolderHelper) as BaseViewHolder<DATA> }
}
