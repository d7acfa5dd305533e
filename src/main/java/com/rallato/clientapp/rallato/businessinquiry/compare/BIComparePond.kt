/*
 * Keeps an ordered in-memory set of CompareTargetBean items and mirrors it into the GreenDao
 * PondData table as Gson JSON, in rows filtered by TypeId "1". init must run first: it stores the
 * context used by every database call and loads the saved rows back into the set. addItem writes
 * only the new item, while removals pass null to serializeLocal, which deletes all TypeId "1" rows
 * and rewrites each item left in the set.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.provider.IPondProvider
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.vendor.utils.UtilParser
import com.rallato.greendao.common.PondData
import com.rallato.greendao.curd.GreenDaoHelper
import com.rallato.greendao.greendao.PondDataDao

@Route(path = "/rallato/pond/BIComparePond")
class BIComparePond : IPondProvider<CompareTargetBean> {

    var context: Context? = null

    /**
     * LinkedHashSet keeps insertion order, so collection() lists items as added or recovered, and
     * an item equal to one already held is not added twice.
     */
    private val globalCompareTargetBeans: MutableSet<CompareTargetBean> by lazy {
        LinkedHashSet<CompareTargetBean>()
    }

    override fun clear() {
        globalCompareTargetBeans.clear()
        serializeLocal()
    }

    override fun removeItem(id: String) {
        // Only the first bean with this id is removed; if none matches, nothing is removed and
        // nothing is written.
        globalCompareTargetBeans
            .firstOrNull {
                it.id == id
            }?.let {
                globalCompareTargetBeans.remove(it)
                serializeLocal(null)
            }
    }

    override fun isExist(id: String): Boolean {
        return globalCompareTargetBeans
            .firstOrNull {
                it.id == id
            } != null
    }

    override fun init(context: Context?) {
        this.context = context
        recoveryWithLocal()
    }

    override fun collection(): Collection<CompareTargetBean> {
        // Hands out a copy, so callers cannot change the set through it.
        return globalCompareTargetBeans.toList()
    }

    override fun size(): Int {
        return globalCompareTargetBeans.size
    }

    override fun addItem(item: CompareTargetBean) {
        globalCompareTargetBeans.add(item)
        // Runs even when the set already held an equal item, so that item's JSON is still written.
        serializeLocal(item)
    }

    override fun removeItem(item: CompareTargetBean) {
        globalCompareTargetBeans.remove(item)
        // The table is rebuilt even if the item was not in the set.
        serializeLocal(null)
    }

    /**
     * Stores a single item, or with null rewrites all stored items from the in-memory set.
     */
    override fun serializeLocal(item: CompareTargetBean?) {
        if (item != null) {
            val json = UtilParser.getGson().toJson(item)
            GreenDaoHelper.getDaoSession(context)
                .pondDataDao
                .insertOrReplaceInTx(PondData("1", json))
        } else {
            // Deletes every TypeId "1" row and then reinserts each bean from the set, so the table
            // ends up matching memory; each reinsert is its own transaction.
            GreenDaoHelper.getDaoSession(context)
                .pondDataDao
                .queryBuilder()
                .where(PondDataDao.Properties.TypeId.eq("1"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()

            globalCompareTargetBeans.forEach {
                serializeLocal(it)
            }
        }
    }

    private fun recoveryWithLocal() {
        GreenDaoHelper.getDaoSession(context)
            .pondDataDao
            .queryBuilder()
            .where(PondDataDao.Properties.TypeId.eq("1"))
            .list()
            ?.forEach {
                // Adds to whatever the set already holds, so a second init keeps existing items
                // and merges in the stored ones.
                globalCompareTargetBeans.add(UtilParser.getGson().fromJson(it.data, CompareTargetBean::class.java))
            }
    }
}
