/*
 * Comparison data source that declares no members beyond its base class and the BICompareView
 * marker.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl

class BICompareDataSourceImpl : IBaseDataSourceImpl(), BICompareView {




}
