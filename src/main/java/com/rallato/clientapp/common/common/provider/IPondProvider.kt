package com.rallato.clientapp.common.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IPondProvider<T : PondData2> : IProvider {

    /**
     * 添加数据
     * @param item 添加的数据对象
     */
    fun addItem(item: T)

    /**
     * 删除数据
     * @param item 删除的数据
     */
    fun removeItem(item: T)

    /**
     * Writes the pond to local storage, optionally for a single item.
     */
    fun serializeLocal(item: T? = null)

    /**
     * 清空样本库数据
     */
    fun clear()

    /**
     * 移除样本库的数据
     * @param id 样本库id
     */
    fun removeItem(id: String)

    /**
     * 样本库对应Id是否在样本库内
     * @param id 样本库Id
     * @return 存在 true
     */
    fun isExist(id: String): Boolean

    /**
     * 返回样本库集合
     * @return 样本库集合
     */
    fun collection(): Collection<T>

    /**
     * 样本库大小
     * @return 样本库大小
     */
    fun size(): Int

}
