package com.rallato.clientapp.common.market.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The company's extended information that a project evaluation fills in; only its presence is read
 * (it tells that the evaluation is done).
 */
class ProjectEvaluateBean : IApiBean
