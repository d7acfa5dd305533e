/*
 * Serializable list-row model for a department the user belongs to, drawn by the stripe-style item
 * view with the shared left-30 layout. The title is either a set value or the first ';'-separated
 * department name. The right-side group button appears only when groupId is non-empty and not "0",
 * and a click on it calls openCvsDetail under the same condition. Tapping the row opens the org
 * structure at the last listed parent id.
 */
package com.rallato.clientapp.org.home.bean

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaLeft30Data
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.selection.OrgRouterHub
import com.rallato.clientapp.vendor.DrawableTextView
import java.io.Serializable

class UserInDepartmentBean :
        IApiBean,
        StripeViewHolder.IStripeData,
        Serializable {
    var departmentId: String? = null
    var companyId: String? = null
    var departmentParentIds: String? = null
    var departmentNames: String? = null
    var groupId: String? = null
    val members = 0
    var mIconUrl: String = ""
    var companyName: String = ""

    /**
     * The getter returns mIconUrl, so the head image shown comes from mIconUrl.
     */
    override var headUrl: String = ""
        get() = mIconUrl
        set(value) {
            field = value
        }
    override var defaultResId = R.drawable.org_icon_department
    override var headTvStr: String = ""
    override var titleTextStr: CharSequence = ""
        get() {
            // An explicitly set title wins; otherwise "Sales;East" shows "Sales", and a null
            // departmentNames gives "".
            if (field.isNotEmpty()) {
                return field
            }
            return departmentNames?.split(";")?.firstOrNull() ?: ""
        }
    override var subTitleStr: CharSequence = ""
    override var secondTitleStr: String = ""

    override val holderMetaData = commonOrgItemMetaLeft30Data

    override fun rightViewClick(context: Context) {
        // The local copy allows the smart cast, and the test matches handleRightTvView so the
        // button and its click agree.
        val groupId = this.groupId
        if (groupId != null && groupId.isNotEmpty() && groupId != "0") {
            QzdRouterHelper.openCvsDetail(groupId, null, null, false, context = context)
        }
    }

    override fun handleRightTvView(rightTvBtn: DrawableTextView): Boolean {
        if (groupId?.isNotEmpty() == true && groupId != "0") {
            rightTvBtn.setLeftDrawable(R.mipmap.common_icon_org_group)
            rightTvBtn.setText(R.string.org_department_group_str)
            return true
        }
        // Otherwise the interface's default handling decides the button's state.
        return super.handleRightTvView(rightTvBtn)
    }

    override fun clickAction(context: Context) {
        // An id string without ';' is used whole, and null becomes "".
        var departmentParentId = departmentParentIds ?: ""
        if (departmentParentId.contains(";")) {
            val splitResult = departmentParentId.split(";")
            // trailing empty segments are ignored; the last remaining id is used
            val tempList = splitResult.dropLastWhile {
                it.isEmpty()
            }
            // When departmentParentIds holds only ";" characters, every segment is empty, tempList
            // ends up empty and "" is used; e.g. "a;b;" yields "b".
            val endId = tempList.lastOrNull() ?: ""
            departmentParentId = endId
        }
        // The route takes the reduced parent id, while openOrgStructure still receives the full
        // departmentParentIds string.
        val rootPathTemp = OrgRouterHub.buildRouteUrl(
            "/org/OrgStructureResultFragment",
            companyId,
            departmentParentId, null,
            departmentNames
        )
        OrgRouterHub.openOrgStructure(
            context, rootPathTemp,
            departmentNames, departmentParentIds, departmentNames, companyName
        )
    }

}
