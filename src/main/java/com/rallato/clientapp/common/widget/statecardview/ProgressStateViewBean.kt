/*
 * Models a progress card as one header, StateTypeBean, plus an ordered list of StateItemBean rows
 * that the outer class builds up through its add methods. Each row is a HolderBean rendered by
 * CommonTxtAndTextViewHolder. Its first text is count and its second text is showName, a label
 * derived from serviceBranchType and caseStatus. A row chooses its holder metadata, with or
 * without a line, from isShowLineSpaceMetaData each time the metadata is read.
 */
package com.rallato.clientapp.common.widget.statecardview

import android.widget.TextView
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.CommonTxtAndTextViewHolder
import com.rallato.clientapp.common.widget.simple.CommonTxtAndTextViewHolder.ITxtAndTextData
import com.rallato.clientapp.common.widget.simple.commonUpDownTextAndTextHasLineMetaData
import com.rallato.clientapp.common.widget.simple.commonUpDownTextAndTextMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ProgressStateViewBean : IApiBean {

    /**
     * Created on first access and then kept as the same instance. The add methods change it in
     * place rather than replacing it.
     */
    val progressStateBeans: MutableList<StateItemBean> by lazy { ArrayList<StateItemBean>() }

    var stateType: StateTypeBean? = null

    /**
     * Fixes the header type code at 8197 and leaves stateOprationName null.
     */
    constructor(stateTypeName: String? = null) {
        this.stateType = StateTypeBean(
            8197,
            stateTypeName
        )
    }

    constructor(
        stateType: Int,
        stateTypeName: String? = null,
        stateOprationName: String? = null
    ) {
        this.stateType = StateTypeBean(stateType, stateTypeName, stateOprationName)
    }


    fun addStateBean(stateBean: StateItemBean) {
        progressStateBeans.add(stateBean)
    }

    /**
     * The index must lie in 0..size, or ArrayList throws IndexOutOfBoundsException.
     */
    fun addStateBean(index: Int, stateBean: StateItemBean) {
        progressStateBeans.add(index, stateBean)
    }

    fun addStateBeans(stateBeans: List<StateItemBean>) {
        // Replaces the list rather than appending to it, so passing an empty list empties the
        // card.
        progressStateBeans.clear()
        progressStateBeans.addAll(stateBeans)
    }


    /**
     * 子项
     *
     * @property defaultId Int
     */
    class StateItemBean constructor(
        var defaultId: Int = 0,
    ) : IApiBean, HolderBean, ITxtAndTextData {


        /**
         * 是否展示底部分割线
         *
         * true - 是
         * false - 不是
         */
        var isShowLineView = false

        /**
         * 业务分支类型
         */
        var serviceBranchType = 0

        /**
         * 案件阶段
         */
        var caseStatus: Int? = null

        /**
         * 数量
         */
        override var firstText: String = "0"
            get() = count

        /**
         * 数量字体颜色，为 0 时使用默认颜色
         */
        var countColor = 0

        /**
         * 数据是否有变化
         */
        var haveDataChange = false

        /**
         * 是否使用带分割线的样式
         */
        var isShowLineSpaceMetaData = false

        /**
         * 显示案件阶段名称
         */
        override var secondText: String = ""
            get() = showName


        /**
         * 案件阶段名称
         */
        var caseStatusName: String = ""

        /**
         * 数量
         */
        var count: String = ""

        /**
         * Delegates to metaData, which is recomputed on every read. Changing
         * isShowLineSpaceMetaData therefore changes the layout picked on the next bind.
         */
        override val holderMetaData: HolderMetaData<ITxtAndTextData, CommonTxtAndTextViewHolder>
            get() = metaData

        val metaData: HolderMetaData<ITxtAndTextData, CommonTxtAndTextViewHolder>
            get() {
                return if (isShowLineSpaceMetaData) {
                    commonUpDownTextAndTextHasLineMetaData
                } else {
                    commonUpDownTextAndTextMetaData
                }
            }


        /**
         * The divider follows isShowLineView only. It is independent of isShowLineSpaceMetaData,
         * which picks the metadata.
         */
        override fun handleSpaceLineView(): Boolean {
            return isShowLineView
        }


        override fun handleFirstTextView(firstTv: TextView) {
            // A countColor of 0 means use the common_3e59cc resource color. Any nonzero value is
            // applied directly as a color int.
            firstTv.setTextColor(if (countColor == 0) firstTv.context.resources.getColor(R.color.common_3e59cc) else countColor)
        }


        /**
         * 展示文案
         */
        val showName: String
            get() = when (serviceBranchType) {
                // For these branch types the label is caseStatusName only when caseStatus is set.
                // For example, serviceBranchType 65538 with caseStatus null gives "".
                65537, 65538, 65539, 65540, 65542 -> {
                    if (caseStatus != null) caseStatusName else ""
                }
                // This branch ignores caseStatusName and maps caseStatus 2, 3, 5 and 15 to fixed
                // labels. Any other status, or null, gives "".
                65541 -> {
                    when (caseStatus) {
                        2 -> {
                            "专利"
                        }
                        3 -> {
                            "商标"
                        }
                        5 -> {
                            "政府扶持"
                        }
                        15 -> {
                            "版权"
                        }
                        else -> {
                            ""
                        }
                    }
                }

                else -> {
                    ""
                }
            }

    }

    /**
     * A plain header holder. Both constructors of the outer class fill it, and every field stays
     * mutable afterwards.
     */
    class StateTypeBean constructor(
        /**
         * 阶段类型
         */
        var stateType: Int,
        /**
         * 名称
         */
        var stateTypeName: String? = null,
        /**
         * 操作类型
         */
        var stateOprationName: String? = null
    ) : IApiBean
}
