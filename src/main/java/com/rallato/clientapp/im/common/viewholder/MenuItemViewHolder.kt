/*
 * Shows a MenuBean's text in a list row, and a click on the row publishes the bound bean to the
 * menu-click LiveData of ImViewModel. initView has to run before update because it assigns the
 * lateinit menuTv.
 */
package com.rallato.clientapp.im.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ImViewModel
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class MenuItemViewHolder(parent: ViewGroup) :
    BaseViewHolder<MenuBean>(parent, R.layout.item_menu_layout) {

    private lateinit var menuTv: TextView

    override fun update(data: MenuBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        menuTv.text = data.menuStr
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        menuTv = rootView.findViewById(R.id.menu_tv)
        rootView.setOnClickListener {
            // A click before any data is bound does nothing.
            mData?.let {
                getViewModel(ImViewModel::class.java).menuClickLiveData().value = it
            }
        }
    }
}
