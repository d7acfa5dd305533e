/*
 * An exception carrying an integer code and an optional tag.
 */
package com.gardelia.hcanyz.qzdlibrary.helper.rx

data class RxProcessException(val what:Int,val tag:Any? = null):Exception() {


}
