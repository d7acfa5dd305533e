package com.rallato.service.me.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean

/** The expert's activity counts on the me tab: published, followed and collected. */
class BehaviorBean : IApiBean {
    var publishCount: Int = 0
    var attentionCount: Int = 0
    var collectCount: Int = 0
}
