/*
 * Callback contract for preview-menu clicks and item removal, keyed by list position.
 */
package com.rallato.clientapp.widget.imagepreview

/**
 * 图片预览菜单的监听者
 */
interface ImageMenuListener
{
    fun onMenuClick(position: Int, callback: PreviewImageActivity.ImageLoadCallback)

    fun onItemRemoved(position: Int)
}
