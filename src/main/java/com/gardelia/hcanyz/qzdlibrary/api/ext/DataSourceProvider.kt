/*
 * ARouter provider that builds an Observable of DATA from an operation name and parameter map.
 */
package com.gardelia.hcanyz.qzdlibrary.api.ext

import com.alibaba.android.arouter.facade.template.IProvider

import io.reactivex.Observable

interface DataSourceProvider: IProvider {
    fun <DATA> create(opName: String, params: Map<String, Any>): Observable<DATA>
}
