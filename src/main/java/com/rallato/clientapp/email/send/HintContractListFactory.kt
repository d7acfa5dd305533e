/*
 * Each call returns a new empty ArrayList of contact hint wrappers, so no list instance is shared.
 */
package com.rallato.clientapp.email.send

import com.rallato.clientapp.email.send.bean.EmailHintContractWrapBean
import java.util.ArrayList

/**
 * 每次调用返回一个新的空联系人提示列表
 */
private object HintContractListFactory : () -> List<EmailHintContractWrapBean> {

    override fun invoke(): List<EmailHintContractWrapBean> = ArrayList()
}
