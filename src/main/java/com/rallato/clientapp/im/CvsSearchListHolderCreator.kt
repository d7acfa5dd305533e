/*
 * Wraps the CvsSearchListHolder constructor as a singleton (ViewGroup, Int) function, passable
 * wherever such a creator lambda is expected.
 */
package com.rallato.clientapp.im

import android.view.ViewGroup
import com.rallato.clientapp.im.search.single.holder.CvsSearchListHolder

internal object CvsSearchListHolderCreator : (ViewGroup, Int) -> CvsSearchListHolder {
    override fun invoke(parent: ViewGroup, viewType: Int): CvsSearchListHolder {
        return CvsSearchListHolder(parent, viewType)
    }

}
