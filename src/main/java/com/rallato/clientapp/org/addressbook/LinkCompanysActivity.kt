/*
 * Shows the companies linked to the current user as collapsible stripes. initData flattens
 * OrgConstant.currentCompanyOrgs into one adapter list: a spacer, a company stripe and, if that
 * stripe is already expanded, its child rows. initListener watches click events from the
 * activity's shared SimpleViewModel. When a company stripe is clicked, it inserts or removes that
 * stripe's children in place. initView binds the views and attaches the adapter to the
 * RecyclerView.
 */
package com.rallato.clientapp.org.addressbook

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.widget.itemview.IViewHolderItemClick
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaLeft30CompanyData
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.org.OrgConstant
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.home.bean.OrgStripeBean
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2BaseAdapter

/**
 * Func:关联的企业列表
 */
class LinkCompanysActivity : BaseActivity() {

    @BindView(R.id.img_white_back)
    lateinit var imgWhiteBack: ImageView

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    /**
     * Lazy creation lets initData and initView share one adapter, whichever of them the base class
     * calls first.
     */
    private val orgHomeAdapter by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("org")
        )
    }

    override fun initData() {
        super.initData()
        val companys = OrgConstant.currentCompanyOrgs
        val finalList = mutableListOf<HolderBean>()

        for (ent in companys) {
            // Each company is preceded by a spacer, so the rows run spacer, company, its children
            // if expanded, spacer, next company.
            finalList.add(SimpleSpaceHolder.SimpleSpaceBean())
            OrgStripeBean(
                action = {},
                needDiv = true,
                stripeViewData = commonOrgItemMetaLeft30CompanyData,
                bindRightFun = {
                    it.setImageResource(R.drawable.common_selector_icon_up_down_brack_reserver)
                    true
                }
            ).also {
                // Null company fields fall back to empty strings, so the stripe and the meta row
                // always get non-null text.
                val companyName = ent.companyName ?: ""
                val companyCode = ent.companyId ?: ""
                val companyLogo = ent.companyLogo ?: ""
                it.headUrl = companyLogo
                it.defaultResId = R.mipmap.common_company_default_logo
                it.titleTextStr = companyName
                finalList.add(it)
                // The company entry first, followed by its departments
                val expendList = arrayListOf<HolderBean>(
                    CompanyOrgHolder.Left30CompanyMetaFactory(
                        companyCode,
                        companyName,
                        ent.groupId,
                        this
                    )
                ).also {
                    // Each department is stamped with the company name before joining the
                    // children. A company with three departments gives four children. A null
                    // departments list leaves only the meta row.
                    ent.departments?.let { list ->
                        list.forEach {
                            it.companyName = companyName
                        }
                        it.addAll(list)
                    }
                }
                // The stripe keeps its own children, so a later click adds or removes exactly
                // these rows.
                it.expendList = expendList
                // Children are listed up front only for stripes already marked expanded; the
                // others show theirs on the first click.
                if (it.expend) {
                    finalList.addAll(expendList)
                }
            }
        }
        orgHomeAdapter.mDatas.addAll(finalList)
    }

    override fun initListener() {
        super.initListener()
        getActivityViewModel(
            this@LinkCompanysActivity,
            SimpleViewModel::class.java
        ).getEventLiveData()
            .observe(this@LinkCompanysActivity, Observer {
                // Null events are ignored.
                if (it == null) return@Observer
                when (it.action) {
                    "StripeViewHolder_click_item_right_action" -> {
                        (it.data as StripeViewHolder.IStripeData).rightViewClick(this)
                    }
                    "VerticalImageTextViewHolder_click_item_action",
                    "StripeViewHolder_click_item_action" -> {
                        (it.data as IViewHolderItemClick).clickAction(this)
                        // Toggle the expanded children of a company entry
                        (it.data as? OrgStripeBean)?.let { stripe ->
                            stripe.expendList?.let { expendList ->
                                if (stripe.expend) {
                                    // removeAll drops every row equal to one of the children,
                                    // wherever those rows now sit.
                                    orgHomeAdapter.mDatas.removeAll(expendList)
                                } else {
                                    // Children go right after their stripe. For example, with the
                                    // stripe at index 4, the meta row lands at 5 and the
                                    // departments follow from 6.
                                    orgHomeAdapter.mDatas.addAll(
                                        orgHomeAdapter.mDatas.indexOf(stripe) + 1,
                                        expendList
                                    )
                                }
                                // The flag is flipped only after the list edit, because the branch
                                // above reads the old state.
                                stripe.expend = !stripe.expend
                                // Rows were inserted or removed as a block, so the whole adapter
                                // is refreshed.
                                orgHomeAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    else -> {

                    }
                }
            })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binding must come first: title, imgWhiteBack and rvList are lateinit and throw if read
        // before this call.
        ButterKnife.bind(this)
        title.text = getString(R.string.link_companys)
        imgWhiteBack.setOnClickListener {
            finish()
        }
        rvList.bind2BaseAdapter(orgHomeAdapter)
    }

    /**
     * This layout must contain the three views bound above.
     */
    override fun createViewByLayoutId(): Int {
        return R.layout.activity_link_companys
    }

}
