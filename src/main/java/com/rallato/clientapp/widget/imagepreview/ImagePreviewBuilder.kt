/*
 * Process-wide singleton holding the image list, menu items, start position and display flags for
 * the preview screen, with setters that return the object so calls chain. The Intent sent by start
 * carries no extras, so these values live only here and are read back through the getters. State
 * persists across launches until reset, so callers set what they need before calling start.
 */
package com.rallato.clientapp.widget.imagepreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.rallato.clientapp.widget.dialog.MenuItemBase

object ImagePreviewBuilder {

    private val menuList = mutableListOf<MenuItemBase<ImageBean2, ImageMenuListener>>()

    private val imageList = mutableListOf<ImageBean2>()

    private var startPosition: Int = 0

    private var showCounter: Boolean = false

    private var showDownload: Boolean = false

    /**
     *  是否显示原图
     */
    private var showOriginal: Boolean = true

    private fun hasImages() = imageList.isNotEmpty()

    /**
     * Returns the live internal list, not a copy, so edits by the caller change the builder's
     * state.
     */
    fun getImageBeans(): MutableList<ImageBean2> = imageList

    fun getStartPosition(): Int = startPosition

    fun getMenuBeans(): MutableList<MenuItemBase<ImageBean2, ImageMenuListener>> = menuList

    fun isShowDownload(): Boolean = showDownload

    fun isShowOriginal(): Boolean = showOriginal

    fun isShowCounter(): Boolean = showCounter



    /**
     * Leaves showDownload untouched. PreviewImageListActivity.onDestroy turns it off separately.
     */
    fun reset(): ImagePreviewBuilder {
        menuList.clear()
        imageList.clear()
        showCounter = false
        showOriginal = true
        startPosition = 0

        return this
    }

    /**
     * Copies the elements into the internal list, so later changes to the passed list do not
     * affect the builder.
     */
    fun setImageBeans(imageBeans: List<ImageBean2>): ImagePreviewBuilder {
        imageList.clear()
        imageList.addAll(imageBeans)
        return this
    }

    fun setMenuBeans(menuBeans: List<MenuItemBase<ImageBean2, ImageMenuListener>>): ImagePreviewBuilder {
        menuList.clear()
        menuList.addAll(menuBeans)
        return this
    }

    fun setShowOriginal(showOriginal: Boolean): ImagePreviewBuilder {
        this.showOriginal = showOriginal
        return this
    }

    fun setStartPosition(startPosition: Int): ImagePreviewBuilder {
        this.startPosition = startPosition
        return this
    }

    fun setShowCounter(showCounter: Boolean): ImagePreviewBuilder {
        this.showCounter = showCounter
        return this
    }

    fun setShowDownload(showDownload: Boolean): ImagePreviewBuilder {
        this.showDownload = showDownload
        return this
    }

    fun start(context: Context) {
        // With no images set, start returns silently and no activity is launched.
        if (!hasImages()) return
        context.startActivity(Intent(context, PreviewImageActivity::class.java))
    }
    /**
     * Same behaviour as the Context overload, with the Activity used as the launching context.
     */
    fun start(activity: Activity) {
        if (!hasImages()) return
        activity.startActivity(Intent(activity, PreviewImageActivity::class.java))
    }
}
