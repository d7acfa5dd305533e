/*
 * Declares an empty view interface that only extends StateMarker.
 */
package com.rallato.clientapp.rallato.publiclib.search

import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface PublicLibBaseView : StateMarker {

}
