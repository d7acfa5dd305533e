/*
 * Orders EmailDetailBean items newest sendDate first by swapping compareValues arguments; beans
 * with null send dates sort last.
 */
package com.rallato.clientapp.email.utils

import com.rallato.greendao.email.EmailDetailBean

/**
 * @description 对邮件实体Bean，将其按照发送时间倒序排序
 */
class SendDateComparator<T>: Comparator<T> {

    override fun compare(o1: T , o2: T): Int {
        return compareValues((o2 as EmailDetailBean).sendDate, (o1 as EmailDetailBean).sendDate)
    }

}
