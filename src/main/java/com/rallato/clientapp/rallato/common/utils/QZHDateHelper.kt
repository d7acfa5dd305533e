/*
 * Cuts date-time strings down to their date part, first replacing "/" separators when asked. For
 * example, "a/b/c 10:00" with "-" becomes "a-b-c". Both results then pass through formatStr.
 */
package com.rallato.clientapp.rallato.common.utils

import com.rallato.clientapp.vendor.utils.formatStr

class QZHDateHelper {

    companion object {

        /**
         * 将日期中的/替换为newSplitStr，并去掉空格后的时间部分
         */
        fun formatDateWithSplit(date: String?, newSplitStr: String): String {
            return date?.replace("/", newSplitStr)?.substringBefore(" ").formatStr()
        }

        /**
         * 去掉日期中空格后的时间部分
         */
        fun formatDate(date: String?): String {
            return date?.substringBefore(" ").formatStr()
        }


    }
}
