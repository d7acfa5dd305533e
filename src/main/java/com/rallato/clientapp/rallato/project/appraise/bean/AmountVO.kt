/*
 * Holds province, city and applied amount as strings that start empty.
 */
package com.rallato.clientapp.rallato.project.appraise.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

class AmountVO : IApiBean {
    /**
     * 注册地址->省
     */
    var provinceName = ""

    /**
     * 注册地址->市
     */
    var cityName = ""

    /**
     * 申请金额
     */
    var applyAmount = ""

    /**
     * Carries an AmountVO as the overridden data of Bean<AmountVO>.
     */
    class WrapperAmountVOBean(
        override var data: AmountVO
    ) : Bean<AmountVO>()
}
