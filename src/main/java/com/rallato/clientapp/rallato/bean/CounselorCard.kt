/*
 * An API bean for one counselor card. Counts default to 0 and texts to null when the server omits
 * them; the nested wrapper carries a list response.
 */
package com.rallato.clientapp.rallato.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.serverapply.bean.ExpertiseModel

/**
 * A counselor (顾问) of one professional module: "1" 项目, "2" 专利, "3" 商标, "4" 版权.
 */
open class CounselorCard : IApiBean {
    var consultantId: Long = 0
    var professionalModule: String? = null
    var username: String? = null
    var expertise: String? = null
    var expertiseView: List<ExpertiseModel>? = null
    /** 关注数 */
    var concern: Long = 0
    /** 咨询数 */
    var consultantion: Long = 0
    /** 从业年限 */
    var employmentLength: Int = 0
    var headPortrait: String? = null
    /** 身份（如 "专利代理顾问"） */
    var identitys: String? = null

    /**
     * The list response's wrapper, whose data holds the counselor cards.
     */
    class CounselorCardModelWrapperBean(override var data: List<CounselorCard>) : Bean2<CounselorCard>()
}
