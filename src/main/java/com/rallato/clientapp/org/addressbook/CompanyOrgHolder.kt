/*
 * Shows a linked company's structure entry as a stripe row. A tap builds a route to the structure
 * result screen rooted at department "0" and opens it, passing the company name as every title
 * argument.
 */
package com.rallato.clientapp.org.addressbook

import android.content.Context
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaLeft30Data
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.selection.OrgRouterHub

/** The company rows of the linked-company list. */
class CompanyOrgHolder {

    /** A company's whole organisation structure: a tap opens it from the company's root department. */
    class Left30CompanyMetaFactory(
        private val companyId: String,
        private val companyName: String,
        val groupId: String?,
        context: Context
    ) : StripeViewHolder.IStripeData {
        override val holderMetaData: HolderMetaData<*, *> = commonOrgItemMetaLeft30Data
        /**
         * The title is the same fixed text for every company; only the route built in clickAction
         * tells one company from another.
         */
        override var titleTextStr: CharSequence = context.getString(R.string.org_structure_title_str)
        override var subTitleStr: CharSequence = ""
        override var secondTitleStr: String = ""
        override var headUrl: String = ""
        override var headTvStr: String = ""
        override var defaultResId: Int = R.mipmap.common_ic_architecture

        override fun clickAction(context: Context) {
            // Department id "0" is the company root, so the route covers the whole company
            // structure.
            val root = OrgRouterHub.buildRouteUrl("/org/OrgStructureResultFragment", companyId, "0", null, companyName)
            OrgRouterHub.openOrgStructure(context, root, companyName, "0", companyName, companyName)
        }
    }
}
