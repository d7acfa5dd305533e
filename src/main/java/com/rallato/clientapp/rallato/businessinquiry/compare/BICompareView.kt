/*
 * Empty marker interface for the comparison view, built on ViewMarker.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker

interface BICompareView : ViewMarker {



}
