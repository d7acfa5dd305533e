package com.gardelia.hcanyz.qzdlibrary.base.holder

import android.view.ViewGroup

/**
 * Holder meta data that carries extra data ([ext]) handed to each holder it creates. Two of them
 * with the same bean class and layout but different extra data are different view types.
 */
open class HolderMetaDataExt<EXT, Clazz, Holder : BaseViewHolder<Clazz>>(
    holderBeanClazz: Class<Clazz>,
    layoutId: Int = 0,
    val ext: EXT,
    creater: (ViewGroup, Int, EXT) -> Holder,
    vararg groups: String = arrayOf("default")
) : HolderMetaData<Clazz, Holder>(holderBeanClazz, layoutId, { parent, layout -> creater(parent, layout, ext) }, *emptyArray()) {

    init {
        // Registered here rather than by HolderMetaData, because equals needs ext, which is only
        // set once this constructor runs.
        if (this !is ViewHolderFactory<*, *, *>)
            for (group in groups) HolderTypeResolverRegistry.registerType(this, group)
    }

    override fun equals(other: Any?): Boolean = super.equals(other) && ext == (other as HolderMetaDataExt<*, *, *>).ext

    override fun hashCode(): Int = 31 * super.hashCode() + (ext?.hashCode() ?: 0)
}
