/*
 * Plain request body. hasCreateGroup defaults to "0", so no group is created unless a caller sets
 * it.
 */
package com.rallato.clientapp.org.management.addDepartment.bean

/**
 * 新建部门的请求：部门名、上级部门 id（"0" 为公司根部门）、是否同时建部门群（"1" / "0"）。
 */
class WebDepartmentCreateModel {
    var departmentName: String? = null
    var departmentParentId: String? = null
    var hasCreateGroup: String = "0"
}
