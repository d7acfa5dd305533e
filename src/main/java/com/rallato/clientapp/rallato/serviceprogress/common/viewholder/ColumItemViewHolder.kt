/*
 * Binds a three-column table row in which the data object fills each column itself. update sets
 * the row background from a colour resource and then calls the three fill methods in order. Each
 * fill method writes into its TextView and returns whether it filled it. showColumn then hides any
 * column that was not filled, without removing it from the layout.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 【服务】三列表格的一行（表头或数据行）：每列由数据自行填写，返回 false 的列留空。
 */
class ColumItemViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<ColumItemViewHolder.IColumsData>(parent, layoutId) {

    @BindView(R.id.colums_layout)
    lateinit var colums_layout: LinearLayout

    @BindView(R.id.first_clumon_tv)
    lateinit var first_clumon_tv: TextView

    @BindView(R.id.second_clumon_tv)
    lateinit var second_clumon_tv: TextView

    @BindView(R.id.third_clumon_tv)
    lateinit var third_clumon_tv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binds the four @BindView fields; update must run only after this, or the lateinit fields
        // throw.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IColumsData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // bgColor is a colour resource id, not a colour value, so it is resolved through the
        // resources on every bind.
        colums_layout.setBackgroundColor(mContext.resources.getColor(data.bgColor))
        // Each callback both fills its view and reports whether it did; the result decides that
        // column's visibility.
        showColumn(first_clumon_tv, data.handleFirstTextView(first_clumon_tv))
        showColumn(second_clumon_tv, data.handleSecondeTextView(second_clumon_tv))
        showColumn(third_clumon_tv, data.handleThirdTextView(third_clumon_tv))
    }

    /** An unfilled column keeps its width (the columns stay aligned) but shows no text. */
    private fun showColumn(view: TextView, filled: Boolean) {
        // The text is cleared so a reused holder keeps no earlier row's text in a hidden column.
        if (!filled) view.text = ""
        view.visibility = if (filled) View.VISIBLE else View.INVISIBLE
    }

    interface IColumsData : HolderBean {
        /** Colour resource of the row background. */
        val bgColor: Int

        fun handleFirstTextView(view: TextView): Boolean

        fun handleSecondeTextView(view: TextView): Boolean

        fun handleThirdTextView(view: TextView): Boolean
    }
}
