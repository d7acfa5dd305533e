/*
 * Lets the admin confirm new VIP members chosen in the shared contact selection. initData turns
 * each selected person that isn't already a VipUserBean into a VipAddBean row, and a row's click
 * event removes it. The confirm button sends all remaining rows to the presenter. On success, a
 * local broadcast tells other screens the VIP list changed, and then the screen closes; on failure
 * the server's message is shown.
 */
package com.rallato.clientapp.org.management.vip

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import com.rallato.clientapp.org.management.vip.bean.VipUserBean
import com.rallato.clientapp.org.management.vip.presenter.IVipManageContract
import com.rallato.clientapp.org.management.vip.presenter.VipManageDataSourceImpl
import com.rallato.clientapp.org.management.vip.presenter.VipManagePresenter
import com.rallato.clientapp.org.management.vip.presenter.VipManagePresenterImpl
import com.rallato.library.LibraryApplication
import com.rallato.library.bean.org.ChatContact
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.activity_vip_manage_add.*

/**
 * 添加会员：成员选择页（fromView 12）选出的新成员，逐个可填职位、可移除，保存后通知会员列表刷新。
 */
class VipManageAddActivity : BaseMVPActivity<VipManagePresenter>(), IVipManageContract.IView {

    private val mAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org"))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        VipManagePresenterImpl(this, VipManageDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_vip_manage_add

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.set_vip, R.string.btn_sure, View.OnClickListener {
            // Every remaining row, with any position typed into it, is saved in one call; the cast
            // holds because only VipAddBean rows are ever added.
            presenter.saveSelectedVipList(null, mAdapter.mDatas.map { it as VipAddBean }.toMutableList())
        })
        rlv_vip_manage_add_content.bind2VLayoutAdapter(mAdapter)
    }

    override fun initData() {
        super.initData()
        // The picker's selection starts with the company's VIPs; the others are the ones to add.
        ChatContact.mCommonPersonSelectedBean.filter { it is CommonSelectPersonBean && it !is VipUserBean }.forEach {
            // The filter above guarantees this cast; the identifier and the name fall back to
            // empty strings when missing.
            val person = it as CommonSelectPersonBean
            mAdapter.mDatas.add(VipAddBean().apply {
                identifier = person.commonidentifier().orEmpty()
                username = person.commonUserName().orEmpty()
            })
        }
        // Run after filling, so a selection of exactly one member starts in the single-row state.
        markSingle()
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        getActivityViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            if (it?.action == "VipManageAddShowHolder_click") {
                // VipAddBean has no equals of its own, so this removes the very row instance
                // carried by the event.
                mAdapter.mDatas.remove(it.data)
                // A removal that leaves one row switches that row to the single-row state.
                markSingle()
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /** One member left shows no number and can't be removed. */
    private fun markSingle() {
        // Every row is updated each time: going from 2 rows to 1 sets the flag, and with 2 or more
        // it is false on all rows.
        mAdapter.mDatas.forEach { (it as VipAddBean).isHideClearBtn = mAdapter.mDatas.size == 1 }
    }

    override fun disposeSaveSelectedVipSuccess(message: String) {
        showToast(message)
        // The broadcast stays inside the app; receivers registered for "company_vip_user_change"
        // learn that the VIP list changed.
        LocalBroadcastManager.getInstance(LibraryApplication.app).sendBroadcast(Intent("company_vip_user_change"))
        finish()
    }

    override fun disposeQueryCompanyVipListSuccess(data: List<VipUserBean>, vipCountLimit: Int, vipTotal: Int) {
    }

    override fun showErrorTip(errorException: ApiException) {
        // The screen stays open after a failure, so the save can be tried again.
        showToast(errorException.msg)
    }
}
