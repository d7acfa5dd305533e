/*
 * Holds fixed order type, status and source codes in a companion object and exposes them only
 * through getters. The private vars are not reassigned anywhere in the class, so each getter
 * returns its initial value.
 */
package com.rallato.clientapp.market

class MarkOrderCommon {

    companion object {

        // 当前的订单类型
        private var orderTypeCode: String = "45"
        // 当前的订单状态
        private var orderStatusCode: String = "-1"
        // 订单的来源
        private var orderSourceCode: Int = 2002

        /**
         * 获取订单来源
         */
        fun getOrderSourceCode():Int{
            return orderSourceCode
        }

        /**
         * 获取订单状态
         */
        fun getOrderStatusCode():String{
            return orderStatusCode
        }

        /**
         * 获取订单类型
         */
        fun getOrderTypeCode():String{
            return orderTypeCode
        }
    }
}
