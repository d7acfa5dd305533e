/*
 * Keeps a single identity, company ID and flag in companion fields, which every instance shares,
 * including the lazy singleton.
 */
package com.rallato.clientapp.rallato.project.common

/**
 * 按身份与公司记录的员工标记，数据由单例全局持有
 */
class ProjectCompanyRegionInfo private constructor() {

    /**
     * 记录身份、公司及对应的标记
     */
    fun setIsWzStaff(identity: String, companyId: String, int: Int) {
        // Each call overwrites the previous record.
        staffFlag = int
        Companion.identity = identity
        Companion.companyId = companyId
    }

    fun isWzStaff(identity: String, companyId: String): Boolean {
        // True only when both arguments match the last stored pair and its flag is 0. Before any
        // set call the stored IDs are null, so this returns false.
        return (identity == Companion.identity && companyId == Companion.companyId
                && staffFlag == 0)
    }

    //=========== 以下为单例代码 ==========
    companion object {

        private var staffFlag = 0

        /**
         * 身份标识
         */
        private var identity: String? = null

        /**
         * 公司ID
         */
        private var companyId: String? = null


        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ProjectCompanyRegionInfo()
        }

        val instance: ProjectCompanyRegionInfo
            get() = lazyInstance.value
    }
}
