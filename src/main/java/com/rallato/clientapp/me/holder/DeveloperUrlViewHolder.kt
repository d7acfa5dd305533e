/*
 * Shows one developer URL option in a list: the URL text plus a check mark that is visible only
 * when the entry is enabled, and posts a click event to the shared SimpleViewModel. The views are
 * looked up once in initView and refilled on every update.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.LinkBean as DeveloperUrlBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 开发者功能：修改URL
 * */
class DeveloperUrlViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<DeveloperUrlBean>(parent, layoutId) {

    private lateinit var mUrlNameTv: TextView
    private lateinit var mCheckedIv: ImageView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // The lambda reads mData when the tap happens, so it sends whichever bean is bound at
            // that moment; any observer must match this exact event name.
            getViewModel<SimpleViewModel>().eventLiveData.value =
                Event("DeveloperUrlViewHolder_click", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mUrlNameTv = rootView.findViewById(R.id.tv_holder_change_url_name)
        mCheckedIv = rootView.findViewById(R.id.iv_holder_change_url_checked)
    }

    override fun update(data: DeveloperUrlBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mUrlNameTv.text = data.url
        mCheckedIv.visibility = if (data.isEnabled) View.VISIBLE else View.GONE
    }

    companion object

}
