/*
 * Model for one standard search result row, filled from the API response and rendered by the
 * common item holder. It supplies the row's title, two key/value lines and the title button style.
 * highlight() stores transformed copies of the title and English name, and comKVList() reads the
 * stored English-name span. The English-name line therefore shows highlighting only if highlight()
 * ran before the list was built.
 */
package com.rallato.clientapp.rallato.standard.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class StandardInQueryBean : IApiBean , CommonItemHolder.ICommonData, SpanColor {
    override var defaultResId: Int? = null
    /**
     * Falls back to "" when sid is null, so callers always get a non-null id.
     */
    val dataId:String
        get() = sid.orDefault("")
    var stic : String? = null
    var tsc : String? = null
    var sn : String? = null
    var ss : String? = null
    var sed : String? = null
    var stio : String? = null
    var sid : String? = null
    var sbd : String? = null
    var stie : String? = null
    var stieSpan : CharSequence? = null

    override var isShowBottomLine : Boolean = true
    /**
     * An empty backing field makes the getter return stic. After highlight() assigns a non-empty
     * transformed title, that value takes precedence.
     */
    override var comTitle : CharSequence = ""
        get() {
            return if (field.length > 0){
                field
            } else {
                stic.orDefault()
            }
        }

    /**
     * Builds a new list on each call. The English-name value is empty until highlight() has set
     * stieSpan, and the date is formatted with "-" as the separator.
     */
    override fun comKVList(): MutableList<CommonKVHolder.ICommonKVData>? {
        return mutableListOf(
                CommonKVHolder.CommonKVData("英文名称：" to (stieSpan ?: ""), handleViewFun = kvHandleViewFun),
                CommonKVHolder.CommonKVData("实施日期：" to QZHDateHelper.formatDateWithSplit(sed,"-"), handleViewFun = kvHandleViewFun))
    }
    /**
     * Gives the key and value weights of 1 and 3.5, so the key takes 1/4.5, about 22% of the row.
     * Both casts throw unless the views sit in a LinearLayout.
     */
    val kvHandleViewFun: (TextView, TextView) -> Boolean = { keyView, valueView ->
        (keyView.layoutParams as LinearLayout.LayoutParams).weight = 1f
        (valueView.layoutParams as LinearLayout.LayoutParams).weight = 3.5f
        true
    }

    /**
     * A null view is skipped, yet true is still returned.
     */
    override fun comHandleTitleTextBt(view: TextView?): Boolean {
        if (view != null) {
            view.text = "其他"
            view.setTextColor(Color.parseColor("#FFFFFF"))
            view.background = ImageUtil.factory.createRoundRectDrawable(view.resources.getColor(R.color.common_3e59cc), 2f)
        }
        return true
    }

    class StandardInQueryWrapperBean : ListBean<StandardInQueryBean>() {

    }

    /**
     * The first call reads comTitle through its getter, so the transform is applied to stic. The
     * English name is always read from raw stie, so repeated calls do not stack transforms on it.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform(comTitle)
        stieSpan = transform(stie.orDefault())
    }

    /**
     * Every instance resolves to the shared commonChangeHeadMetaData on first access.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
        commonChangeHeadMetaData
    }
}
