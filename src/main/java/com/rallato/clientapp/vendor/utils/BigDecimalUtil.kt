package com.rallato.clientapp.vendor.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact money arithmetic ([UtilBigDecimal]) in the forms the callers use. */
class BigDecimalUtil {
    companion object {
        /** count × price without binary rounding, e.g. (3, 0.1) -> 0.3. */
        @JvmStatic
        fun multiply(count: Number, price: Number): BigDecimal =
            UtilBigDecimal.multiplyDoubles(count.toDouble(), price.toDouble())

        @JvmStatic
        fun calculate(first: String, second: String): BigDecimal = UtilBigDecimal.multiplyStrings(first, second)

        /** first ÷ second to two places, half up; "" counts as 0. */
        @JvmStatic
        fun divide(first: String, second: Any?): BigDecimal {
            val a = BigDecimal(first.ifBlank { "0" })
            val b = BigDecimal(second?.toString()?.ifBlank { "1" } ?: "1")
            return a.divide(b, 2, RoundingMode.HALF_UP)
        }
    }
}
