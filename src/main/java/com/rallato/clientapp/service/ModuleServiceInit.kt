/*
 * Registers deep-link router schemes during startup through QZDConfiger. Four items map H5 paths
 * to the ServiceH5ContainerFragment route, each with its own type query value. One handler item,
 * keyed on that route, branches on those same type strings and calls the matching
 * IApiServiceProvider navigation method. It uses ids read from the matched link.
 */
package com.rallato.clientapp.service

import android.app.Application
import android.content.Context
import android.net.Uri
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.common.common.QZDConfiger
import com.rallato.clientapp.common.common.QZDRouterSchemeParser
import com.rallato.clientapp.service.api.IApiServiceProvider
import com.rallato.clientapp.vendor.utils.isMainProcess

class ModuleServiceInit(private val application: Application) : IAutoBowArrow {

    /**
     * Runs the registrations on every call and does no duplicate check here.
     */
    override fun shoot() {
        // 路由只在主进程注册
        if(application.isMainProcess()) {
            QZDConfiger.addRouterScheme(QZDRouterSchemeParser.QZDRouterSchemeItem("/qzd-h5-findTec/feedDetails", "/service/ServiceH5ContainerFragment?type=feedDetails"))
            QZDConfiger.addRouterScheme(QZDRouterSchemeParser.QZDRouterSchemeItem("/qzd-h5-findTec/professor", "/service/ServiceH5ContainerFragment?type=professor"))
            QZDConfiger.addRouterScheme(QZDRouterSchemeParser.QZDRouterSchemeItem("/qzd-h5-findTec/adviser", "/service/ServiceH5ContainerFragment?type=adviser"))
            QZDConfiger.addRouterScheme(QZDRouterSchemeParser.QZDRouterSchemeItem("/qzd-h5-findTec/adviser2", "/service/ServiceH5ContainerFragment?type=adviser2"))

            // The handler takes two Uris: appViewPathUri supplies the type that picks a branch,
            // and matchUri supplies the ids. For example, a matchUri with id=5 and companyId=9
            // under type professor calls skipAdviserInfo2(context, "5", "9").
            QZDConfiger.addRouterScheme(QZDRouterSchemeParser.QZDRouterSchemeHandlerItem("/service/ServiceH5ContainerFragment") { appViewPathUri: Uri, matchUri: Uri, context: Context ->
                when (appViewPathUri.getQueryParameter("type")) {
                    "feedDetails" -> {
                        // Null when the link has no feedId, in which case nothing is opened.
                        val feedId = matchUri.getQueryParameter("feedId")
                        if (feedId != null) IApiServiceProvider.getProvider().testUrl(context, feedId)
                    }
                    "professor" -> {
                        val id = matchUri.getQueryParameter("id")
                        val companyId = matchUri.getQueryParameter("companyId")
                        // If either parameter is missing, no screen opens. The adviser and
                        // adviser2 branches follow the same rule.
                        if (id != null && companyId != null) IApiServiceProvider.getProvider().skipAdviserInfo2(context, id, companyId)
                    }
                    "adviser" -> {
                        val id = matchUri.getQueryParameter("id")
                        // This type is the one on matchUri, not the type on appViewPathUri that
                        // selected this branch.
                        val type = matchUri.getQueryParameter("type")
                        if (id != null && type != null) IApiServiceProvider.getProvider().skipAdviserInfo(context, id, type)
                    }
                    "adviser2" -> {
                        val identifier = matchUri.getQueryParameter("identifier")
                        val companyId = matchUri.getQueryParameter("companyId")
                        // The identifier is passed as the userId argument of skipPushlishSale.
                        if (identifier != null && companyId != null) IApiServiceProvider.getProvider().skipPushlishSale(context, identifier, companyId)
                    }
                    else -> {}
                }
            })
        }
    }
}
