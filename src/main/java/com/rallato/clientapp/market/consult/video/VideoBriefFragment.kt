/*
 * Displays a list of HolderBean items in brief_rv through a lazily built BaseAdapter in the
 * "market" group. initView binds the adapter to the list, and updateBriefData later swaps out the
 * whole content. The adapter attaches requireActivity() on first use, so that first use must
 * happen while the fragment is attached.
 */
package com.rallato.clientapp.market.consult.video

import android.view.View
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_brief_layout.*

class VideoBriefFragment : BaseFragment() {

  protected val adapter by lazy {
    BaseAdapter<HolderBean>(
      viewHolderHelper = ViewHolderHelper(
        QZDContext.builder()
          .attach(requireActivity())
          .build()
      ),
      groups = arrayOf("market")
    )
  }

  override fun initData() {
    super.initData()
  }

  override fun initListener() {
    super.initListener()

  }

  // This replaces rather than appends. The old items are cleared first, then the full list is
  // redrawn.
  fun updateBriefData(datas: List<HolderBean>) {
    adapter.mDatas.clear()
    adapter.mDatas.addAll(datas)
    adapter.notifyDataSetChanged()
  }

  override fun createViewByLayoutId() = R.layout.fragment_brief_layout

  override fun initView(rootView: View) {
    super.initView(rootView)
    brief_rv.bind2VLayoutAdapter(adapter)
  }
}
