/*
 * Exposes one ProjectFilterInfo instance, created on the first read of instance through a
 * synchronized lazy block, so concurrent first readers receive the same object.
 */
package com.rallato.clientapp.rallato.project.common

import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean

/**
 * 项目筛选条件信息（单例）
 */
class ProjectFilterInfo private constructor() {

    fun setFilterBean(identity: String, companyId: String, bean: ProjectFilterBean?) {

    }

    companion object {

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ProjectFilterInfo()
        }

        val instance: ProjectFilterInfo
            get() = lazyInstance.value
    }
}
