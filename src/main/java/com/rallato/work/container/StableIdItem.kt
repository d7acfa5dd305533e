/*
 * Supplies a view type equal to the object's own hash code, so each instance reports its own type.
 */
package com.rallato.work.container

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

class StableIdItem : ViewTypeProvider {

    override fun getViewType(): Int {
        return hashCode()
    }
}
