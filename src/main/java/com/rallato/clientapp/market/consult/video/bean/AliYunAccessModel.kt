/*
 * Holds four nullable string fields, all starting null, plus a nested wrapper that carries one
 * instance as the data of a Bean response.
 */
package com.rallato.clientapp.market.consult.video.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

class AliYunAccessModel:IApiBean {
    class AliYunAccessModelWrapper(data : AliYunAccessModel):Bean<AliYunAccessModel>(){
        override var data: AliYunAccessModel = data
    }

    private var securityToken:String? = null
    private var accessKeySecret:String? = null
    private var accessKeyId:String? = null
    private var expiration:String? = null

}
