package com.rallato.clientapp.widget.imagepreview

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.widget.R
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.menu.PreviewMenuHelper

/**
 * 图片预览: pages through ImagePreviewBuilder's images from its start position, with an "n/total"
 * counter when asked; a long press offers the builder's menu for the image shown.
 */
open class PreviewImageActivity : BaseActivity(), ImageMenuListener {

    /** Lets a menu item report loading the image back to the page. */
    interface ImageLoadCallback

    private val images by lazy { imageBeans().toMutableList() }
    private val menus by lazy { menuBeans().toList() }
    private lateinit var pager: ViewPager
    private lateinit var counter: TextView

    protected open fun imageBeans(): List<ImageBean2> = ImagePreviewBuilder.getImageBeans()

    protected open fun menuBeans(): List<MenuItemBase<ImageBean2, ImageMenuListener>> = ImagePreviewBuilder.getMenuBeans()

    protected open fun startPosition() = ImagePreviewBuilder.getStartPosition()

    protected open fun isShowCounter() = ImagePreviewBuilder.isShowCounter()

    override fun createViewByLayoutId() = R.layout.activity_preview_image

    override fun initView(rootView: View) {
        pager = findViewById(R.id.preview_pager)
        counter = findViewById(R.id.preview_counter)
        counter.visibility = if (isShowCounter()) View.VISIBLE else View.GONE
        pager.adapter = ImagePagerAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showCounter()
        })
        pager.currentItem = startPosition()
        showCounter()
    }

    private fun showCounter() {
        counter.text = getString(R.string.preview_image_counter, pager.currentItem + 1, images.size)
    }

    /** The menu for the image at position; an item's callback gets this page as its listener. */
    private fun showMenu(position: Int): Boolean {
        if (menus.isEmpty()) return false
        AlertDialog.Builder(this)
            .setItems(menus.map { it.menuName }.toTypedArray()) { _, which -> onMenuClick(which, object : ImageLoadCallback {}) }
            .show()
        return true
    }

    /** Runs menu item position on the image shown. */
    override fun onMenuClick(position: Int, callback: ImageLoadCallback) {
        val current = pager.currentItem
        menus[position].callBack.onItemClick(this, this, images[current], current)
    }

    /** The callers' save items hand the image at position here: it is saved into the gallery, and a toast says where. */
    override fun onItemRemoved(position: Int) {
        if (position !in images.indices) return
        PreviewMenuHelper.saveImage.onItemClick(this, this, images[position], position)
    }

    private inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount() = images.size

        override fun isViewFromObject(view: View, any: Any) = view === any

        override fun getItemPosition(any: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = images[position]
            val view = ImageView(container.context)
            val url = if (ImagePreviewBuilder.isShowOriginal() && image.origUrl.isNotEmpty()) image.origUrl else image.getDisplayUrl()
            ImageLoadUtils.loadImageNoTransform(container.context, url, view)
            view.setOnLongClickListener { showMenu(position) }
            view.setOnClickListener { finish() }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)
    }
}
