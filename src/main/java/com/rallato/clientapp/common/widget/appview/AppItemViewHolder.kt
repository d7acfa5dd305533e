/*
 * Binds IAppItemData to an app item row: initView binds the views, update sets the icon, title,
 * right image and background, and a click posts the item to a shared SimpleViewModel. The data
 * object can take over the title and right image through callbacks whose Boolean results choose
 * the fallback and the visibility.
 */
package com.rallato.clientapp.common.widget.appview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.R2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.isBlankOrNull
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

@SuppressWarnings("unchecked")
class AppItemViewHolder(patent: ViewGroup, layout: Int = R.layout.common_app_view_item) :
    BaseViewHolder<AppItemViewHolder.IAppItemData>(patent, layout) {

    @BindView(R2.id.icon)
    lateinit var appIconView: ImageView
    @BindView(R2.id.name_tv)
    lateinit var name_tv: TextView
    @BindView(R2.id.rightImg)
    lateinit var rightImg: ImageView
    @JvmField
    @BindView(R2.id.item_bg)
    var connterView: View? = null

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // Each click replaces the live data value with a new Event under the fixed key
            // AppItemViewHolder_item_click_action, carrying mData.
            getViewModel(SimpleViewModel::class.java)
                .eventLiveData
                .value = Event("AppItemViewHolder_item_click_action", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // update reads the lateinit views, so this bind must run before any update.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IAppItemData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A non-blank URL loads with defaultIcon as its fallback; otherwise defaultIcon itself is
        // loaded.
        if (!data.iconUrl.isBlankOrNull()) {
            ImageLoadUtils.loadImageSizedNoTransform(
                rootView().context,
                data.iconUrl,
                data.defaultIcon,
                appIconView
            )
        } else {
            ImageLoadUtils.loadIdSizedImage(rootView().context, data.defaultIcon,data.defaultIcon, appIconView)
        }
        // A false return means the data left the title to this holder; a blank or null appName
        // then clears the text so a recycled row shows no old name.
        if (!data.doActionTitle(name_tv)){
            //如果子类不做处理，就使用默认的
            if (!data.appName.isBlankOrNull()) {
                name_tv.text = data.appName
            } else {
                name_tv.text = ""
            }

        }
        // 0 means no resource, so the previous image is kept; visibility is still set below from
        // doActionRightImg.
        if (data.rightIconId != 0) {
            rightImg.setImageResource(data.rightIconId)
        }

        data.itemBg(connterView)
        rightImg.setVisible(data.doActionRightImg(rightImg))
    }


    interface IAppItemData : HolderMetaDataProvider {
        val appName: String
        val iconUrl: String
        val defaultIcon: Int
        val rightIconId: Int
        fun itemBg(view: View?)
        fun doActionTitle(textView: TextView):Boolean
        fun doActionRightImg(imageView: ImageView):Boolean
    }

    companion object
}
