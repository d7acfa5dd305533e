/*
 * Supplies the user's department organisation as an observable list of holder items.
 */
package com.rallato.clientapp.org.addressbook

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable
import java.util.ArrayList

interface AddressBookDataSource : ViewMarker {
    fun getUserDepartmentOrg(): Observable<ArrayList<HolderBean>>
}
