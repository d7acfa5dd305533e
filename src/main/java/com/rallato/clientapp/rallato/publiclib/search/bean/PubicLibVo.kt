/*
 * A search-result item for a public library list that can be parsed as an API bean and shown as a
 * common item row. The title falls back to firmName when empty, and the project and task getters
 * fall back to itemName and headline. comKVList turns the non-empty ones into up to two grey
 * key–value rows with a shared view callback. The nested wrapper types a list of these items.
 */
package com.rallato.clientapp.rallato.publiclib.search.bean

import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVLeftMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.holders.searchCommandRequest
import com.rallato.clientapp.vendor.utils.toDisplayText
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class PubicLibVo : IApiBean, CommonItemHolder.ICommonData {
    // 公共库提供的公司名。
    var firmName: String? = null

    // 1.课题："headline" 有值
    // 2.项目："itemName" 有值。
    var headline: String? = null

    // 1.课题："headline" 有值
    // 2.项目："itemName" 有值。
    var itemName: String? = null

    override var defaultResId: Int? = null

    // 为空时取 firmName。
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else firmName.toDisplayText()

    override val holderMetaData: HolderMetaData<*, *> =
        searchCommandRequest

    override var isShowBottomLine: Boolean = true

    /**
     * Shared by both rows; recolours only the value view and returns true.
     */
    private val kvHandleViewFun: (textViewK: TextView, textViewV: TextView) -> Boolean =
        { _, value ->
            value.setTextColor(value.resources.getColor(R.color.common_7d7d7d))
            true
        }

    /**
     * Reads through the fallback getters; for example, proJetTitle "" with itemName "A" and
     * taskTitle null with headline null yields one row, "项目：" to "A".
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData>? = ArrayList<CommonKVHolder.ICommonKVData>().apply {
        proJetTitle?.takeIf { it.isNotEmpty() }?.also {
            add(
                CommonKVHolder.CommonKVData(
                    "项目：" to it,
                    holderMetaData = commonKVLeftMetaData,
                    handleViewFun = kvHandleViewFun
                )
            )
        }
        taskTitle?.takeIf { it.isNotEmpty() }?.also {
            add(
                CommonKVHolder.CommonKVData(
                    "课题：" to it,
                    holderMetaData = commonKVLeftMetaData,
                    handleViewFun = kvHandleViewFun
                )
            )
        }
    }

    /**
     * Runs the interface's default title binding first, then caps it at one line.
     */
    override fun comTitle(textView: TextView) {
        super.comTitle(textView)
        textView.maxLines = 1
    }

    // 为空时取 itemName。
    var proJetTitle: CharSequence? = null
        get() = field?.takeIf { it.isNotEmpty() } ?: itemName

    // 为空时取 headline。
    var taskTitle: CharSequence? = null
        get() = field?.takeIf { it.isNotEmpty() } ?: headline

    class PubicLibVoWrapperBean : ListBean<PubicLibVo>()
}
