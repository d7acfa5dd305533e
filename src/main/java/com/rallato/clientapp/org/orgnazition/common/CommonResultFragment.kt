/*
 * Base fragment for organisation search result pages. Before creation it reads the search key,
 * company id and department id from the query of a Uri stored under "resultPagePath" in its
 * bundle, and exposes them to subclasses through protected getters. Once listeners are set up,
 * each search event from CommonSearchViewModel calls doSearch. There a subclass can pass these
 * values to its presenter and fill the lazily created adapter.
 */
package com.rallato.clientapp.org.orgnazition.common

import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.ThrottledDelegateAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

open class CommonResultFragment<P : OrgPresenter> : BaseMVPFragment<P>(), OrgView<P> {
    override fun initListener() {
        super.initListener()
        // Observes the search ViewModel with this fragment as owner; the emitted value is ignored
        // and only triggers doSearch, which does nothing unless a subclass overrides it.
        getViewModelByParent(CommonSearchViewModel::class.java)
                .onDoSearch(this, Observer {
                    doSearch()
                })
    }

    protected open fun doSearch() {}

    private var searchKey: String? = null
    private var departmentId: String? = null
    private var companyId: String? = null
    protected fun getSearchKey(): String? {
        return searchKey
    }

    protected fun getCompanyId(): String? {
        return companyId
    }

    protected fun getDepartmentId(): String? {
        return departmentId
    }

    protected fun setDepartmentId(id: String?) {
        departmentId = id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills any ARouter-injected fields of this instance before the query values are read.
        ARouter.getInstance().inject(this)
        // A missing Uri leaves all three fields null; any exception thrown while reading the
        // bundle value or its parameters is rethrown as IllegalArgumentException with a fixed
        // message.
        try {
            val uri = qzdContext
                    .getBundleValue<Uri>("resultPagePath")
            searchKey = uri?.getQueryParameter("searchKey")
            companyId = uri?.getQueryParameter("companyId")
            departmentId = uri?.getQueryParameter("departmentId")
            val showName = uri?.getQueryParameter("showName")
        } catch (e: Exception) {
            throw IllegalArgumentException("searchType error")
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.result_fragment_layout
    }

    /**
     * Built on the first getAdapter call and kept for the fragment's lifetime, limited to view
     * holders of the "org" group.
     */
    private val adapterDelegate by lazy {
        ThrottledDelegateAdapter<HolderMetaDataProvider>(
                mViewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org"))
    }

    protected fun getAdapter(): ThrottledDelegateAdapter<HolderMetaDataProvider> {
        return adapterDelegate
    }

    /**
     * Empty here, so lists delivered by a presenter are dropped unless a subclass overrides it.
     */
    override fun refreshOrgData(list: List<HolderMetaDataProvider>) {
    }
}
