/*
 * Shows the images currently held by ImagePreviewBuilder as a four-column grid of rounded
 * pictures. Tapping one reopens the builder's preview at that index, with the counter hidden and
 * download shown. initData wraps each bean with its index and the file-level metaData so
 * BaseAdapter can build an ItemHolder for it. onDestroy clears the shared builder state.
 */
package com.rallato.clientapp.widget.imagepreview

import android.graphics.Rect
import android.support.annotation.LayoutRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rallato.clientapp.vendor.TemplateTitleView
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.widget.R
import com.rallato.clientapp.widget.imagepreview.PreviewImageListActivity.ImageBeanWrapper
import com.rallato.clientapp.widget.imagepreview.PreviewImageListActivity.ItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter

/**
 * 图片列表页面
 */
class PreviewImageListActivity : BaseActivity()
{
    /**
     * 适配器
     */
    private val adapter by lazy {
        // Uses the same "widget" group that metaData at the bottom of the file registers.
        BaseAdapter<ImageBeanWrapper>(groups = arrayOf("widget"))
    }

    override fun initData()
    {
        super.initData()
        // Each wrapper records its bean's index, which the holder's click passes back as the start
        // position. mapIndexed builds a new list, so later changes to the builder's list do not
        // reach the adapter.
        adapter.mDatas = ImagePreviewBuilder.getImageBeans().mapIndexed { index, imageBean2 ->
            ImageBeanWrapper(imageBean2, index, metaData)
        }.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun initView(rootView: View)
    {
        super.initView(rootView)
        findViewById<TemplateTitleView>(R.id.top_title).setTitleText("图片")
        // Passes 10 as the spacing, applied as raw pixel offsets by SpaceItemDecoration.
        findViewById<RecyclerView>(R.id.select_recyclerview).addItemDecoration(SpaceItemDecoration(10))
        findViewById<RecyclerView>(R.id.select_recyclerview).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.select_recyclerview).adapter = adapter
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // reset does not clear showDownload, so it is turned off explicitly after the reset.
        ImagePreviewBuilder.reset()
        ImagePreviewBuilder.setShowDownload(false)
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_image_preview_list

    /**
     * Binds one grid cell. A click uses the wrapper's stored position, and update picks the
     * loading call from the bean's size.
     */
    class ItemHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<ImageBeanWrapper>(parent, layoutId)
    {
        var iv_photo: ImageView? = null

        override fun initListener(rootView: View)
        {
            super.initListener(rootView)

            rootView.setOnClickListener {
                // A null mData falls back to position 0. The chain reuses the image list already
                // in the builder, since it is not set again here.
                ImagePreviewBuilder.setStartPosition(mData?.position ?: 0)
                    .setShowCounter(false)
                    .setShowDownload(true)
                    .start(rootView.context)
            }

        }

        override fun initView(rootView: View)
        {
            super.initView(rootView)
            iv_photo = rootView.findViewById(R.id.iv_photo)
        }

        override fun update(data: ImageBeanWrapper, payloads: MutableList<Any>)
        {
            super.update(data, payloads)
            // Uses sized rounded loading when the bean's width and height are within the allowed
            // size (hasValidSize), else plain rounded loading.
            if (data.imageBean.hasValidSize())
                ImageLoadUtils.loadRoundedSizedImage(mContext, data.imageBean.getDisplayUrl(),0,0,iv_photo)
            else
            ImageLoadUtils.loadImageRoundedOnly(mContext, data.imageBean.getDisplayUrl(),iv_photo)

        }
    }

    private class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration()
    {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
        {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = spacing
            outRect.bottom = spacing
            // Items at positions 0, 4, 8 and so on start a row and get no left offset. For
            // example, position 5 gives 5 % 4 = 1, so it keeps left 10. Every item keeps 10 at the
            // bottom.
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 0
            }
        }
    }

    /**
     * 仅用来承载图片
     */
    class ImageBeanWrapper(val imageBean: ImageBean2, val position: Int, override val holderMetaData: HolderMetaData<ImageBeanWrapper, ItemHolder>) : HolderBean
}

/**
 * A single lazily created instance shared by all wrappers. It pairs ImageBeanWrapper with
 * ItemHolder and the item layout, and is first built when initData runs.
 */
private val metaData by lazy {
    HolderMetaData<ImageBeanWrapper, ItemHolder>(ImageBeanWrapper::class.java, R.layout.holoder_item_photo, ::ItemHolder, "widget")
}
