/*
 * Comparison screen contract: it owns a BICompareViewDelegate and shows messages, and adds no
 * members of its own.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface BICompareScreen : PresenterOwner<BICompareViewDelegate>, MessageView {


}
