/*
 * Wraps a CompareTargetBean as a list row with a check box and a text title. The checked state
 * lives in the bean, not the row: reading cvhChecked returns the bean's flag, and setting it
 * updates the bean and writes it through the pond so the choice is saved. The title colour follows
 * that flag.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare.holder

import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.rallato.CheckViewCheckBoxMetaData
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class BICompareTargetHolderBean(val compareTargetBean: CompareTargetBean) :
    HolderBean,
    SimpleTextHolder.ISimpleTextData, ICheckViewData {

    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> by lazy {
        CheckViewCheckBoxMetaData()
    }

    /**
     * Copied once when the row is built, so later name changes on the bean do not show here.
     */
    override var stName: CharSequence = compareTargetBean.name
    override var cvhEnable: Boolean = true
    /**
     * The getter reads the bean, so the backing field set below never decides the returned value.
     */
    override var cvhChecked: Boolean = false
        get() = compareTargetBean.checked
        set(value) {
            compareTargetBean.checked = value
            QzdRouterHelper.getBIComparePond()
                .serializeLocal(compareTargetBean)
            field = value
        }


    override fun stHandleTitleView(view: TextView) {
        if (cvhChecked) {
            // common_3e59cc marks a checked target; every other row uses common_222.
            view.setTextColor(view.context.resources.getColor(R.color.common_3e59cc))
        } else {
            view.setTextColor(view.context.resources.getColor(R.color.common_222))
        }
    }
}
