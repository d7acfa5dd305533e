/*
 * Posts the search key as "keyword" to the user search endpoint, parses the reply into the wrapper
 * model, and unwraps it, so callers get an Observable of plain user models.
 */
package com.rallato.clientapp.org.extcontact.search

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as toModel
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel.WrapperExtUserSimpleInfoModel
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import io.reactivex.functions.Function

class SearchExtPersonDataSourceImpl : BaseView(), SearchExtPersonDataSource {

    override fun reqSearchData(searchKey: String): Observable<out List<ExtUserSimpleInfoModel>> {
        val params = HashMap<String, String>()
        params["keyword"] = searchKey

        val path = "/qzd-bff-app/qzd/v1/unite/org/search/searchUserByPhone"
        // toModel is the imported toBean under another name; the mapper then swaps the wrapper for
        // its data list.
        return api().postJson(path, params)
                .toModel(WrapperExtUserSimpleInfoModel::class.java)
                .map(WrapperToListMapper)
    }

    /**
     * A single shared object is reused by every request and returns the wrapper's data list as it
     * is.
     */
    private object WrapperToListMapper : Function<WrapperExtUserSimpleInfoModel, List<ExtUserSimpleInfoModel>> {
        override fun apply(t: WrapperExtUserSimpleInfoModel): List<ExtUserSimpleInfoModel> = t.data
    }
}
