/*
 * Registered with ARouter under /org/routerProvider so other modules can reach the organization
 * module through IOrgServiceProvider.
 */
package com.rallato.clientapp.org

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.org.management.OrgManagementActivity
import com.rallato.service.template.api.IOrgServiceProvider

/**
 * 提供组织模块的跳转
 */
@Route(path = "/org/routerProvider")
class OrgRouterProvider : IOrgServiceProvider {

    /**
     * 启动公司成员管理页面
     */
    override fun startOrgManagementActivity(context: Context, companyId: Int) {
        OrgManagementActivity.startOrgManagementActivity(context, companyId)
    }

    /**
     * Nothing needs setting up when the router initializes this provider.
     */
    override fun init(context: Context) {
    }
}
