/*
 * Wrapper response bean whose data property holds a ProjectEvaluateBean.
 */
package com.rallato.clientapp.common.market.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

class ProjectEvaluateWrapperBean(override var data: ProjectEvaluateBean) : Bean3<ProjectEvaluateBean>()
