/*
 * Binds an icon-and-title item and its optional unread badge, and clears the count on a tap before
 * posting the click event. The item's unReadNum is shared state: update reads it through
 * handUnReadView to show or hide the badge, and the click listener writes it back to 0, so a later
 * rebind keeps the badge hidden.
 */
package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.rallato.clientapp.common.R

/**
 * An icon with its title and, when the layout has one, an unread count; a tap posts
 * "SimpleImageAndTextHolder_click" with the item and (with isResetUnReadNum) clears its count.
 */
class SimpleImageAndTextHolder(
    parent: ViewGroup,
    layoutId: Int = R.layout.holder_simple_image_and_text_image80x80,
    private val isResetUnReadNum: Boolean = true
) : BaseViewHolder<SimpleImageAndTextHolder.ISimpleImageAndTextData>(parent, layoutId) {

    interface ISimpleImageAndTextData : HolderBean {
        val titleStr: String

        val imageResId: Int

        var unReadNum: Int

        /** Shows the unread count in the view; true when it is to be seen. */
        fun handUnReadView(unReadView: TextView?): Boolean {
            // The number is written even when it is 0 or negative; only the return value decides
            // whether the badge is seen.
            unReadView?.text = unReadNum.toString()
            return unReadNum > 0
        }
    }

    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView

    @BindView(R.id.image_iv)
    lateinit var imageIv: ImageView

    /**
     * Nullable, and every use goes through a null check, so a layout without a count view still
     * works.
     */
    @JvmField
    var need_num_tv: TextView? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // mData is null before the first update; a tap then does nothing and no event is
            // posted.
            mData?.let { data ->
                if (isResetUnReadNum && data.unReadNum > 0) {
                    // Clears the item's own count and hides the badge at once, without waiting for
                    // a rebind: 5 unread becomes 0, and the next update keeps it hidden.
                    data.unReadNum = 0
                    need_num_tv?.visibility = View.GONE
                }
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("SimpleImageAndTextHolder_click", data)
            }
        }
    }

    override fun update(data: ISimpleImageAndTextData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        titleTv.text = data.titleStr
        // With 0, no resource is set, so the image view keeps what it showed before.
        if (data.imageResId != 0) imageIv.setImageResource(data.imageResId)
        need_num_tv?.let { it.visibility = if (data.handUnReadView(it)) View.VISIBLE else View.GONE }
    }
}
