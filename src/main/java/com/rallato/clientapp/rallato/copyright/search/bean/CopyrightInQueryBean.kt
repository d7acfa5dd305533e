package com.rallato.clientapp.rallato.copyright.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadNoClickMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CopyrightInQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {
    var fullName: String? = null
    var shortName: String? = null
    var firstPubDate: String? = null
    var registerDate: String? = null
    var copyrightOwner: String? = null
    var registerNo: String? = null
    var type: String? = null
    var classifyNo: String? = null
    var versionNo: String? = null
    override var isShowBottomLine: Boolean = true
    var sid: String? = null
    override var defaultResId: Int? = R.drawable.common_rectangle_f5f5f5
    /**
     * An empty backing field means the title is derived from fullName on every read; once a
     * non-empty value is stored, later changes to fullName no longer show.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else StringUtils2.conversion(fullName)
    var copyrightOwnerSpan: CharSequence = ""
        get() = if (field.isNotEmpty()) field else StringUtils2.conversion(copyrightOwner)
    /**
     * Defaults to true, so commonChangeHeadMetaData is used until refreshViewHolderModel(false) is
     * called.
     */
    private var isRootClick = true
    /**
     * Defaults to true, so highlight changes the text unless refreshIsShowHighLight(false) is
     * called first.
     */
    private var isShowHighLight = true

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>
        get() = metaData

    /**
     * Not cached: each read re-checks isRootClick, so a change takes effect on the next read.
     */
    val metaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>
        get() = if (isRootClick) commonChangeHeadMetaData
        else commonChangeHeadNoClickMetaData

    /**
     * 刷新holder的点击事件
     */
    fun refreshViewHolderModel(isRootClick: Boolean) {
        this.isRootClick = isRootClick
    }

    /**
     * 用于刷新是否含有高亮
     */
    fun refreshIsShowHighLight(isShowHighLight: Boolean) {
        this.isShowHighLight = isShowHighLight
    }

    /**
     * The transform receives the current text, including any fallback value; each call transforms
     * the already stored result again. If the transform returns empty text, the getter falls back
     * to the raw field.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        if (isShowHighLight) {
            comTitle = transform(comTitle)
            copyrightOwnerSpan = transform(copyrightOwnerSpan)
        }
    }

    val dataId: String
        get() = StringUtils2.conversion(sid, "")

    /**
     * Spare row width is split 1 : 2.5 between the key and the value views; both views need
     * LinearLayout parameters or the casts throw.
     */
    val kvHandleViewFun: (firstTv: TextView, secondTv: TextView) -> Boolean = { key, value ->
        (key.layoutParams as LinearLayout.LayoutParams).weight = 1f
        (value.layoutParams as LinearLayout.LayoutParams).weight = 2.5f
        true
    }

    /**
     * 设置content的内容：登记日期、著作权人
     */
    override fun comKVList() = mutableListOf<CommonKVHolder.ICommonKVData>(
            CommonKVHolder.CommonKVData(
                    "登记日期：" to QZHDateHelper.formatDateWithSplit(registerDate, "-"),
                    handleViewFun = kvHandleViewFun
            ),
            CommonKVHolder.CommonKVData(
                    "著作权人：" to copyrightOwnerSpan
                    , handleViewFun = kvHandleViewFun
            )
    )

    /**
     * 根据作品类型设置标题标签的文字和背景色
     */
    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        // A null view is skipped, but the method still returns true.
        textView?.let {
            // Only exact matches count, so a null or unknown type goes to the else branch.
            when (type) {
                "软件著作" -> {
                    it.text = "软著"
                    it.background = ImageUtil.factory.createRoundDrawable(Color.parseColor("#53CE7B"), 2.0f)
                }
                "美术" -> {
                    it.text = "美术"
                    it.background = ImageUtil.factory.createRoundDrawable(Color.parseColor("#FFA92B"), 2.0f)
                }
                "文字" -> {
                    it.text = "文字"
                    // This branch and the else branch use the same colour resource and differ only
                    // in their label.
                    it.background = ImageUtil.factory.createRoundDrawable(
                            textView.resources.getColor(R.color.common_3e59cc)
                            , 2.0f)
                }
                else -> {
                    it.text = "其他"
                    it.background = ImageUtil.factory.createRoundDrawable(
                            textView.resources.getColor(R.color.common_3e59cc)
                            , 2.0f)
                }
            }
            // Every branch ends with white text on its coloured background.
            it.setTextColor(Color.parseColor("#FFFFFF"))
        }
        return true
    }

    /**
     * ListBean parameterized with this bean, for responses that carry a list of these results.
     */
    class CopyrightInQueryWrapperBean : ListBean<CopyrightInQueryBean>()
}
