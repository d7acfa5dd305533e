/*
 * Holds one case-count tile: a count shown as the first text and a name shown as the second, both
 * drawn by a shared two-text view holder. The holder metadata is picked each time it is read,
 * based on whether a separator line is shown. The styling hooks dim and shrink the texts when the
 * user lacks permission.
 */
package com.rallato.clientapp.fragments.workbenchfragment.bean

import android.util.TypedValue
import android.widget.TextView
import com.rallato.clientapp.R
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.CommonTxtAndTextHaveSignViewHolder
import com.rallato.clientapp.common.widget.simple.commonUpDownTextAndTextHaveSignHasLineMetaData
import com.rallato.clientapp.common.widget.simple.commonUpDownTextAndTextHaveSignMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CaseShowItemBean: IApiBean, HolderBean, CommonTxtAndTextHaveSignViewHolder.ITxtAndTextData {

    /**
     * Drives both the metadata choice and handleSpaceLineView, so the layout with a line and the
     * line flag always agree.
     */
    var isShowLineSpaceMetaData = false
    /**
     * 案件数量
     */
    var count = 0
    /**
     * 案件名称
     */
    var name: String = ""
    var typeCode: String = ""
    var havePermission: Boolean = true

    private fun getMetaData(): HolderMetaData<CommonTxtAndTextHaveSignViewHolder.ITxtAndTextData, CommonTxtAndTextHaveSignViewHolder> {
        return if(isShowLineSpaceMetaData) {
            commonUpDownTextAndTextHaveSignHasLineMetaData
        } else {
            commonUpDownTextAndTextHaveSignMetaData
        }
    }

    /**
     * Computed on every read rather than stored, so changing isShowLineSpaceMetaData later
     * switches which metadata the adapter sees.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = getMetaData()
    var haveChangeData: Boolean = false

    /**
     * The getter always returns false and writes are discarded; haveChangeData is a separate field
     * not tied to this property.
     */
    override var haveChange: Boolean
        get() = false
        set(value) {}

    /**
     * The base styling runs first, so these settings override it: white at common_36 with
     * permission, semi-transparent at the smaller common_24 without.
     */
    override fun handleFirstTextView(firstTv: TextView) {
        super.handleFirstTextView(firstTv)
        if (havePermission) {
            firstTv.setTextColor(firstTv.context.resources.getColor(R.color.common_white))
            firstTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                firstTv.context.resources.getDimension(R.dimen.common_36)
            )
        } else {
            firstTv.setTextColor(firstTv.context.resources.getColor(R.color.common_7fFFFFFF))
            firstTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                firstTv.context.resources.getDimension(R.dimen.common_24)
            )
        }
    }

    override fun handleSecondTextView(secondText: TextView) {
        super.handleSecondTextView(secondText)
        if (havePermission) {
            secondText.setTextColor(secondText.context.resources.getColor(R.color.common_white))
        } else {
            secondText.setTextColor(secondText.context.resources.getColor(R.color.common_7fFFFFFF))
        }
    }

    override fun handleSpaceLineView(): Boolean {
        return isShowLineSpaceMetaData
    }
    /**
     * The backing field is never read. For example, a count of 12000 shows "9999+", 9999 shows
     * "9999", and without permission the fixed 无权限 label replaces any count.
     */
    override var firstText: String = "0"
        get() =  if (havePermission) {
            when {
                count > 9999 -> "9999+"
                else -> count.toString()
            }
        } else {
            "无权限"
        }
    /**
     * Always returns name, so assigning secondText has no visible effect.
     */
    override var secondText: String = ""
        get() = name
}
