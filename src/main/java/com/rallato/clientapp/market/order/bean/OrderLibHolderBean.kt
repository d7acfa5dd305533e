/*
 * Holds one order record's fields and checks whether the logged-in user owns it. The nested
 * wrapper carries a record as the data of a Bean.
 */
package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.newlogin.api.IQzdLoginHelperProvider

class OrderLibHolderBean:IApiBean {
    var itemNumber:Int = 0
    var orderStatus:Int = 0
    var amountMoney:String = ""
    var orderNumber:String = ""
    var productTypeCode:String = ""
    var identifier:String = ""
    var createTime:String = ""
    private var isSelect:Boolean = false

    fun isOwnOrder():Boolean{
        // Returns false for a blank or null identifier before asking the login helper for the user
        // id; otherwise the order counts as own only on an exact match.
        return !CheckUtils.isBlankOrNull(identifier) && identifier == IQzdLoginHelperProvider.getLoginHelperProvider().getUserId()
    }


    class OrderLibHolderBeanWrapperBean(data: OrderLibHolderBean):Bean<OrderLibHolderBean>(){
        override var data: OrderLibHolderBean = data
    }
}
