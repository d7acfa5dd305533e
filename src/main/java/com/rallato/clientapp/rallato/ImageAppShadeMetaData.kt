/*
 * Counterpart of ImageAppMetaData with the same ApplicationItem data, ImageAppHolder type and
 * "rallato" string, but built on the holder_image_app_shade_bg_140 layout.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.bean.ApplicationItem
import com.rallato.clientapp.rallato.newhome.holder.ImageAppHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object ImageAppShadeMetaData : () -> HolderMetaData<ApplicationItem, ImageAppHolder> {

    override fun invoke(): HolderMetaData<ApplicationItem, ImageAppHolder> {
        return HolderMetaData(
            ApplicationItem::class.java,
            R.layout.holder_image_app_shade_bg_140,
            ImageAppShadeHolderFactory,
            "rallato"
        )
    }

    /**
     * This is a separate factory object from ImageAppHolderFactory, though both construct
     * ImageAppHolder from the same two arguments.
     */
    object ImageAppShadeHolderFactory : (ViewGroup, Int) -> ImageAppHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): ImageAppHolder {
            return ImageAppHolder(parent, viewType)
        }
    }
}
