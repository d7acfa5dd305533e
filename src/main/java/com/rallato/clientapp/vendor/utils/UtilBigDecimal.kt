/*
 * Multiplies two numbers exactly as BigDecimal, from decimal strings or doubles, without rounding.
 */
package com.rallato.clientapp.vendor.utils

import java.math.BigDecimal

class UtilBigDecimal{
    companion object {

        fun multiplyStrings(v1: String, v2: String): BigDecimal {
            val b1 = BigDecimal(v1)
            val b2 = BigDecimal(v2)
            return b1.multiply(b2)
        }

        fun multiplyDoubles(v1: Double, v2: Double): BigDecimal {

            // valueOf goes through the double's string form, so 0.1 stays 0.1.
            val b1 = BigDecimal.valueOf(v1)
            val b2 = BigDecimal.valueOf(v2)
            return b1.multiply(b2)
        }
    }
}
