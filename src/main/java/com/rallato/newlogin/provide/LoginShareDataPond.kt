/*
 * Keeps the first login step's company data in memory under string keys while the user chooses a
 * company.
 */
package com.rallato.newlogin.provide

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.bean.FirstLoginCompanyModel

/** Holds the first login step's result while the user chooses a company. */
@Route(path = "/login/LoginShareDataPond")
class LoginShareDataPond : ISharePondProvider<FirstLoginCompanyModel> {
    /**
     * A later put under the same key replaces the earlier value. Nothing is written to storage, so
     * the data lasts only as long as this instance.
     */
    private val pond = HashMap<String, FirstLoginCompanyModel>()

    override fun init(context: Context?) {
    }

    override fun getShareData(key: String): FirstLoginCompanyModel? = pond[key]

    override fun putShareData(key: String, data: FirstLoginCompanyModel) {
        pond[key] = data
    }

    override fun clear() = pond.clear()
}
