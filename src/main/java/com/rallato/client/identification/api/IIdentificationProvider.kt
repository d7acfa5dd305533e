package com.rallato.client.identification.api

import android.arch.lifecycle.Lifecycle
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 认证提供者接口
 */
interface IIdentificationProvider : IProvider {

    /**
     * 跳转推送消息给管理员页面
     *
     * @param context 上下文
     * @param titleResId 标题资源id
     * @param contentTitleResId 内容标题资源id
     * @param contentTipResId 内容提示资源id
     * @param pushMsgContentResId 推送消息内容资源id
     * @param appCode 应用编码
     */
    fun skipPushMsgToAdminActivity(context: Context, titleResId: Int = 0, contentTitleResId: Int = 0, contentTipResId: Int = 0, pushMsgContentResId: Int = 0, appCode: String? = null)

    /**
     * 跳转认证
     *
     * @param context 上下文
     * @param type 认证类型
     */
    fun skipInCertActivity(context: Context, type: AuthType? = AuthType.ENTERPRISE_COMMON)

    /**
     * 校验认证权限并跳转
     *
     * @param context 上下文
     * @param compositeDisposable 生命周期
     * @param companyId 公司id
     * @param isNeedJustVip 是否只需要VIP
     * @param authType 认证类型
     */
    fun authPermissionWithSkipUi(context: Context, compositeDisposable: Lifecycle, companyId: String, isNeedJustVip: Boolean = false, authType: AuthType)

    companion object {
        fun getIdentificationProvider(): IIdentificationProvider {
            // Looked up by route path at runtime; this path must match the @Route on the
            // implementing class, or the cast fails.
            return ARouter.getInstance().build("/identification/IdentificationProvider").navigation() as IIdentificationProvider
        }
        // Uses a different route path and returns a different interface from the provider above.
        fun getOlderIdentificationProvider(): IOlderIdentificationProvide {
            return ARouter.getInstance().build("/app/identification/IOlderIdentificationProvide").navigation() as IOlderIdentificationProvide
        }
    }

}
