/*
 * Models one journal search result for a common list item: raw text fields come from the API,
 * highlight() turns the title, author, affiliation and journal name into spanned copies, and
 * comKVList() shows those copies as label/value rows under a fixed badge. highlight() must run
 * before the rows are built, or their values stay empty.
 */
package com.rallato.clientapp.rallato.journal.search.bean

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
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 *
 *    desc   : 期刊查询bean
 *
 */
class JournalQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {

    var aabo: String? = null

    //作者单位
    var aafo: String? = null
    var aafoSpan: CharSequence? = null

    //作者
    var aao: String? = null
    var aaoSpann: CharSequence? = null

    var afs: String? = null

    //刊物名称
    var ajto: String? = null
    var ajtoSpann: CharSequence? = null

    var akwo: String? = null

    var apy: String? = null

    //标题
    var atio: String? = null

    var avd: String? = null


    var iss: String? = null

    var jid: String? = null

    override var comTitle: CharSequence = ""
        get() {
            // If no title was stored, atio is shown instead; after highlight() the field holds the
            // transformed title, so this fallback stops applying unless the transform returns
            // empty text.
            return if (field.isNotEmpty()) {
                field
            } else {
                atio.orDefault()
            }
        }

    override var defaultResId: Int? = null

    /**
     * Both views must sit in a LinearLayout, or the casts throw; weights 1 and 4 give the label
     * one fifth of the row width and the value four fifths.
     */
    val kvHandleViewFun: (TextView, TextView) -> Boolean = { k: TextView, v: TextView ->
        (k.layoutParams as LinearLayout.LayoutParams).run {
            weight = 1f
        }

        (v.layoutParams as LinearLayout.LayoutParams).run {
            weight = 4f
        }

        true
    }

    val dataId: String
        get() = jid.orDefault("")

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>
        get() = commonChangeHeadMetaData

    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        // Values come from the span fields, not the raw ones, so each row is empty until
        // highlight() has filled them.
        return listOf(
            CommonKVHolder.CommonKVData("作者：" to (aaoSpann ?: ""), handleViewFun = kvHandleViewFun),
            CommonKVHolder.CommonKVData("作者单位：" to (aafoSpan ?: ""), handleViewFun = kvHandleViewFun),
            CommonKVHolder.CommonKVData("期刊名称：" to (ajtoSpann ?: ""), handleViewFun = kvHandleViewFun)
        )
    }

    override var isShowBottomLine: Boolean = true

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // The getter runs first, so an unset title is transformed from atio and the result is
        // stored.
        comTitle = transform(comTitle)
        aaoSpann = transform(aao.orDefault())
        aafoSpan = transform(aafo.orDefault())
        ajtoSpann = transform(ajto.orDefault())
    }

    class JournalQueryWrapperBean : ListBean<JournalQueryBean>()

    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        /**
         * Sets the badge to white "期刊" text on a rounded background with radius 2.
         */
        textView?.also {
            it.text = "期刊"

            it.setTextColor(Color.parseColor("#FFFFFF"))
            it.background = ImageUtil.factory.createRoundDrawable(
                it.resources.getColor(
                    R.color.common_3e59cc
                ), 2f
            )
        }

        return true
    }
}
