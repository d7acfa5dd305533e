/*
 * One custom field as plain nullable strings; it is Serializable so field lists can be put into an
 * Intent or Bundle.
 */
package com.rallato.clientapp.org.addMember.bean

import java.io.Serializable

/**
 * 企业自定义的成员字段：名称和填写的值。
 */
class OptionModel : Serializable {
    var id: String? = null
    var name: String? = null
    var value: String? = null
}
