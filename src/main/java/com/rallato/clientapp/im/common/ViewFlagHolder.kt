/*
 * Event carrying optional data plus a view and nullable flag.
 */
package com.rallato.clientapp.im.common

import android.view.View
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

class ViewFlagHolder<T>(data: T?, val view: View, val flag: Boolean?) : Event<T?>("", data)
