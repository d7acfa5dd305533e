/*
 * Binds one cell of a picture grid, which is either an "add" slot or a picture that has already
 * been chosen. A checkable item shows the add icon. Any other item loads its media image, choosing
 * between the cut, compressed and original paths. The picture and the delete area each post an
 * Event carrying the item to SimpleViewModel.eventLiveData: add or look from the picture,
 * depending on checkable, and delete from the delete area. initView finds the views and turns off
 * recycling for this holder, and update relies on initView having run first.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.PictureBean
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *
 * @Description:     表格添加和已经添加的图片
 */
class PictureGridAddViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<PictureBean>(parent, layoutId) {

    companion object {
    }

    private lateinit var mPictureIv: ImageView
    private lateinit var mDeleteLl: LinearLayout

    override fun update(data: PictureBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The delete area shows only when the item is neither checkable nor checked. An add slot
        // or a checked picture hides it.
        mDeleteLl.visibility = if (data.checkable || data.checked) View.GONE else View.VISIBLE

        // checkable decides which event a tap on the picture sends: "add" for the add slot, "look"
        // for a chosen picture.
        mPictureIv.setOnClickListener {
            if (data.checkable) {
                //添加
                getViewModel<SimpleViewModel>().eventLiveData.value = Event("PictureGridAddViewHolder_click_add_picture", data)
            } else {
                //查看
                getViewModel<SimpleViewModel>().eventLiveData.value = Event("PictureGridAddViewHolder_click_look_picture", data)
            }
        }
        mDeleteLl.setOnClickListener {
            getViewModel<SimpleViewModel>().eventLiveData.value = Event("PictureGridAddViewHolder_click_delete_picture", data)
        }

        when {
            data.checkable -> {
                mPictureIv.setImageResource(R.mipmap.common_icon_feedback_add)
            }
            else -> {
                // When media is null, nothing is loaded into the ImageView.
                data.media?.run {
                    // Path choice: cut but not compressed gives cutPath, compressed (whether or
                    // not it is cut) gives compressPath, and neither gives the original path.
                    val path = when {
                        isCut && !isCompressed -> cutPath
                        isCompressed || (isCut && isCompressed) -> compressPath
                        else -> this.path
                    }
                    ImageLoadUtils.loadRoundedSizedImage(mContext, path, R.color.common_f6f6f6, R.color.common_f6f6f6, mPictureIv)
                }
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mPictureIv = rootView.findViewById(R.id.iv_picture_content)
        mDeleteLl = rootView.findViewById(R.id.ll_picture_delete)
        // With recycling off, RecyclerView does not reuse this holder for other positions.
        recyclerViewHolder.setIsRecyclable(false)
    }
}
