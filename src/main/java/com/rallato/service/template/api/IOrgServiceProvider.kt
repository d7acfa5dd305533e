/*
 * ARouter provider contract for opening organization management, where entrance defaults to 0.
 */
package com.rallato.service.template.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IOrgServiceProvider: IProvider {

     fun startOrgManagementActivity(context:Context,entrance:Int=0)
}
