package com.rallato.service.common

import android.app.Application
import com.eastwood.common.autoinject.a_2

/**
 * The application argument is not stored or used here.
 */
class AppInitializer(application: Application) : a_2 {
  override fun a() {
  }
}
