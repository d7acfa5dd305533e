/*
 * Maps numeric codes to display values: a level becomes a text colour, and a service type becomes
 * a start-time or end-time label.
 */
package com.rallato.clientapp.rallato.common.utils

import android.graphics.Color
import com.rallato.clientapp.common.common.utils.AppMetaData
import kotlin.math.abs

class QzdCommonUtil {

    companion object {

        // 按级别的绝对值取颜色
        fun getColorByLevel(digest: Int): Int {
            // Because abs is taken, -2 and 2 share the theme colour, while 0 and anything beyond 4
            // fall through to #222222.
            return when (abs(digest)) {
                1 -> Color.parseColor("#FEA531")  //  橙色
                // The theme colour string is read from AppMetaData and parsed on every call.
                2 -> Color.parseColor(AppMetaData.getThemeColor())
                3 -> Color.parseColor("#36BBA4")  //  绿色
                4 -> Color.parseColor("#999999")
                else -> Color.parseColor("#222222")
            }
        }

        /**
         * Types 1 and 4 get the product wording. Types 2 and 3, null and any other value get the
         * service wording.
         */
        fun getStartTimeLabel(serviceType: Int?): String {
            return when (serviceType) {
                1 -> "产品起始时间"
                4 -> "产品起始时间"
                2 -> "服务起始时间"
                3 -> "服务起始时间"
                else ->  "服务起始时间"
            }
        }


        /**
         * This uses the same split as getStartTimeLabel: 1 and 4 are product, and every other
         * value, null included, is service.
         */
        fun getEndTimeLabel(serviceType: Int?): String {
            return when (serviceType) {
                1 -> "产品截止时间"
                4 -> "产品截止时间"
                2 -> "服务截止时间"
                3 -> "服务截止时间"
                else ->  "服务截止时间"
            }
        }
    }


}
