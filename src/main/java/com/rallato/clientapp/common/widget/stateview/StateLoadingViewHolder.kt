/*
 * Holder for loading rows bound to SimpleLoadingBean; it declares nothing beyond what
 * BaseViewHolder provides.
 */
package com.rallato.clientapp.common.widget.stateview

import android.support.annotation.LayoutRes
import android.view.ViewGroup
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class StateLoadingViewHolder(parent: ViewGroup, @LayoutRes itemViewResId: Int) : BaseViewHolder<SimpleLoadingBean>(parent, itemViewResId)
