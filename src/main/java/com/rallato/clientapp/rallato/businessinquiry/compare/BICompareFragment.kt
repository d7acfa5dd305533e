/*
 * Lists the companies held in the compare pond as checkable rows and opens a side-by-side
 * comparison page for the checked ones. On every resume, refreshList rebuilds the rows from the
 * pond, toggles the empty text and calls refreshButton. Row events from the fragment's
 * SimpleViewModel only re-run refreshButton, which always recounts the checked entries from the
 * pond rather than from the adapter. startCompare checks the count again before routing. The clean
 * dialog empties the pond and then rebuilds the list, so the pond is the one shared state that
 * every path reads.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.common.widget.popwindow.bean.PopItemBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.compare.holder.BICompareTargetHolderBean
import com.rallato.clientapp.rallato.businessinquiry.compare.holder.CleanCompareBean
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 企业对比：the companies in the compare pond (BIComparePond) as check rows; [MIN_COMPARE]..[MAX_COMPARE]
 * checked ones can be compared (the comparison page shows them side by side), "清空" empties the pond.
 */
class BICompareFragment : BaseMVPFragment<BICompareViewDelegate>(), BICompareScreen {

    /**
     * Fetched once on first use; every refresh reads pond.collection() anew, so the rows follow
     * the pond's current contents.
     */
    private val pond by lazy { QzdRouterHelper.getBIComparePond() }

    private val adapter by lazy {
        BaseAdapter<HolderBean>(null, null, ViewHolderHelper(qzdContext), arrayOf("rallato"))
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_bicompare

    override fun onInit() {
        super.onInit()
        ComparePresenter(this, BICompareDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.bi_compare_title_str, R.string.bi_compare_clean_str,
            View.OnClickListener { showCleanDialog() })
        rootView.findViewById<RecyclerView>(R.id.bi_compare_recycler_view).bind2VLayoutAdapter(adapter)
        rootView.findViewById<TextView>(R.id.bi_compare_start_tv).setOnClickListener { startCompare() }
    }

    override fun initListener() {
        super.initListener()
        // A checked row writes its state into the pond itself (BICompareTargetHolderBean); the button follows.
        getFragmentViewModel(this, SimpleViewModel::class.java).checkAbleEventLiveData.observe(this, Observer {
            refreshButton()
        })
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            refreshButton()
        })
    }

    override fun onResume() {
        super.onResume()
        // The rows are rebuilt on each resume, so changes made to the pond while another page was
        // open show up on return.
        refreshList()
    }

    private fun refreshList() {
        // Each refresh wraps every pond entry in a new holder bean, in the order pond.collection()
        // gives them.
        adapter.replaceAllData(pond.collection().map { BICompareTargetHolderBean(it) })
        view?.findViewById<View>(R.id.bi_compare_empty_tv)?.visibility =
            if (adapter.mDatas.isEmpty()) View.VISIBLE else View.GONE
        refreshButton()
    }

    private fun refreshButton() {
        // Returns without doing anything when the fragment has no view, for example when an event
        // arrives after the view is gone.
        val button = view?.findViewById<TextView>(R.id.bi_compare_start_tv) ?: return
        // The count comes from the pond, not the adapter: with three companies in the pond and two
        // checked, the button reads "…(2)" and is enabled.
        val count = checkedTargets(pond.collection()).size
        button.text = getString(R.string.bi_compare_start_str) + "(" + count + ")"
        button.isEnabled = canCompare(count)
        view?.findViewById<TextView>(R.id.bi_compare_tip_tv)?.text =
            getString(R.string.bi_compare_limit_str, MIN_COMPARE, MAX_COMPARE)
    }

    private fun startCompare() {
        val checked = checkedTargets(pond.collection())
        // The count is checked again here because the button state may lag behind the pond; with
        // six checked, only the limit toast shows.
        if (!canCompare(checked.size)) {
            ToastUtils.showShortToastIfContextValid(requireContext(), getString(R.string.bi_compare_limit_str, MIN_COMPARE, MAX_COMPARE))
            return
        }
        QzdRouterHelper.openQzdNkBDetailWeb(
            requireContext(), COMPARE_PAGE, 0, compareParams(checked), R.string.bi_compare_title_str
        )
    }

    private fun showCleanDialog() {
        // An empty pond opens no dialog at all.
        if (pond.size() == 0) return
        val holder = CleanCompareViewHolder(requireContext())
        // The variable is declared before the items so their lambdas can dismiss the dialog; it is
        // assigned after show(), and the lambdas read it only when clicked.
        var dialog: AlertDialog? = null
        holder.performUpdate(CleanCompareBean(listOf(
            PopItemBean(getString(R.string.bi_compare_clean_str), null, {
                // The pond is cleared before refreshList, so the rebuilt list is empty, the empty
                // text shows and the button reads "(0)" disabled.
                pond.clear()
                refreshList()
                dialog?.dismiss()
            }),
            PopItemBean(getString(R.string.services_cancel_str), null, { dialog?.dismiss() })
        )))
        dialog = AlertDialog.Builder(requireContext()).setView(holder.rootView()).show()
    }

    companion object {
        /** Fewer than two companies cannot be compared; the comparison page has room for five. */
        const val MIN_COMPARE = 2
        const val MAX_COMPARE = 5

        /** The comparison page (a detail page of the knowledge bureau), with the companies' keyNo. */
        const val COMPARE_PAGE = "sipo/enterprise-compare"

        /**
         * The range is inclusive: 2 and 5 pass, while 1 and 6 fail.
         */
        fun canCompare(checkedCount: Int): Boolean = checkedCount in MIN_COMPARE..MAX_COMPARE

        /**
         * Keeps the pond's order, which compareParams then keeps in the joined string.
         */
        fun checkedTargets(targets: Collection<CompareTargetBean>): List<CompareTargetBean> = targets.filter { it.checked }

        /** "K001,K002": the keyNo of each company in the order they joined the pond. */
        fun compareParams(targets: List<CompareTargetBean>): String = targets.joinToString(",") { it.id }
    }
}
