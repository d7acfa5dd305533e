package com.rallato.clientapp.common.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Notification API interface
 */
interface INoticeProvide : IProvider {}
