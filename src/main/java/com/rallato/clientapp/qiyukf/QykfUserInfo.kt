package com.rallato.clientapp.qiyukf

/** One key/value entry of the user description sent to customer service. */
class QykfUserInfo(val key: String, val value: String?)
