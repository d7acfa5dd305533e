package com.rallato.client.identification.api

//跳转认证类型
enum class AuthType {

    /**
     * 跳转认证或拨打电话跳转认证,需要完善企业信息或认证企业身份
     */
    ENTERPRISE_COMMON,

    /**
     * 只跳转认证,需要完善企业信息+科技型企业
     */
    ENTERPRISE_TECH,

    /**
     *   服务-专家引入：尊敬的用户您好，您需要完成第三步（开通身份 入驻专家）之后，
     *  才能进CHAT和预约专家，请您前去完成，如有疑问，请联系您的客服，谢谢！
     */
    SERVICE_EXPETOR,
    /**
     * 找顾问·一对一咨询/专家:
     * 尊敬的用户您好，您需要完成第二步（开通《专项行政服务包》）服务之后，才能预约：“讲座”，
     * 请您前去完成，如有疑问，请联系您的客服，谢谢！
     */
    ADVISER_CONSULTATION,
    /**
     * 找专家·一对一咨询:
     * 如果未入住专家 出现弹窗提示：
     * 尊敬的用户您好，您需要完成第一步（完善信息 入驻认证）之后，才能预约“专家”，请您前去完成，如有疑问，请联系您的客服，谢谢！
     *
     * 只要完取拨打电话的权限，就会弹窗提示跳转认证
     */
    EXPERTOR_CONSULTATION,

    /**
     * 完善信息
     */
    COMPLETE_INFORMATION
}
