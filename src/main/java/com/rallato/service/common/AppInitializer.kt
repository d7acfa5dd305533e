/*
 * The app module's IAutoBowArrow hook; it takes the Application but keeps no reference.
 */
package com.rallato.service.common

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow

class AppInitializer(application: Application) : IAutoBowArrow {
  override fun shoot() {
  }
}
