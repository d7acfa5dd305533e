/*
 * Binds one sub-admin entry into a row of three text views: name, management scope and assigned
 * permissions. initView binds the lateinit views with ButterKnife, and update needs them bound
 * before it can fill them.
 */
package com.rallato.clientapp.org.management.addSubAdmin.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class AdminItemHolder(patent: ViewGroup, layout: Int = R.layout.item_admin_info_layout) :
    BaseViewHolder<AdminItemHolder.IAdminItemBean>(patent, layout) {
    @BindView(R.id.member_name_tv)
    lateinit var memberNameTv: TextView
    @BindView(R.id.management_scope_tv)
    lateinit var managementScopeTv: TextView
    @BindView(R.id.assign_permission_tv)
    lateinit var assignPermissionPv: TextView

    /**
     * The name and permission strings may hold several entries joined by ';'.
     */
    interface IAdminItemBean {
        fun getAdminNameStr(): String
        fun getAdminPermissionStr(): String
        fun getAdminScope(): String
    }


    /**
     * In the name and permission text, each ';' becomes '、' for display, so "A;B" shows as "A、B".
     * The scope is shown after orDefault only.
     */
    override fun update(data: IAdminItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        memberNameTv.text =
            StringUtils2.orDefault(data.getAdminNameStr()).replace(";", "、")
        managementScopeTv.text = StringUtils2.orDefault(data.getAdminScope())
        assignPermissionPv.text =
            StringUtils2.orDefault(data.getAdminPermissionStr()).replace(";", "、")
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

}
