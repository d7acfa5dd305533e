package com.rallato.clientapp.widget.webview.bean

/** A chosen person, as the page receives it. */
class Person {
    var userId: String? = null
    var companyId: String? = null
    var userIcon: String? = null
    var userName: String? = null
}
