/*
 * Builds display strings from a possibly null UserDetail, each picking the first non-empty of two
 * fields and falling back to an empty string, never null.
 */
package com.rallato.clientapp.im.common

import com.rallato.clientapp.qim.api.common.bean.UserDetail

object UserNameUtil {

@JvmStatic
fun displayName(userDetail:UserDetail?): String {
    var name = ""
    if (userDetail != null) {
        val positionName = userDetail.username
        val nickName = userDetail.nickName
        // username wins over nickName; a user with only a nickName shows that.
        if (!positionName.isNullOrEmpty()) {
            name = positionName
        } else if (!nickName.isNullOrEmpty()) {
            name = nickName
        }
    }
    return name
}

@JvmStatic
fun companyDisplayName(userDetail:UserDetail?): String {
    var name = ""
    if (userDetail != null) {
        val simpleName = userDetail.company?.companySimpleName
        val fullName = userDetail.company?.companyName
        // The short company name wins over the full one.
        if (!simpleName.isNullOrEmpty()) {
            name = simpleName
        } else if (!fullName.isNullOrEmpty()) {
            name = fullName
        }
    }
    return name
}

@JvmStatic
fun displayNameWithAlias(userDetail:UserDetail?): String {
    var name = ""
    if (userDetail != null) {
        val positionName = userDetail.username
        val nickName = userDetail.nickName
        // Both present gives username "Li" and nickName "Max" as "Li(Max)"; with only one present,
        // that one alone.
        if (!positionName.isNullOrEmpty() && !nickName.isNullOrEmpty()){
            name = positionName + "(" + nickName + ")"
        } else if (!positionName.isNullOrEmpty() && nickName.isNullOrEmpty()) {
            name = positionName
        } else if (positionName.isNullOrEmpty() && !nickName.isNullOrEmpty()) {
            name = nickName
        }
    }
    return name
}
}
