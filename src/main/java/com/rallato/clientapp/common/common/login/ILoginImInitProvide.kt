package com.rallato.clientapp.common.common.login

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Work to do once a login has completed, before the IM session starts.
 */
interface ILoginImInitProvide : IProvider {
    fun preloadData()
}
