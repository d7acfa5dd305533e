/*
 * Shows a location chat message as a bordered bubble with a static map preview, address and place
 * name, and opens a map screen on tap or a message menu on long press. initView inflates the
 * location layout into msgLayout and styles it. bindMsgData parses the message into mLocationElem
 * and fills the views. The click handler reads that same mLocationElem, so taps do nothing until a
 * location has been parsed. The views are assigned in initView, which must run before binding or
 * listener setup touches them.
 */
package com.rallato.clientapp.im.chat.holder

import android.content.Intent
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.LocationMsgBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.im.common.widget.BubbleShape
import com.rallato.clientapp.im.common.widget.BubbleShapeDrawable
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentLocation
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.dpToPx
import com.rallato.clientapp.widget.location.PositionActivity
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * @desc  聊天布局定位布局
 */
class LocationMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) :
    CvsMsgBaseHolder<LocationMsgBean>(parent, layoutId) {

    //布局
    lateinit var locationView: LinearLayout
    lateinit var mAddress: TextView
    lateinit var mPlaceName: TextView
    lateinit var mImageLocation: ImageView

    /**
     * 数据元素
     * */
    var mLocationElem: QMsgContentLocation? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        val layout = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        // Inflation happens only while msgLayout is empty, so a container that already has
        // children is not inflated again.
        if (layout.childCount == 0) {
            val inflater = LayoutInflater.from(rootView.context).inflate(R.layout.item_location_msg, layout)

            locationView = inflater.findViewById(R.id.locationView)
            mAddress = inflater.findViewById(R.id.tv_address)
            mPlaceName = inflater.findViewById(R.id.tv_place_name)
            mImageLocation = inflater.findViewById(R.id.iv_location)

            // The bubble gets a 0.5dp stroke and 4dp corners, and its arrow's height and width are
            // zero.
            val borderWidth = dpToPx(mContext, 0.5f)
            val padding5 = dpToPx(mContext, 4f)
            val padding0 = dpToPx(mContext, 0f)
            val borderColor = 0xFFDCDCDC.toInt()

            // the first constructor parameter keeps its default value
            val bubbleShape = BubbleShape(
                solidColor = Color.WHITE, strokeColor = borderColor, strokeWidth = borderWidth,
                cornerRadius = padding5, arrowMarginTop = padding0, arrowHeight = padding0, arrowWidth = padding0
            )

            // isSelfSend selects which side the bubble is drawn for.
            locationView.background = BubbleShapeDrawable.createBackground(mContext, bubbleShape.clone(), 1f, isSelfSend)

            val params = locationView.layoutParams
            // The existing params are copied into RelativeLayout params so margins can be set.
            // setMargins takes raw pixels, so 20 is not scaled by density. Sent messages get the
            // gap on the right and received ones on the left.
            val layoutParams = RelativeLayout.LayoutParams(params)
            if (isSelfSend) {
                layoutParams.setMargins(0, 0, 20, 0)
            } else {
                layoutParams.setMargins(20, 0, 0, 0)
            }
            locationView.layoutParams = layoutParams
        }
    }

    override fun bindMsgData(data: LocationMsgBean, payloads: MutableList<Any>) {
        super.bindMsgData(data, payloads)
        // If parsing yields null, the run block is skipped and the views keep whatever they showed
        // before.
        mLocationElem = data.qMsgInfo.parseContent<QMsgContentLocation>()
        mLocationElem?.run {
            // The Baidu static map URL puts longitude before latitude for both the center and the
            // marker. For example, longitude 116.4 and latitude 39.9 give center=116.4,39.9.
            val url = "https://api.map.baidu.com/staticimage?width=350&height=200&zoom=17&center=" +
                    "${longitude},${latitude}&markers=${longitude},${latitude}&markerStyles=A,,0x5677FC"
            ImageLoadUtils.loadImageSizeRange(mContext, url, R.drawable.im_ease_location_msg, R.drawable.im_ease_location_msg, mImageLocation)
            mAddress.text = desc
            mPlaceName.text = title
        }
    }


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        locationView.setOnLongClickListener {
            val menuList = ArrayList<MenuBean>()
            //赋值 长按 弹窗
            collectMenuList(menuList)
            getViewModel(ImViewModel::class.java).msgLongClickLiveData().value =
                ViewFlagHolder(menuList, msgLayout, mData?.isSelfSend())
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        locationView.setOnClickListener {
            // Clicks that isFastClick reports within its 800 ms window are ignored, which prevents
            // the map screen from being opened twice.
            if (!ClickUtils.ClickThrottle.isFastClick(800)) {
                val intent = Intent(mContext, PositionActivity::class.java)
                val locationElem = mLocationElem
                locationElem?.apply {
                    intent.putExtra("title", title)
                    intent.putExtra("address", desc)
                    intent.putExtra("latitude", latitude)
                    intent.putExtra("longitude", longitude)
                    mContext.startActivity(intent)
                }
            }
        }
    }


}
