/*
 * Marker exception with no code, message or other data of its own.
 */
package com.gardelia.hcanyz.qzdlibrary.api.ext

class ApiFailure: Exception()
