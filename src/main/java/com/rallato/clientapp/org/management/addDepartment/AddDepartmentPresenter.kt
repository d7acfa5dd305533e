/*
 * The presenter contract: it creates a department from the model, using the context and the state
 * view passed in.
 */
package com.rallato.clientapp.org.management.addDepartment

import android.content.Context

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface AddDepartmentPresenter: Detachable {
    fun createDepartment(context: Context, webDepartmentCreateModel: WebDepartmentCreateModel, stateViewApi: StateViewApi)
}
