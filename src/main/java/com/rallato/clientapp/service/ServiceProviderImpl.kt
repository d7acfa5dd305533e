/*
 * Builds H5 page URLs with ServiceUrl and opens them in ServiceH5ContainerActivity, or wraps them
 * in new ServiceH5ContainerFragment instances. Most methods join ServiceUrl.getBaseUrl(context)
 * with a path that has ids inserted. The two fragment factories and skipMeCollect instead use
 * getProHost("release") as the host. The class is registered with ARouter as /service/provider and
 * is reached through IApiServiceProvider.getProvider(), which ModuleServiceInit's deep-link
 * handler calls.
 */
package com.rallato.clientapp.service

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.service.api.IApiServiceProvider
import com.rallato.clientapp.service.api.ServiceUrl
import com.rallato.clientapp.service.h5.ServiceH5ContainerActivity
import com.rallato.clientapp.service.h5.ServiceH5ContainerFragment
import com.rallato.newlogin.api.common.IBaseHelperProvide

@Route(path = "/service/provider")
class ServiceProviderImpl : IApiServiceProvider {

    override fun init(context: Context?) {

    }

    override fun skipAdviserInfo(context: Context, id: String, type: String, from: String) {
        // The path carries both ids, so id "5" with type "a" gives "/adviser/5/a". The from value
        // is passed to buildUrl as a separate key-value pair.
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/adviser/$id/$type", "from" to from))
    }

    override fun skipFeedDetail(context: Context, url: String) {
        // The url is launched exactly as given, with no ServiceUrl host or path applied.
        ServiceH5ContainerActivity.launch(context, url, "ces")
    }

    override fun skipEnterpriseTechHomeActivity(context: Context) {
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/collect"))
    }

    override fun createMerchantProductHomeFragment(): Fragment {
        // The host comes from the fixed "release" argument, not from a context, so these factories
        // need no Context.
        return ServiceH5ContainerFragment.newInstance(ServiceUrl.buildUrl(ServiceUrl.getProHost("release"), "/lfip/home"))
    }

    override fun createMerchantTechHomeFragment(): Fragment {
        return ServiceH5ContainerFragment.newInstance(ServiceUrl.buildUrl(ServiceUrl.getProHost("release"), "/index"), false, "", true)
    }

    override fun skipMeFollow(context: Context) {
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/release"))
    }

    override fun skipAdviserInfo2(context: Context, id: String, companyId: String) {
        // The ids become path segments, so id "5" with companyId "9" gives "/person/5/9".
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/person/$id/$companyId"))
    }

    override fun skipMePushlish(context: Context) {
        // Reads the user and company ids from IBaseHelperProvide each time it is called, so it
        // always uses whoever is current then.
        skipPushlishSale(context, IBaseHelperProvide.getInstance().getUserId(), IBaseHelperProvide.getInstance().getCompanyId())
    }

    override fun skipPushlishSale(context: Context, userId: String, companyId: String) {
        // For example, userId "7" with companyId "9" gives "/adviser2/7/9". This is also the
        // target of the adviser2 deep-link branch.
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/adviser2/$userId/$companyId"))
    }

    override fun skipProfessorInfo(context: Context) {
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/follow"))
    }

    override fun skipMeCollect(context: Context) {

        // Builds the same release-host "/index" URL as createMerchantTechHomeFragment, but opens
        // it as an activity.
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getProHost("release"), "/index"),null,true)
    }

    override fun skipAdviserSelfInfo(context: Context) {
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/pushlishbuy"))
    }

    override fun skipPushlishbBuy(context: Context) {
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/pushlishsale"))
    }

    override fun testUrl(context: Context, feedId: String) {
        // feedId is inserted as the last path segment, so "42" gives "/feedDetails/42". This is
        // the target of the feedDetails deep-link branch.
        ServiceH5ContainerActivity.launch(context, ServiceUrl.buildUrl(ServiceUrl.getBaseUrl(context), "/feedDetails/$feedId"))
    }
}
