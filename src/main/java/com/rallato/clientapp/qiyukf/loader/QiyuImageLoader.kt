/*
 * Serves the customer-service SDK's image requests through Glide. Only the asynchronous path loads
 * anything: Glide decodes a bitmap at the requested size and reports the bitmap or the failure to
 * the SDK's listener.
 */
package com.rallato.clientapp.qiyukf.loader

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

/** Loads the chat's images for the customer-service SDK through Glide. */
class QiyuImageLoader(private val context: Context) : UnicornImageLoader {
    /**
     * No synchronous load is offered, so every uri gives null.
     */
    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? = null

    override fun loadImage(uri: String?, width: Int, height: Int, listener: ImageLoaderListener?) {
        // A width or height of 0 or less is loaded at its original size. For example, 200 by 0
        // asks Glide for a width of 200 and the original height.
        Glide.with(context).asBitmap().load(uri).into(object : SimpleTarget<Bitmap>(
            if (width > 0) width else com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
            if (height > 0) height else com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
        ) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onLoadComplete(resource)
            }

            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                // The listener gets only the failure signal, with no throwable.
                listener?.onLoadFailed(null)
            }
        })
    }
}
