/*
 * Lets an implementer report its integer view type through one method.
 */
package com.gardelia.hcanyz.qzdlibrary.base.holder

interface ViewTypeProvider {
    fun getViewType(): Int
}
