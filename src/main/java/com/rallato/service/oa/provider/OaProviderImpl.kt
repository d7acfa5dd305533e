/*
 * Implements the OA provider registered at the route that IOaProvider.getProvider looks up, and
 * hands out the workbench fragment.
 */
package com.rallato.service.oa.provider

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.service.oa.api.IOaProvider
import com.rallato.clientapp.fragments.workbenchfragment.WorkBenchFragment

/**
 *
 * OA组件的 接口暴露具体实现
 *
 */
@Route(path = "/s_oa/OaProvider")
public class OaProviderImpl : IOaProvider{
    /**
     * The provider keeps no state, so ARouter's init callback does nothing here.
     */
    override fun init(context: Context?) {

    }

    override fun instantiateWorkBranchFragment(): Fragment {
        // Returns a fresh instance on each call, so each caller owns its fragment.
        return WorkBenchFragment()
    }


}
