package com.rallato.service.me.api

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 我的provider
 */
interface IApiMeProvider : IProvider {

    /**
     * 创建[fragment.MeHomeFragment]
     */
    fun instantiateMeHomeFragment(): Fragment
}
