/*
 * Keeps organization state in a companion object, so every caller shares one mutable list of
 * current company organizations, an entrance value only this class can set, and a version check.
 */
package com.rallato.clientapp.org

import android.content.Context
import com.rallato.clientapp.org.home.bean.UserCurrentCompanyOrgBean
import com.rallato.clientapp.vendor.utils.isVersionOrLater

/**
 * 组织架构常量
 *
 */
class OrgConstant {
    companion object {

        var entrance = "entrance"
            private set
        // 用户当前使用的所有组织实体
        val currentCompanyOrgs = mutableListOf<UserCurrentCompanyOrgBean>()

        fun checkOrgAccess(context: Context): Boolean {
            return context.isVersionOrLater(0, 8, 0)
        }
    }
}
