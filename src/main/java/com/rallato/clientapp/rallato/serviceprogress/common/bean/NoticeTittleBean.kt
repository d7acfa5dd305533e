/*
 * Fills up to three TextViews of a column item from three title strings, one handler per view.
 * Each handler writes only when its string is non-empty, setting the text size in raw pixels from
 * the common_28 dimension, and returns whether it wrote.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import android.util.TypedValue
import android.widget.TextView
import com.rallato.clientapp.rallato.ColumItemMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ColumItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Second and third titles default to empty, so a bean built with one string fills only the first
 * view.
 */
class NoticeTittleBean (var firstTittleStr:String,var secondTittleStr:String="",var thirdTItleStr:String="",override var bgColor:Int) :ColumItemViewHolder.IColumsData {
    override val holderMetaData: HolderMetaData<ColumItemViewHolder.IColumsData, ColumItemViewHolder> = ColumItemMetaData()

    override fun handleFirstTextView(view: TextView): Boolean {
        val check = firstTittleStr.isNotEmpty()
        if (check){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimensionPixelSize(R.dimen.common_28).toFloat())
            view.text = firstTittleStr
        }
        // False means this view got no text; the view keeps whatever size and text it already had.
        return check
    }

    override fun handleSecondeTextView(view: TextView): Boolean {
        val check = secondTittleStr.isNotEmpty()
        if (check){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimensionPixelSize(R.dimen.common_28).toFloat())
            view.text = secondTittleStr
        }
        return check
    }

    override fun handleThirdTextView(view: TextView): Boolean {
        val check = thirdTItleStr.isNotEmpty()
        if (check){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimensionPixelSize(R.dimen.common_28).toFloat())
            view.text = thirdTItleStr
        }
        return check
    }
}
