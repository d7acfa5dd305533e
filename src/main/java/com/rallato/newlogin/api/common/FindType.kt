package com.rallato.newlogin.api.common

enum class FindType {
    NON_TYPE, //无处理
    FIND_TECH, // 科技查询
    FIND_INTELLECTUAL_PROPERTY;// 知识产权
}
