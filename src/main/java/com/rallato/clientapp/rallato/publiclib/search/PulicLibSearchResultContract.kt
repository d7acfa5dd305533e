package com.rallato.clientapp.rallato.publiclib.search

import com.rallato.clientapp.rallato.publiclib.search.bean.CompanyDetailBean
import io.reactivex.Observable

/**
 * What the public-library search adds to the filtered search: the company region.
 */
interface PulicLibSearchResultContract {
    interface View {
        /** locateFlag tells where the region came from (the company's record or the location). */
        fun refreshCompanyAddressInfo(bean: CompanyDetailBean?, locateFlag: Int)
    }

    interface DataSource {
        fun reqCompanyInfoData(): Observable<out CompanyDetailBean.CompanyDetailWrapperBean>
    }
}
