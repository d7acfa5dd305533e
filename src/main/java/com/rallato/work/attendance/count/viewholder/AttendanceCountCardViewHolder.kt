/*
 * Shows one card in the attendance count list and reports taps on it. ButterKnife binds the views
 * in initView. Each update then hands the title, content and right icon to the ICountCardData
 * item, which styles each view and returns whether it is shown. Taps on the right layout and on
 * the whole row post two different Event keys, with the current mData, to a SimpleViewModel's
 * eventLiveData, so observers tell the actions apart by key. The tip text and bottom line are
 * nullable and checked before use.
 */
package com.rallato.work.attendance.count.viewholder

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.showOrHide
import com.rallato.work.R
import com.rallato.work.R2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class AttendanceCountCardViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<AttendanceCountCardViewHolder.ICountCardData>(parent, layoutId) {

    @BindView(R2.id.content_tv)
    lateinit var content_tv: TextView

    @BindView(R2.id.tip_message_tv)
    @JvmField
    var tip_message_tv : TextView? = null

    @BindView(R2.id.title_tv)
    lateinit var title_tv: DrawableTextView

    @BindView(R2.id.right_iv)
    lateinit var rightIv: ImageView

    @BindView(R2.id.right_layout)
    lateinit var rightLayout: LinearLayout

    @BindView(R2.id.bottom_line)
    @JvmField
    var bottom_line : FrameLayout? = null


    override fun initListener(rootView: View) {
        super.initListener(rootView)

        rightLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // mData is read at tap time, so a reused holder reports the item it last
                // displayed.
                getViewModel(SimpleViewModel::class.java).eventLiveData.setValue(Event("AttendanceCountCardViewHolder_item_click_right_action",mData))
            }
        })

        rootView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                getViewModel(SimpleViewModel::class.java).eventLiveData.setValue(Event("AttendanceCountCardViewHolder_item_click_action",mData))
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Fills the lateinit fields; reading one before this bind throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: ICountCardData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // Any non-zero id is set as the title's left drawable on every update.
        if(data.defaultId == 0){
            title_tv.clearRightDrawable()
        }else{
            title_tv.setLeftDrawable(data.defaultId)
        }

        title_tv.showOrHide(data.handTitleNameTextView(title_tv))
        title_tv.text = data.titleName

        content_tv.showOrHide(data.handContentTextView(content_tv))

        rightIv.showOrHide(data.handRightImageView(rightIv))

        if (tip_message_tv != null) {
            // The default empty tip string hides this view.
            tip_message_tv!!.showOrHide(data.getTipMessageStr().length > 0)
            tip_message_tv!!.text = data.getTipMessageStr()
        }

        if (bottom_line != null) {
            bottom_line!!.showOrHide(data.handBottomLineView())
        }
    }

    companion object

    /**
     * Items must supply defaultId, titleName and content handling; by default the title is styled
     * and shown, the right icon is hidden, there is no tip and the bottom line is shown.
     */
    interface ICountCardData{
        val defaultId: Int
        val titleName: String
        fun handTitleNameTextView(titleView : TextView): Boolean {
            // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.resources.getDimensionPixelSize(R.dimen.common_32).toFloat())
            titleView.setTextColor(titleView.resources.getColor(R.color.common_0a0a17))
            return true
        }
        fun handContentTextView(contentView: TextView): Boolean
        fun handRightImageView(rightImage: ImageView): Boolean = false
        fun getTipMessageStr(): String = ""
        fun handBottomLineView(): Boolean = true
    }
}
