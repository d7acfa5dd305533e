/*
 * Binds one FaceBean into a grid cell, showing either an add tile or a loaded face image with a
 * selection box that is dimmed when selected. Each tap becomes an Event posted to the
 * eventLiveData of a shared SimpleViewModel, where an observer elsewhere acts on it. initView must
 * run before update, because update uses the lateinit views that initView looks up. notifySelect
 * relies on the visibility of selectLayout that update sets earlier in the same bind.
 */
package com.rallato.clientapp.im.faceEditor.holder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.faceEditor.bean.FaceBean
import com.rallato.clientapp.widget.richtextview.utils.imageloader.ImageLoader
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class FaceGridViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<FaceBean>(parent, layoutId) {

    private lateinit var pictureImage: ImageView
    private lateinit var selectLayout: LinearLayout
    private lateinit var selectCheckBox: CheckBox
    private lateinit var imageContainer: RelativeLayout

    override fun update(data: FaceBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // The selection area is hidden for the add tile and for beans asking to hide it.
        // notifySelect later reads this visibility.
        selectLayout.visibility =
            if (data.isAddButton || data.isHideSelectButton) View.GONE else View.VISIBLE
        // Listeners are set again on every bind, so each one refers to the bean currently shown by
        // this holder.
        pictureImage.setOnClickListener {
            if (data.isAddButton) {
                getViewModel<SimpleViewModel>().eventLiveData.value =
                    Event("GifGridViewHolder_click_add_picture", data)
            } else {
                // An ordinary image tap goes through notifySelect. It posts a select event only
                // while the selection area is visible.
                notifySelect(data)
            }
        }

        selectLayout.setOnClickListener {
            // 执行event总线触发相应逻辑
            getViewModel<SimpleViewModel>().eventLiveData.value =
                Event("GifGridViewHolder_click_select_picture", data)
        }

        imageContainer.setOnClickListener {
            notifySelect(data)
        }

        if (data.isAddButton) {
            pictureImage.setImageResource(R.mipmap.common_icon_add)
            // The add tile never shows as checked, even if a recycled holder was checked before.
            selectCheckBox.isChecked = false
        } else {
            // 加载图片
            val url = data.qFaceInfo?.url
            ImageLoader.getInstance(mContext)
                .displayImage(url, pictureImage, false)
            selectCheckBox.isChecked = data.isSelect


            // Both branches set alpha, so a recycled holder does not keep the dimmed state of an
            // earlier bean.
            if (data.isSelect) {
                pictureImage.alpha = 0.5f
            } else {
                pictureImage.alpha = 1f
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        pictureImage = rootView.findViewById(R.id.iv_picture_content)
        selectLayout = rootView.findViewById(R.id.picture_select)
        selectCheckBox = rootView.findViewById(R.id.cb_select)
        imageContainer = rootView.findViewById(R.id.imageView)
    }

    private fun notifySelect(bean: FaceBean) {
        if (selectLayout.visibility == View.VISIBLE) {
            getViewModel<SimpleViewModel>().eventLiveData.value =
                Event("GifGridViewHolder_click_select_picture", bean)
        } else {
            // When selection is hidden, null is posted instead of an event, so observers receive
            // an empty value.
            getViewModel<SimpleViewModel>().eventLiveData.value = null
        }
    }

    companion object
}
