/*
 * A fragment with no logic of its own that only inflates the activity_single_fragment layout.
 */
package com.rallato.clientapp.common.container.simple

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment

class EmptyFragment : BaseFragment() {
    override fun createViewByLayoutId(): Int {
        return R.layout.activity_single_fragment
    }
}
