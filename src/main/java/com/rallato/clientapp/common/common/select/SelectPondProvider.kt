/*
 * Holds one in-memory set of CommonSelectBean items behind an ARouter route, so callers that
 * obtain this provider instance share the same selections and find or drop them by their id field.
 */
package com.rallato.clientapp.common.common.select

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/pond/SelectPondProvider")
class SelectPondProvider : IListPondProvider<CommonSelectBean> {

    /**
     * Duplicates are decided by bean equality, not by id; removeItem drops only the first bean
     * whose id matches.
     */
    private val globalCompareTargetBeans: MutableSet<CommonSelectBean> by lazy { mutableSetOf<CommonSelectBean>() }

    override fun init(context: Context?) {
    }

    override fun clear() {
        globalCompareTargetBeans.clear()
    }

    override fun removeItem(id: String) {
        globalCompareTargetBeans.firstOrNull() { it.id == id }?.let {
            globalCompareTargetBeans.remove(it)
        }
    }

    override fun isExist(id: String): Boolean {
        return globalCompareTargetBeans.any { it.id == id }
    }

    override fun collection(): Collection<CommonSelectBean> {
        // Returns a copy, so later adds or removals do not change a list already handed out.
        return globalCompareTargetBeans.toList()
    }

    override fun size(): Int {
        return globalCompareTargetBeans.size
    }

    override fun addItem(item: CommonSelectBean) {
        globalCompareTargetBeans.add(item)
    }
}
