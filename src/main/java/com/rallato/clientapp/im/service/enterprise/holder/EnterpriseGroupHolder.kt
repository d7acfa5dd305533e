/*
 * Binds a company group row: it shows the company logo and name above a nested list of its
 * members, and that list can be expanded or collapsed. The member list is rendered into `ll_child`
 * through a `BaseAdapter` of `EnterpriseChildBean`, which is attached once in `initView` and
 * refilled on each `update`. The `isClose` flag decides whether the list and which arrow icon are
 * shown. Tapping the header does not toggle anything here; it posts an `item_click` event carrying
 * the bound group to `ServiceViewModel`.
 */
package com.rallato.clientapp.im.service.enterprise.holder

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.service.ServiceViewModel
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseChildBean
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseGroupBean
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders

/**
 * 企业通讯录Holder
 */
class EnterpriseGroupHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<EnterpriseGroupBean>(parent, layoutId) {

    @BindView(R.id.iv_face)
    lateinit var iv_face: ImageView

    @BindView(R.id.tv_face)
    lateinit var tv_face: TextView

    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView

    @BindView(R.id.iv_expand)
    lateinit var iv_expand: ImageView

    @BindView(R.id.expand_layout)
    lateinit var expand_layout: RelativeLayout

    @BindView(R.id.ll_child)
    lateinit var ll_child: LinearLayout

    /**
     * The adapter is created on first access, which happens when `initView` attaches it, and this
     * one instance is reused for every later update.
     */
    private val baseAdapter by lazy {
        BaseAdapter<EnterpriseChildBean>(viewHolderHelper = ViewHolderHelper(mQZDContext), groups = arrayOf("service"))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // 绑定ButterKnife
        ButterKnife.bind(this, rootView)
        // This attaches the child adapter to the `LinearLayout` through `injectViewWithAdapter`,
        // imported here as `refreshHolders`.
        ll_child.refreshHolders(baseAdapter)
    }


    override fun update(data: EnterpriseGroupBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        bindPortrait(data)
        tv_name.text = data.companyName
        // The child list is cleared before the new members are added, so rebinding replaces the
        // previous group's members instead of appending to them.
        baseAdapter.mDatas.clear()
        baseAdapter.mDatas.addAll(data.vipUserSimpleInfoList)
        baseAdapter.notifyDataSetChanged()
        // When `isClose` is true, the members are hidden and the down arrow is shown; when it is
        // false, the members are shown and the up arrow is shown.
        if (data.isClose) {
            ll_child.setViewVisible(false)
            iv_expand.setBackgroundResource(R.mipmap.icon_oa_down)
        } else {
            ll_child.setViewVisible(true)
            iv_expand.setBackgroundResource(R.mipmap.common_icon_oa_up)
        }
    }

    /**
     *  设置企业Logo
     */
    private fun bindPortrait(bean: EnterpriseGroupBean) {
        // The logo is always loaded through the image loader with `common_company_default_logo` as
        // the default resource; unlike the child row, there is no text fallback.
        ImageLoadUtils.loadRoundedImageWithRadius(mContext, bean.companyLogo,
                R.mipmap.common_company_default_logo, iv_face)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The tap only sends an `Event` holding `mData` to `clickEvent`. Collapsing or expanding
        // takes effect only if an observer changes `isClose` and the row is bound again.
        expand_layout.setOnClickListener {
            getViewModel(ServiceViewModel::class.java).clickEvent.value = Event("item_click", data = mData)
        }
    }
}
