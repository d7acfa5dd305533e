/*
 * Supplies HolderMetaData for ApplicationItem data shown in ImageAppHolder with the
 * holder_image_app_140 layout. ImageAppShadeMetaData uses the same data and holder types and
 * differs only in its layout.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.bean.ApplicationItem
import com.rallato.clientapp.rallato.newhome.holder.ImageAppHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object ImageAppMetaData : () -> HolderMetaData<ApplicationItem, ImageAppHolder> {

    override fun invoke(): HolderMetaData<ApplicationItem, ImageAppHolder> {
        return HolderMetaData(
            ApplicationItem::class.java,
            R.layout.holder_image_app_140,
            ImageAppHolderFactory,
            "rallato"
        )
    }

    object ImageAppHolderFactory : (ViewGroup, Int) -> ImageAppHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): ImageAppHolder {
            // Each call returns a new ImageAppHolder built from the given parent and view type.
            return ImageAppHolder(parent, viewType)
        }
    }
}
