package com.rallato.clientapp.common.container.search

import com.alibaba.android.arouter.facade.annotation.Route

/** The multi-linear search result page under the route that the common route group names for it. */
@Route(path = "/common/search/CommonSearchResultMultiLinearWithDataOb")
class CommonSearchResultMultiLinearWithDataObFragment : CommonSearchResultMultiLinearFragment<CommonSearchResultContract.Presenter>()
