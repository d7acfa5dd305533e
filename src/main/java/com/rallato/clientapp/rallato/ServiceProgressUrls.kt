package com.rallato.clientapp.rallato

/**
 * Backend paths of the service-progress screens (state cards of the channels, recommended services).
 */
object ServiceProgressUrls {
    /** 专利服务进度状态卡片 */
    const val patentListUrl = "/qzd-bff-app/qzd/v1/ips/patent/stateCard"

    /** 商标服务进度状态卡片 */
    const val trademarkListUrl = "/qzd-bff-app/qzd/v1/ips/trademark/stateCard"

    /** 版权服务进度状态卡片 */
    const val copyRightListUrl = "/qzd-bff-app/qzd/v1/ips/copyright/stateCard"

    /** 政策扶持服务进度状态卡片 */
    const val policyStateCardUrl = "/qzd-bff-app/qzd/v1/policy/stateCard"

    /** 推荐的知识产品服务 */
    fun getRecommendDetailUrl(): String = "/qzd-bff-app/qzd/v1/product/recommend/multipleDetail"
}
