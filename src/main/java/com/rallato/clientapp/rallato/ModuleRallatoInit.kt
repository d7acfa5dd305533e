/*
 * Runs one-time module setup in shoot(), only in the main process. It adds two schemes to the
 * shared router parser and registers six pairs of Qiyu attachment and view-holder classes. The
 * first scheme pairs the H5 patent-query path with the route "/qizhidao/PatentH5Detail". The
 * second is a handler for that route: it rebuilds an argument from the matched URI and opens the
 * patent H5 detail page through IRallatoProvide. In any other process, shoot has no effect.
 */
package com.rallato.clientapp.rallato

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.common.common.QZDConfiger
import com.rallato.clientapp.common.common.QZDRouterSchemeParser
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.rallato.businessinquiry.publiclib.qiyu.QiyuPublicityMsgAttachment
import com.rallato.clientapp.rallato.businessinquiry.publiclib.qiyu.QiyuPublicityMsgViewHolder
import com.rallato.clientapp.rallato.nationalKledgeBureau.qiyu.QiyuQzdSearchH5DetailMsgAttachment
import com.rallato.clientapp.rallato.nationalKledgeBureau.qiyu.QiyuQzdSearchH5DetailMsgViewHolder
import com.rallato.clientapp.rallato.serviceprogress.copyright.qiyu.QiyuCopyrightMsgViewHolder
import com.rallato.clientapp.rallato.serviceprogress.copyright.qiyu.QiyuCopyrightProgressAttendment
import com.rallato.clientapp.rallato.serviceprogress.patent.qiyu.QiyuPatentProgressAttendment
import com.rallato.clientapp.rallato.serviceprogress.patent.qiyu.QiyuPatentkMsgViewHolder
import com.rallato.clientapp.rallato.serviceprogress.project.qiyu.QiyiPorjectPorgressMsgViewHolder
import com.rallato.clientapp.rallato.serviceprogress.project.qiyu.QiyiProjectProgressAttendMent
import com.rallato.clientapp.rallato.serviceprogress.trademark.qiyu.QiyuTradeMarkMsgViewHolder
import com.rallato.clientapp.rallato.serviceprogress.trademark.qiyu.QiyuTradeMarkProgressAttendment
import com.rallato.clientapp.vendor.utils.isMainProcess

class ModuleRallatoInit(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        // Only the main process sets up routing and view holders; every other process skips all of
        // it.
        if (application.isMainProcess) {
            QZDConfiger.routerParser.addScheme(QZDRouterSchemeParser.QZDRouterSchemeItem(
                    "/qzd-h5-apph5/sipo/patent-query",
                    "/qizhidao/PatentH5Detail")
            )
            // Handles the route named in the first scheme, so a matched patent-query link ends up
            // here.
            QZDConfiger.routerParser.addScheme(QZDRouterSchemeParser.RouteHandler(
                    "/qizhidao/PatentH5Detail") { _, matchUri, context ->
                val id = matchUri.getQueryParameter("id")
                // This local value hides the constructor's application property; it is the string
                // passed to openPatentH5Detail. Query "id=42&from=x" gives "42?id=42&from=x",
                // repeating the whole query after the id. With no query the result is the id
                // alone, which is null when there is no id parameter.
                val application = matchUri.query.let {
                    if (it.isNullOrEmpty()) {
                        id
                    } else {
                        "$id?${matchUri.query}"
                    }
                }
                RallatoRouterProvide.getRallatoProvide().openPatentH5Detail(context, application)
            })

            val iQiyuKFProvider = QiyuKFProviderService.getInstance()
            // Each call links one attachment class to the view-holder class that renders it; six
            // pairs are registered here.
            iQiyuKFProvider.registerMsgViewHolder(QiyuTradeMarkProgressAttendment::class.java, QiyuTradeMarkMsgViewHolder::class.java)
            iQiyuKFProvider.registerMsgViewHolder(QiyiProjectProgressAttendMent::class.java, QiyiPorjectPorgressMsgViewHolder::class.java)
            iQiyuKFProvider.registerMsgViewHolder(QiyuPatentProgressAttendment::class.java, QiyuPatentkMsgViewHolder::class.java)
            iQiyuKFProvider.registerMsgViewHolder(QiyuCopyrightProgressAttendment::class.java, QiyuCopyrightMsgViewHolder::class.java)
            iQiyuKFProvider.registerMsgViewHolder(QiyuQzdSearchH5DetailMsgAttachment::class.java, QiyuQzdSearchH5DetailMsgViewHolder::class.java)
            iQiyuKFProvider.registerMsgViewHolder(QiyuPublicityMsgAttachment::class.java, QiyuPublicityMsgViewHolder::class.java)
        }
    }
}
