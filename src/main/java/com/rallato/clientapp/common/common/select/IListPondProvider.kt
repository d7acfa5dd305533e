/*
 * Contract for an ARouter-provided pool of IPondData items that callers add to, look up and remove
 * by string id, and clear.
 */
package com.rallato.clientapp.common.common.select

import com.alibaba.android.arouter.facade.template.IProvider

interface IListPondProvider<T : IPondData> : IProvider {

    /**
     * 将providers存储的集合清空
     */
    fun clear()

    /**
     * 根据id移除
     */
    fun removeItem(id: String)

    /**
     * judge data exist
     */
    fun isExist(id: String): Boolean
    fun collection(): Collection<T>
    fun size(): Int
    fun addItem(item: T)
}
