package com.rallato.clientapp.email.list

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent

/** What the mail list's rows report to the page: a mail opened, long-pressed or (in edit mode) selected; an account chosen. */
class EmailListViewModel : ViewModel() {
    val itemClickEvent = MutableLiveData<EmailDetailBean>()
    val longClickEvent = MutableLiveData<ViewEvent<EmailDetailBean>>()
    val selectEvent = MutableLiveData<EmailDetailBean>()
    private val selectedAccount = MutableLiveData<EmailAccountBean>()

    fun getSelectedAccount() = selectedAccount
}
