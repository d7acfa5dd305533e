/*
 * Marks every trademark in each returned record with the selected status text. It then emits only
 * the first record's group as a single list, or an empty list when there are no records or that
 * group is null.
 */
package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class TrademarkListMapper(val status: String) :
    Function<TrademarkInQueryBean.TradeMarkInQueryWrapperBean, Observable<List<TrademarkInQueryBean.TrademarkVo>>> {

    override fun apply(it: TrademarkInQueryBean.TradeMarkInQueryWrapperBean): Observable<List<TrademarkInQueryBean.TrademarkVo>> {
        it.data.records.forEach { tbr ->
            tbr.defaultGroup?.forEach { tmb ->
                tmb.refreshViewHolderModel(status, false)
            }
        }
        return Observable.fromArray(it.data.records.firstOrNull()?.defaultGroup ?: ArrayList())
    }
}
