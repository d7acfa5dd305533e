/*
 * ARouter registers this provider at the path ApiMeProviderService looks up, and the provider
 * builds the home fragment by routing to a second path.
 */
package com.rallato.service.me

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.service.me.api.IApiMeProvider
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment

@Route(path = "/s_me/provider")
class MeProvider : IApiMeProvider {

    override fun init(context: Context?) {
        // nothing
    }

    override fun instantiateMeHomeFragment(): Fragment {
        // The cast throws if routing returns null or something that is not a BaseFragment.
        return ARouter.getInstance().build("/s_me/MeHomeFragment").navigation() as BaseFragment
    }
}
