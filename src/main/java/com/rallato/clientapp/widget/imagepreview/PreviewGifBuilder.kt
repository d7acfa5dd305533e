/*
 * Singleton holding the image and menu lists for PreviewGifActivity, with chainable setters. The
 * launch Intent carries no extras, so the lists stay here until reset and are read back through
 * the getters. The getters return the live internal lists.
 */
package com.rallato.clientapp.widget.imagepreview

import android.content.Context
import android.content.Intent
import com.rallato.clientapp.widget.dialog.MenuItemBase

object PreviewGifBuilder {
    private val menuList = mutableListOf<MenuItemBase<ImageBean2, ImageMenuListener>>()

    private val imageList = mutableListOf<ImageBean2>()


    fun getImageBeans(): MutableList<ImageBean2> = imageList

    fun getMenuBeans(): MutableList<MenuItemBase<ImageBean2, ImageMenuListener>> = menuList

    fun reset(): PreviewGifBuilder {
        menuList.clear()
        imageList.clear()

        return this
    }

    fun setImageBeans(imageBeans: List<ImageBean2>): PreviewGifBuilder {
        imageList.clear()
        imageList.addAll(imageBeans)
        return this
    }

    fun setMenuBeans(menuBeans: List<MenuItemBase<ImageBean2, ImageMenuListener>>): PreviewGifBuilder {
        menuList.clear()
        menuList.addAll(menuBeans)
        return this
    }


    /**
     * Unlike ImagePreviewBuilder.start, this launches even when the image list is empty.
     */
    fun startGifPreview(context: Context) = context.startActivity(Intent(context, PreviewGifActivity::class.java))

}
