/*
 * Holds one RemindModel as the data of a Bean.
 */
package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.Bean

class RemindModelWrapper(override var data: RemindModel) : Bean<RemindModel>()
