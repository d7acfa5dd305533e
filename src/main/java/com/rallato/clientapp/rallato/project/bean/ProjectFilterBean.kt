package com.rallato.clientapp.rallato.project.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The filter conditions of the project library (policy/project/permit/condition/list): types, levels
 * (the last level is the area level), sort orders, and the "smart matching" fields.
 */
class ProjectFilterBean : IApiBean {
    var typeList: List<KeyValue> = listOf()
    var levelList: List<KeyValue> = listOf()
    var orderList: List<KeyValue> = listOf()
    var matchingList: List<MatchingField> = listOf()

    class KeyValue : IApiBean {
        var key: String = ""
        var value: String = ""
    }

    class MatchingField : IApiBean {
        var displayName: String = ""
        var fieldName: String = ""
        var fieldValues: List<KeyValue> = listOf()
    }

    class ProjectFilterWrapperBean(override var data: ProjectFilterBean) : Bean<ProjectFilterBean>()
}
