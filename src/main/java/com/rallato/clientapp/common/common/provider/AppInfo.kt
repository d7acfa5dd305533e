package com.rallato.clientapp.common.common.provider

//获取H5参数的实体数据
interface AppInfo {
    fun getAppId(): String?  //业务版id
    fun getAppCode(): String //业务标识
    val appName: String? //业务唯一标识
    fun getExtMsg(): String? //跳转链接，一般用于原生应用
    fun getHasPermission(): Int //1显示对应按钮，其他不显示 ----> 非法应用图标不显示
    fun getHasMid(): Boolean //权益及资质使用字段,是否有mid，无mid
    /**
     *  更新应用中心icon
     * @param iconId 应用中心icon本地id
     */
    fun setIconId(iconId: Int)

    fun setUnReadFlag(flag: Boolean)
}
