/*
 * Loads one level of an organisation, its sub-departments and users, from a backend JSON endpoint
 * and flattens the reply into a single list of view holder items. requestOrgData builds the
 * request and hands the parsed wrapper to StructureMapper. The mapper puts departments first, then
 * an optional grey spacer, then the users not excluded by noSelectedList.
 */
package com.rallato.clientapp.org.orgnazition.structure.impl

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.orgnazition.bean.StructureWrapperBean.StructureNetWrapperBean
import com.rallato.clientapp.org.orgnazition.common.OrgDataSource
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable
import io.reactivex.functions.Function

class StructureDataSource : OrgDataSource<HolderMetaDataProvider> {
    override fun requestOrgData(companyId: String?, departmentId: String?,
                                searchKey: String?,
                                pagingDataHelper: PagingDataHelper?,
                                noSelectedList: MutableList<String>?): Observable<out List<HolderMetaDataProvider>> {
        // Only companyId and departmentId are sent, each only when non-null; searchKey and
        // pagingDataHelper are not used by this source.
        val params = mutableMapOf<String, String>()
        if (null != companyId) {
            params["companyId"] = companyId
        }
        if (null != departmentId) {
            params["departmentId"] = departmentId
        }
        val builder = api().postJson(
                "/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", params)
        return builder.convertTo(StructureNetWrapperBean::class.java).map(StructureMapper(noSelectedList))

    }

    class StructureMapper(private val noSelectedList: MutableList<String>?)
        : Function<StructureNetWrapperBean, MutableList<HolderMetaDataProvider>> {
        /**
         * Example: departments [A, B], users [u1, u2] and noSelectedList holding u2's identifier
         * give [A, B, spacer, u1]; an empty department list with users [u1] gives [u1], with no
         * spacer.
         */
        override fun apply(it: StructureNetWrapperBean): MutableList<HolderMetaDataProvider> {
            val result = mutableListOf<HolderMetaDataProvider>()
            // a missing department list still counts as non-empty here
            var needSpace = true
            val departments = it.data.departments
            if (null != departments) {
                result.addAll(departments)
                needSpace = departments.isNotEmpty()
            }
            val users = it.data.users
            // Neither the spacer nor any user is added when the user list is null or empty.
            if (null != users && users.isNotEmpty()) {
                if (needSpace) {
                    result.add(SimpleSpaceHolder.SimpleSpaceBean(bgColorRes = R.color.common_f5f5f5))
                }
                // A user is kept only if its identifier matches no id in the list; each user is
                // compared with every id.
                if (noSelectedList != null && noSelectedList.size > 0) {
                    users.forEach { frequencyContact ->
                        var isNoSelected = true
                        noSelectedList.forEach ex@{ onesAccId ->
                            if (onesAccId == frequencyContact.identifier) {
                                isNoSelected = false
                                // This leaves only the current lambda call, so the remaining ids
                                // are still compared, but the flag stays false and the user is
                                // still skipped.
                                return@ex
                            }
                        }
                        if (isNoSelected) {
                            result.add(frequencyContact)
                        }
                    }
                } else {
                    result.addAll(users)
                }

            }
            return result
        }
    }
}
