/*
 * Empty contract that joins Detachable and StateMarker. It serves as the type parameter of
 * BICompareScreen.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface BICompareViewDelegate : Detachable, StateMarker {

}
