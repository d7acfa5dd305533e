/*
 * Turns one POST to the user-department-org endpoint into the ordered rows of the address book.
 * Each response replaces the shared OrgConstant.currentCompanyOrgs before any row is built.
 * getMainOrgExpendList reads the first entry of that same list, so it only matches this response
 * when called after the refill. Spacer beans separate the groups of rows.
 */
package com.rallato.clientapp.org.addressbook

import android.content.Context
import android.content.Intent
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaData
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.org.OrgConstant
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.home.bean.CommonOrgBean
import com.rallato.clientapp.org.home.bean.OrgStripeBean
import com.rallato.clientapp.org.home.bean.UserCurrentCompanyOrgBean
import com.rallato.clientapp.org.home.bean.UserInDepartmentBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import java.util.ArrayList

/**
 * The address book's rows: the user's company (first of the user's companies) as a stripe that unfolds
 * the organisation structure, the user's departments and the external contacts; then the frequent
 * contacts there; with more companies, an entry to the linked-company list, which reads them from
 * [OrgConstant.currentCompanyOrgs].
 */
class AddressBookDataSourceImpl(private val context: Context) : BaseView(), AddressBookDataSource {

    /**
     * Response envelope: data is the user's company list, or null when the server sends none.
     */
    class UserDepartmentOrgWrapper : IApiBean {
        var data: List<UserCurrentCompanyOrgBean>? = null
    }

    override fun getUserDepartmentOrg(): Observable<ArrayList<HolderBean>> {
        return api().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getUserDepartmentOrg")
            .convertTo(UserDepartmentOrgWrapper::class.java)
            .map { wrapper ->
                OrgConstant.currentCompanyOrgs.clear()
                // The list was just cleared, so a null data leaves it empty rather than keeping
                // the previous response's companies.
                wrapper.data?.let { OrgConstant.currentCompanyOrgs.addAll(it) }
                val rows = ArrayList<HolderBean>()
                // With no company, the result is an empty list, without even a spacer.
                val main = OrgConstant.currentCompanyOrgs.firstOrNull() ?: return@map rows
                rows.add(SimpleSpaceHolder.SimpleSpaceBean())
                // The stripe's action does nothing. bindRightFun sets the up/down arrow and
                // returns true, so handleRightIvView marks the arrow selected while the stripe is
                // expanded.
                val stripe = OrgStripeBean(action = {}, stripeViewData = commonOrgItemMetaData, bindRightFun = {
                    it.setImageResource(R.drawable.common_selector_icon_up_down_brack_reserver)
                    true
                }).apply {
                    mainOrg = true
                    titleTextStr = main.companyName ?: ""
                    headUrl = main.companyLogo ?: ""
                    defaultResId = R.mipmap.common_company_default_logo
                    expendList = getMainOrgExpendList()
                }
                rows.add(stripe)
                // expend starts true, so the unfolded rows follow the stripe at once. Example: one
                // department gives stripe, structure row, department, external-contact row.
                if (stripe.expend) rows.addAll(stripe.expendList!!)
                // Only users with two or more companies get the linked-company entry, whose screen
                // reads the same shared list.
                if (OrgConstant.currentCompanyOrgs.size > 1) {
                    rows.add(SimpleSpaceHolder.SimpleSpaceBean())
                    rows.add(CommonOrgBean({ c -> c.startActivity(Intent(c, LinkCompanysActivity::class.java)) }).apply {
                        defaultResId = R.mipmap.common_company_default_logo
                        titleTextStr = context.getString(R.string.link_companys)
                    })
                }
                // Only the first company's contacts are shown; a null or empty list adds neither
                // the spacer nor any rows.
                main.contacts?.takeIf { it.isNotEmpty() }?.let {
                    rows.add(SimpleSpaceHolder.SimpleSpaceBean())
                    rows.addAll(it)
                }
                rows
            }
    }

    /** The main company's rows: its structure, the user's departments and its external contacts. */
    fun getMainOrgExpendList(): List<HolderBean> {
        val main = OrgConstant.currentCompanyOrgs.firstOrNull() ?: return emptyList()
        val companyId = main.companyId ?: ""
        val rows = mutableListOf<HolderBean>()
        rows.add(UserInDepartmentBean().apply {
            this.companyId = companyId
            companyName = main.companyName ?: ""
            departmentNames = main.companyName
            departmentParentIds = "0"
            defaultResId = R.mipmap.common_ic_architecture
            titleTextStr = context.getString(R.string.org_structure_title_str)
        })
        // The server's department beans are added as they are, after their companyName is set in
        // place, so the objects in the shared list change as well.
        main.departments?.forEach {
            it.companyName = main.companyName ?: ""
            rows.add(it)
        }
        // Always the last unfolded row, however many departments there are.
        rows.add(CommonOrgBean({ c -> QzdRouterHelper.openOutContact(c, companyId, false) }).apply {
            defaultResId = R.drawable.org_icon_external_buddy
            titleTextStr = context.getString(R.string.org_out_contact)
        })
        return rows
    }
}
