package com.gardelia.hcanyz.qzdlibrary.base.holder

import android.view.ViewGroup

/**
 * Creates holders with extra data on demand ([createx]) without being a view type of any list:
 * it is never registered.
 */
class ViewHolderFactory<EXT, Clazz, Holder : BaseViewHolder<Clazz>>(
    holderBeanClazz: Class<Clazz>,
    layoutId: Int = 0,
    ext: EXT,
    creater: (ViewGroup, Int, EXT) -> Holder
) : HolderMetaDataExt<EXT, Clazz, Holder>(holderBeanClazz, layoutId, ext, creater)
