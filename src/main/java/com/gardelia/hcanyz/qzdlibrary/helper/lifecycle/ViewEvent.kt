/*
 * Event that also carries a View alongside its action and data.
 */
package com.gardelia.hcanyz.qzdlibrary.helper.lifecycle

import android.view.View

class ViewEvent<T>(action: String, data: T, val view: View) : Event<T>(action, data)
