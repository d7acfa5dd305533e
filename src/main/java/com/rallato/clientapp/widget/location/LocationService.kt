package com.rallato.clientapp.widget.location

/**
 * The location and nearby-search helper under the name the home and search screens use.
 */
typealias LocationService = LocationHelper
