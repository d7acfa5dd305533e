/*
 * Gives a BehaviorBean payload the shared Bean response type.
 */
package com.rallato.service.me.network

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.service.me.bean.BehaviorBean

class BehaviorBeanWrapperBean(override var data: BehaviorBean): Bean<BehaviorBean>()
