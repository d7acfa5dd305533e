package com.rallato.clientapp.email.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.greendao.email.EmailDetailBean

/**
 * 邮件详情实体包装类
 */
class EmailDetailResultWrapBean(override var data: EmailDetailBean) : Bean3<EmailDetailBean>()
