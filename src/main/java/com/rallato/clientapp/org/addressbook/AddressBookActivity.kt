/*
 * Screen opened through the ARouter path below; it inflates its layout and puts an
 * AddressBookFragment into the fl_container view, passing this activity's qzdContext to it as a
 * Bundle.
 */
package com.rallato.clientapp.org.addressbook

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/org/AddressBookActivity")
class AddressBookActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_address_book
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The lambda builds a new fragment, and the helper gets it together with the "AddressBook"
        // tag and the container id.
        createOrFindRecycleFragment<AddressBookFragment>({
            val fragment = AddressBookFragment()
            fragment.arguments = qzdContext.toBundle()
            fragment
        }, "AddressBook", R.id.fl_container)
    }

}
