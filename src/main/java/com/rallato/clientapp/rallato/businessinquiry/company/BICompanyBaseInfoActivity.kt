/*
 * Shows one part of a company's business detail, such as shareholders, main members or change
 * records. start packs a title resource and a parcelable list into the intent. initView reads the
 * title and binds the recycler view to one adapter. initData fills that adapter with the rows that
 * are HolderBeans and shows an empty hint when none remain.
 */
package com.rallato.clientapp.rallato.businessinquiry.company

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 工商信息 - 企业基本信息列表（股东、主要成员、工商变更）：the rows of one part of a company's detail,
 * handed over as parcelable beans ("datas") with the title ("titleResId").
 */
@Route(path = "/rallato/BICompanyBaseInfoActivity")
class BICompanyBaseInfoActivity : BaseActivity() {

    /**
     * Injected by ARouter when the page is opened by route; initView reads the intent extra over
     * it and keeps this value when the extra is absent.
     */
    @JvmField
    @Autowired
    var titleResId: Int = 0

    private val adapter by lazy {
        BaseAdapter<HolderBean>(null, null, ViewHolderHelper(qzdContext), arrayOf("rallato"))
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_bicompany_base_info

    override fun initView(rootView: View) {
        super.initView(rootView)
        titleResId = intent.getIntExtra("titleResId", titleResId)
        // A title of 0 means none was given, so the generic company-detail title is used.
        handleActivityActionBarRes(rootView, if (titleResId != 0) titleResId else R.string.bi_company_detail_title_str)
        rootView.findViewById<RecyclerView>(R.id.bi_base_info_recycler_view).bind2VLayoutAdapter(adapter)
    }

    override fun initData() {
        super.initData()
        // A missing "datas" extra gives an empty list, and items that are not HolderBeans are
        // dropped. For example, 3 parcelables of which 1 is not a HolderBean show 2 rows.
        val rows = intent.getParcelableArrayListExtra<Parcelable>("datas").orEmpty().filterIsInstance<HolderBean>()
        adapter.replaceAllData(rows)
        // The hint counts the filtered rows, so a list with no HolderBeans shows it too.
        findViewById<View>(R.id.bi_base_info_empty_tv).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        fun start(context: Context, @StringRes titleResId: Int, datas: ArrayList<Parcelable>) {
            context.startActivity(
                Intent(context, BICompanyBaseInfoActivity::class.java)
                    .putExtra("titleResId", titleResId)
                    .putParcelableArrayListExtra("datas", datas)
            )
        }
    }
}
