package com.rallato.client.identification.bean

/**
 * A company's certification state: [hasAuthentication] 0 none, 1 in review, 2 certified, 3 refused (4 and 5
 * the same for a higher level); [authType] and [hasAuthLevel] name the level reached; [authError] marks a
 * refused request that may be sent again.
 */
class AuthLevelStatusBean {
    var hasAuthentication: Int? = null
    var authType: Int? = null
    var hasAuthLevel: Int? = null
    var authError: Boolean = false
}
