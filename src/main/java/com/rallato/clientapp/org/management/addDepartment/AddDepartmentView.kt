/*
 * The view contract; refreshData receives the result string after a successful create.
 */
package com.rallato.clientapp.org.management.addDepartment

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface AddDepartmentView: PresenterOwner<AddDepartmentPresenter>, MessageView {
    fun refreshData(string: String)
}
