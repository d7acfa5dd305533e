/*
 * Shows one image in the Q&A list and sizes the ImageView's height from the loaded bitmap.
 * update() picks the URL loader, or the resource-id loader when the URL is empty, and both fetch a
 * Bitmap through Glide into a SimpleTarget. In the callback, a height is computed into the shared
 * imageHeight field and applied to the view's layout params. The bitmap is then set, and an
 * image_load_finish_action Event carrying mData is posted on the SimpleViewModel. An imageWith of
 * 0 means the height follows the aspect ratio; any other width uses a fixed height dimension.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.rallato.clientapp.market.R
import com.rallato.clientapp.vendor.utils.DensityUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * @props 问答页面的图片Holder
 */
class ImageViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ImageViewHolder.IImageData>(parent, layoutId) {

    /**
     * This holds the last height computed by a load callback. It is written asynchronously, and
     * both loaders share it.
     */
    var imageHeight: Int = 0
    /**
     * This is the screen width in pixels, read once on first use. It bounds both sides of
     * URL-loaded bitmaps.
     */
    val limitImageSize: Int by lazy {
        // 获取屏幕宽度，来设置图片显示的大小
        DensityUtils.getScreenWidth()
    }

    companion object

    /**
     * This is posted at the end of every load callback, after the height and the bitmap are set,
     * so observers see the final size.
     */
    private fun isLoadImageFinish() {
        getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("image_load_finish_action", mData)
    }

    @BindView(com.rallato.service.R.layout.fragment_guide_third)
    lateinit var imageIv: ImageView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IImageData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        if (data.imageUrl.isNotEmpty()) {
            loadIamgeUniformScale(mContext, data.imageUrl, data.imageWith, imageIv)
        } else {
            loadIamgeUniformScale(mContext, data.defaultResId, data.imageWith, imageIv)
        }
    }

    interface IImageData : HolderMetaDataProvider {
        //图片路径
        val imageUrl: String
        //宽度，0为大图
        val imageWith: Int
        //默认图片
        val defaultResId: Int
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
    }

    /**
     * 根据网络路径加载图片
     */
    fun loadIamgeUniformScale(context: Context, path: String, showImageWidth: Int, imageView: ImageView) {
        // SimpleTarget hands over the decoded Bitmap directly, so the sizing and setImageBitmap
        // below are done by hand.
        Glide.with(context)
            .asBitmap()
            .load(path)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    val width = resource.width
                    val height = resource.height

                    // 定义预转换成的图片的宽度
                    var scaleWidth = width
                    // 定义预转换成的图片的高度
                    var scaleHeight = height
                    // 如果图片宽度或高度超过限制尺寸，那么需要等比压缩图片的长、宽
                    var newBm: Bitmap? = null
                    // Width is checked first, and height only if the width fits. For example, on a
                    // 1080-wide screen a 2160x1080 bitmap becomes 1080x540, while an 800x2000
                    // bitmap becomes 432x1080 (integer division truncates).
                    if (width > limitImageSize) {
                        scaleHeight = height * limitImageSize / width
                        scaleWidth = limitImageSize
                        newBm = decodeSampledBitmap(resource, scaleWidth, scaleHeight)
                    } else if (height > limitImageSize) {
                        scaleWidth = width * limitImageSize / height
                        scaleHeight = limitImageSize
                        newBm = decodeSampledBitmap(resource, scaleWidth, scaleHeight)
                    }
                    // With width 0, height keeps the scaled aspect ratio at the market_size_686
                    // width W. For example, a scaled 1080x540 image gives 540*W/1080 = W/2.
                    if (showImageWidth == 0) {
                        imageHeight = scaleHeight * context.resources.getDimensionPixelSize(R.dimen.market_size_686) / scaleWidth
                    } else {
                        // A fixed width stretches the original bitmap to exactly that width by the
                        // common_450 height. This replaces any limit-scaled result and ignores the
                        // aspect ratio.
                        newBm = decodeSampledBitmap(resource, showImageWidth, context.resources.getDimensionPixelSize(R.dimen.common_450))
                        imageHeight = context.resources.getDimensionPixelSize(R.dimen.common_450)
                    }

                    // 如果是响应宽度，那就定制高度
                    imageView.layoutParams.height = imageHeight

                    // newBm is null only when width is 0 and the bitmap already fits within the
                    // limit. In that case the original is shown unscaled.
                    if (newBm != null) {
                        imageView.setImageBitmap(newBm)
                    } else {
                        imageView.setImageBitmap(resource)
                    }
                    isLoadImageFinish()
                }
            })
    }

    /**
     * 根据资源id加载图片
     */
    fun loadIamgeUniformScale(context: Context, resId: Int, showImageWidth: Int, imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(resId)
            .into(object : SimpleTarget<Bitmap>() {
                // Resource images skip the screen-width limit. Only the view height is computed,
                // and the bitmap is shown as decoded.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    val width = resource.width
                    val height = resource.height

                    if (showImageWidth == 0) {
                        // Integer math of height*W/width keeps the bitmap's aspect ratio at the
                        // market_size_686 width. For example, 400x300 gives 3W/4.
                        imageHeight = height * context.resources.getDimensionPixelSize(R.dimen.market_size_686) / width
                    } else {
                        imageHeight = context.resources.getDimensionPixelSize(R.dimen.common_450)
                    }

                    imageView.layoutParams.height = imageHeight
                    imageView.setImageBitmap(resource)
                    isLoadImageFinish()
                }
            })
    }

    /**
     * 缩放Bitmap
     */
    fun decodeSampledBitmap(bitmap: Bitmap, reqWidth: Int, reqHeight: Int): Bitmap {
        // 定义预转换成的图片的宽度和高度
        val newWidth = reqWidth
        val newHeight = reqHeight
        val width = bitmap.width
        val height = bitmap.height

        // x and y are scaled independently, so a requested size whose ratio differs from the
        // bitmap's distorts the image. filter=true smooths the result.
        val matrix = Matrix()
        // 定义预转换成的图片的宽、高度与原图片的宽、高度比
        val scaleX = newWidth.toFloat() / width
        // Float division keeps downscale factors from truncating to 0. For example, 1080/2160
        // gives 0.5; 2000x1000 scaled to 1080x540 gives 0.54 on both axes.
        val scaleY = newHeight.toFloat() / height
        // 设置图片的缩放比
        matrix.postScale(scaleX, scaleY)

        // 创建经过缩放后的图片对象
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }
}
