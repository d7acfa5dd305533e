package com.rallato.clientapp.widget.webview.bean

/** A page's request to choose people from the address book: its callback and the people already chosen. */
class OpenAddressBookModel {
    var callBackMethod: String? = null
    var choosedUserIds: List<Any>? = null
}
