/*
 * Registers under the ARouter path "/container/provider" the implementation that
 * IApiServiceBaseProvider.getProvider looks up, and opens ServiceBaseContainerActivity with the
 * given url and title.
 */
package com.rallato.clientapp.container

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.container.api.IApiServiceBaseProvider
import com.rallato.clientapp.container.web.ServiceBaseContainerActivity

@Route(path = "/container/provider")
class ContainerProvider : IApiServiceBaseProvider {
    override fun homeUrl(context: Context, url: String?, titleStr: String?) {
        // A null url falls back to a URL built from the "release" host with an empty path.
        ServiceBaseContainerActivity.start(
            context,
            url?.let { url } ?: HostUrls.buildUrl(HostUrls.getWrHost("release"), ""),
            titleStr,
            true
        )
    }

    /**
     * Nothing is set up when ARouter initialises this provider.
     */
    override fun init(context: Context?) {

    }

}
