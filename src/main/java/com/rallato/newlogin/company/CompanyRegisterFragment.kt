/*
 * Lets the user find a company in the registry and create it. Each pause in typing starts a fresh
 * search, and PagingDataHelper asks for the next pages. The presenter answers through
 * showCompanyList, showCompanyDetail and showCreateResult. A successful create ends the login with
 * checkCompany and then leaves for the common list.
 */
package com.rallato.newlogin.company

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarText
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.newlogin.R
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import com.rallato.newlogin.company.bean.RegisterCompanyResultBean
import com.rallato.newlogin.company.bean.UniteCompanyCreateParams
import com.rallato.newlogin.company.ref.CompanyRefPresenter
import com.rallato.newlogin.company.ref.CompanyRefView
import com.rallato.newlogin.company.ref.CreateOrgRefDataSourceImpl
import com.rallato.newlogin.company.ref.CreateOrgRefPresenterImpl
import com.rallato.newlogin.helpers.LoginCommonNetRequest
import com.rallato.newlogin.helpers.LoginRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.view.textChanges
import java.util.concurrent.TimeUnit

/**
 * "/login/CompanyRegisterFragment" (LoginRouter.navigateToCompanyRegister, whose "smsCode" is the checked SMS
 * code of the user's phone): the user types the company's name, picks it from the business registry (its
 * registered name fills the field) and creates it; the login then ends in the new company and goes on to
 * add its members.
 */
class CompanyRegisterFragment : BaseMVPFragment<CompanyRefPresenter>(), CompanyRefView {

    /**
     * Shared by CompanyAdapter and showCompanyList: the registry rows in page order.
     */
    private val companies = mutableListOf<RegisterCompanyListModel>()
    private lateinit var nameEt: ClearEditText
    private lateinit var paging: PagingDataHelper

    override fun createViewByLayoutId(): Int = R.layout.fragment_common_list_layout

    override fun onBeforeCreate(savedInstanceState: android.os.Bundle?) {
        CreateOrgRefPresenterImpl(this, CreateOrgRefDataSourceImpl())
    }

    override fun initView(rootView: View) {
        // The lambda runs only on a tap, after initView has set nameEt. It sends the trimmed name
        // and the "smsCode" argument, or "" when that argument is missing.
        handleFragmentActionBarText(rootView.findViewById(R.id.header_container), getString(R.string.login_create_company_title_str),
                R.string.login_create_company_btn_str) {
            presenter.createCompany(null, UniteCompanyCreateParams(nameEt.text.toString().trim(), arguments?.getString("smsCode") ?: ""))
        }
        nameEt = rootView.findViewById(R.id.search_ev)
        val rows = rootView.findViewById<RecyclerView>(R.id.common_list_rv)
        rows.layoutManager = LinearLayoutManager(requireContext())
        rows.adapter = CompanyAdapter()
        // When the list nears its end, the helper asks for the next page with search(false), so
        // the rows already shown are kept.
        paging = PagingDataHelper(null, recyclerView = rows) { search(false) }
        // Each keystroke restarts the 300 ms wait, so typing "abc" quickly yields one search.
        // observeOn brings the result back to the main thread, because debounce emits on another
        // scheduler and search touches views.
        nameEt.textChanges().debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { search(true) }.let { mCompositeDisposable.add(it) }
    }

    /**
     * A fresh search resets the paging first, so showCompanyList drops the old rows.
     */
    private fun search(fromStart: Boolean) {
        if (fromStart) paging.reset()
        presenter.companyList(null, nameEt.text.toString().trim(), paging)
    }

    override fun showCompanyList(list: List<RegisterCompanyListModel>) {
        // Page 1 or lower (a new search) replaces the rows. A later page, such as page 2, is
        // appended after them.
        if (paging.getCurrentPage() <= 1) companies.clear()
        companies.addAll(list)
        requireView().findViewById<RecyclerView>(R.id.common_list_rv).adapter?.notifyDataSetChanged()
    }

    override fun showCompanyDetail(detail: QccCompanyDetailModel) {
        nameEt.setText(detail.companyName)
        // Puts the cursor after the filled-in name.
        nameEt.setSelection(detail.companyName.length)
    }

    override fun showCreateResult(result: RegisterCompanyResultBean) {
        // The activity is taken before the asynchronous call, since requireActivity throws once
        // the fragment is detached and the callback may arrive later.
        val activity = requireActivity()
        LoginCommonNetRequest.checkCompany(activity, mCompositeDisposable, result.companyId, result.codeId, {
            IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_IN)
            // Opens the common list with view type 0 and the "homeTabPosition" argument, or -1
            // when it is absent, then closes this screen.
            LoginRouter.navigateToCommonList(activity, 0, arguments?.getInt("homeTabPosition", -1) ?: -1)
            activity.finish()
        }, ::showError)
    }

    override fun showError(error: ApiException) {
        ToastUtils.showShortToastIfContextValid(requireActivity(), error.msg)
    }

    /**
     * Each row uses the platform's one-line layout and reads straight from companies.
     */
    private inner class CompanyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun getItemCount() = companies.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val company = companies[position]
            // stName falls back to the plain name until highlight has set it.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = company.stName
            // A tap fetches the company's registry detail by keyNo. The reply arrives in
            // showCompanyDetail.
            holder.itemView.setOnClickListener { presenter.companyDetail(null, company.keyNo) }
        }
    }
}
