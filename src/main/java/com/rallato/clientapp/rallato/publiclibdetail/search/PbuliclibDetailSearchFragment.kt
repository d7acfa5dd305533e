/*
 * Runs a company-name search inside the public-library detail on the generic search page. The
 * route Uri in the arguments supplies both the project name and the region code. The project name
 * goes to the data source directly, and the region code first becomes a DefaultCityBean. A tapped
 * result reopens the public-library detail for that company.
 */
package com.rallato.clientapp.rallato.publiclibdetail.search

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment

/**
 * 公示库详情里按公司名搜索：限定在一个项目（innerSearchType 为项目名）和地区（companyKeyNo 为地区码）内。
 */
@Route(path = "/rallato/PbuliclibDetailSearchFragment")
class PbuliclibDetailSearchFragment : SearchResultFragment<SearchResultContract.Presenter, PublicityDetailBean>() {

    override fun onInit() {
        super.onInit()
        // If resultPagePath is missing, route is null and both query values below are null too.
        val route = arguments?.getParcelable<android.net.Uri>("resultPagePath")
        // The presenter is not stored here; its data source takes the innerSearchType and
        // companyKeyNo query values, the second turned into a city by DefaultCityBean.fromAdCode.
        PublicLibDetailSearchPresenter(
            this,
            PbuliclibDetailSearchDataSourceImpl(
                requireActivity().application,
                route?.getQueryParameter("innerSearchType"),
                DefaultCityBean.fromAdCode(route?.getQueryParameter("companyKeyNo"))
            ),
            resultType
        )
    }

    override fun clickItem(data: PublicityDetailBean?) {
        super.clickItem(data)
        // A row without a company name opens nothing; otherwise the detail opens with that name
        // and the fixed arguments 5 and 2.
        data?.companyName?.let { QzdRouterHelper.openPubliclibDetail(requireContext(), 5, it, 2) }
    }
}
