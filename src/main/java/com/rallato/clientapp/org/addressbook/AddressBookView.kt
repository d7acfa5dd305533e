/*
 * Contract for the address book screen. It owns the presenter, can show messages, and receives the
 * department organisation list.
 */
package com.rallato.clientapp.org.addressbook

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import java.util.ArrayList

/**
 * Func:通讯录
 *
 */
interface AddressBookView : PresenterOwner<AddressBookPresenter>, MessageView {
    fun showUserDepartmentOrgs(data: ArrayList<HolderBean>)
}
