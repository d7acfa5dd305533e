/*
 * Builds the single "all" trademark status entry with status "100", checked only when
 * defaultChoose is 100. For example, 100 gives checked true and 0 gives false.
 */
package com.rallato.clientapp.rallato.serviceprogress

import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean

class TrademarkStatusUtil {
    companion object {
        fun createStatus(defaultChoose: Int): TrademarkStatusBean {
            val all = TrademarkStatusBean(
                name = "全部",
                status = "100",
                checked = defaultChoose == 100
            )
            return all
        }
    }
}
