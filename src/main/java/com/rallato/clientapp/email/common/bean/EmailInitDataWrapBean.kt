package com.rallato.clientapp.email.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * 邮件初始化数据实体包装类
 */
class EmailInitDataWrapBean(override var data: EmailInitDataVo) : Bean3<EmailInitDataVo>()
