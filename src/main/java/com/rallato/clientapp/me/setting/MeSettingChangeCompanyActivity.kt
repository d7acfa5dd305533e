package com.rallato.clientapp.me.setting

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.bindActionBarRes
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.CompanyBean as ChangeCompanyWrapBean
import com.rallato.clientapp.me.bean.SimpleTextItem
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.newlogin.api.ILoginProvide
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

class MeSettingChangeCompanyActivity : BaseActivity() {

    private val mAdapter by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("me")
        )
    }

    private val stateViewHolder by lazy {
        StateViewHolder(
            this,
            object : StateViewHolder.IOnRetryListener {
                // Retry from the state page runs the whole load again.
                override fun onRetry() {
                    getCompanyList()
                }
            }).apply {
            // 将控件注入到 StateViewHolder
            inject(findViewById(R.id.rlv_change_company_content))
            // 传入 StateViewBean，以用于配置提示页面的相关信息
            withStateViewBean(StateViewBean())
        }
    }

    private var mCompanyListData: MutableList<ChangeCompanyWrapBean> = mutableListOf()

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_change_company
    }

    private fun updateCompanyListData(data: List<ChangeCompanyWrapBean>) {
        // Clearing first and then adding keeps the adapter's own list separate from the source, so
        // filtering never changes mCompanyListData.
        mAdapter.mDatas.clear()
        mAdapter.mDatas.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 搜索操作
     */
    private fun doSearch(key: String) {
        // An empty key resets every item's highlight key and shows the full stored list again,
        // with the title visible.
        if (key.isEmpty()) {
            mCompanyListData.forEach {
                it.searchKey = ""
            }
            findViewById<TextView>(R.id.tv_change_company_select_title).visibility = View.VISIBLE
            updateCompanyListData(mCompanyListData)
            return
        }
        // A plain substring match that is case-sensitive; the list that is shown and the stored
        // list stay separate, so the full list can be put back later.
        val filterList = mCompanyListData.filter {
            it.companyName.contains(key)
        }
        filterList.forEach {
            it.searchKey = key
        }
        findViewById<TextView>(R.id.tv_change_company_select_title).visibility = View.GONE
        // When nothing matches, one text row takes the place of the list, so the adapter holds a
        // SimpleTextItem rather than a company.
        if (filterList.isEmpty()) {
            mAdapter.mDatas.clear()
            mAdapter.mDatas.add(SimpleTextItem(getString(R.string.empty_search_no_data)))
            mAdapter.notifyDataSetChanged()
        } else {
            updateCompanyListData(filterList)
        }
    }

    private fun getCompanyList() {
        ILoginProvide.getLoginProvide().getUserCompanyList().bindStateView(
            stateViewHolder,
            this
        ).subscribe({ list ->
            list.forEach {
                // Marks the entry whose id matches the company the user is signed in to.
                val isCurrentCompany =
                    it.companyId == IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
                // Items are appended and never cleared, so a retry after a partial load could add
                // the same companies twice.
                mCompanyListData.add(
                    ChangeCompanyWrapBean(
                        it.companyId,
                        it.companyName,
                        it.companyLogo,
                        isCurrentCompany,
                        ""
                    )
                )
            }
            updateCompanyListData(mCompanyListData)
        }, {
            // The error toast shows only when the throwable carries a message.
            it.message?.let { it1 -> showToast(it1) }
        }).add2Composite(compositeDisposable)
    }

    override fun initData() {
        super.initData()
        getCompanyList()
    }

    override fun initListener() {
        super.initListener()

        findViewById<ClearEditText>(R.id.cet_me_change_company_search).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Searches on each edit, so clearing the field brings the full list back.
                doSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        bindActionBarRes(rootView, R.string.me_setting_company_conversion)
        // Drops focus from the search box when the page opens.
        findViewById<ClearEditText>(R.id.cet_me_change_company_search).clearFocus()
        val rcv = findViewById<RecyclerView>(R.id.rlv_change_company_content)
        rcv.bind2VLayoutAdapter(mAdapter)
    }
}
