/*
 * Describes how to build one kind of holder: its bean class, its layout id and a creator lambda
 * that is called with the parent and that layout id. Construction registers the instance with
 * HolderTypeResolverRegistry under each group, with "default" as the default group, except for
 * ViewHolderFactory instances.
 */
package com.gardelia.hcanyz.qzdlibrary.base.holder

import android.view.ViewGroup
import java.io.Serializable

open class HolderMetaData<Clazz, Holder : BaseViewHolder<Clazz>>(
    private val holderBeanClazz: Class<Clazz>,
    private val layoutId: Int = 0,
    private val creater: (ViewGroup, Int) -> Holder,
    vararg groups: String = arrayOf("default")
) : Serializable {

    init {
        if (this !is ViewHolderFactory<*, *, *>)
            for (group in groups) HolderTypeResolverRegistry.registerType(this, group)
    }

    @Suppress("FunctionName")
    fun createx(parent: ViewGroup, viewHolderHelper: ViewHolderHelper? = null): Holder =
        creater(parent, layoutId).apply { mViewHolderHelper = viewHolderHelper }

    /**
     * Two instances match when their runtime class, bean class and layout id all match; the
     * creator and groups are ignored.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        holderBeanClazz != (other as HolderMetaData<*, *>).holderBeanClazz -> false
        layoutId != other.layoutId -> false
        else -> true
    }

    override fun hashCode(): Int = 31 * holderBeanClazz.hashCode() + layoutId

    override fun toString(): String =
        "HolderMetaData(holderBeanClazz=${holderBeanClazz.name}, layoutId=0x${layoutId.toString(16)})"
}
