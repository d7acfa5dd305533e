/*
 * Parses a case's progress nodes and exposes each FlowTrackBean through
 * ProgressViewHolder.IProgressData so the progress holder can draw it. Every text getter maps a
 * missing value to an empty string. The time is formatted with DateUtils2.formatDate only when
 * nodeTime is present.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.ProgressMetaData
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProgressViewHolder
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 案件的进度节点（详情里 allPreNodeInfo 的 JSON），最新的节点在前。
 */
class TrademarkProgressBean : IApiBean {
    var flowTrackList: List<FlowTrackBean>? = null

    class FlowTrackBean : IApiBean, ProgressViewHolder.IProgressData {
        var nodeName: String? = null
        var nodeTime: Long? = null
        var nodeState: String? = null
        var nodeRemark: String? = null
        /** 当前（最新）节点 */
        var currentSate: Boolean = false
        /** 最后（最早）节点 */
        var lastState: Boolean = false

        override val isLastState: Boolean
            get() = lastState
        override val isCurrentSate: Boolean
            get() = currentSate
        override val progressStateTime: String
            get() = nodeTime?.let { DateUtils2.formatDate(it) } ?: ""
        override val progressTitleName: String
            get() = nodeName ?: ""
        override val state: String
            get() = nodeState ?: ""
        override val progress2State: String
            get() = nodeRemark ?: ""

        /**
         * A new ProgressMetaData on each read binds the node to ProgressViewHolder.
         */
        override val holderMetaData: HolderMetaData<*, *>
            get() = ProgressMetaData()
    }
}
