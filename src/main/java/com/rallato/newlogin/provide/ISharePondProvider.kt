package com.rallato.newlogin.provide

import com.alibaba.android.arouter.facade.template.IProvider

/** Data that one login screen leaves for the next, under a key. */
interface ISharePondProvider<T> : IProvider {
    fun getShareData(key: String): T?

    fun putShareData(key: String, data: T)

    fun clear()
}
