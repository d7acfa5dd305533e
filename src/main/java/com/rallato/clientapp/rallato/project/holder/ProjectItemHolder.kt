/*
 * Binds one project row in a list: name, end time, type, level, government, a list of suitable
 * enterprises that expands and collapses, and an optional match degree, all read through
 * IProjectItemData. initView must run first, because ButterKnife fills the lateinit views there,
 * before update or the click listeners touch them. Tapping the enterprise layout flips the expand
 * flag kept on the data item and redraws the list. Tapping the row opens the project detail, which
 * only works when the bound item is a ProjectInQueryBean.
 */
package com.rallato.clientapp.rallato.project.holder

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 项目的条目的holder
 */

class ProjectItemHolder(
    context: Context, layout: Int
) : BaseViewHolder<ProjectItemHolder.IProjectItemData>(context, layout) {


    /**
     * These views are lateinit and assigned only by ButterKnife.bind in initView; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @BindView(com.rallato.service.R.layout.activity_webview)
    lateinit var mAdapterEnterpriseTv: TextView
    @BindView(com.rallato.clientapp.R.layout.activity_address_book)
    lateinit var adapterEnterpriseLayout: FrameLayout
    @BindView(com.rallato.clientapp.R.layout.holder_email_add_enclosure_item)
    lateinit var rightIcon: ImageView
    @BindView(com.rallato.clientapp.R.layout.activity_personal_portrait)
    lateinit var mExpandableTv: TextView
    @BindView(com.rallato.clientapp.R.layout.all_app_view_item)
    lateinit var mProjectTypeTv: TextView
    @BindView(com.rallato.clientapp.R.layout.activity_write_email)
    lateinit var mProjectLevelTv: TextView
    @BindView(R.layout.adapter_guide_menu_item)
    lateinit var mProjectNameTv: TextView
    @BindView(com.rallato.clientapp.R.layout.activity_welcome_view)
    lateinit var mProjectGovernmentTv: TextView
    @BindView(com.rallato.clientapp.R.layout.activity_welcome_register_view)
    lateinit var mProjectEndTimeTv: TextView
    @BindView(com.rallato.clientapp.R.layout.activity_vip_manage_list)
    lateinit var mMarchDegreeTv:TextView

    @SuppressLint("SetTextI18n")
    override fun update(data: IProjectItemData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mProjectNameTv.text = data.getProjectNameStr()
        if (StringUtils.isBlankOrNull(data.getProjectTimeStr())) {
            mProjectEndTimeTv.visibility = View.GONE
        } else {
            mProjectEndTimeTv.visibility = View.VISIBLE
        }
        // The end-time text is formatted and set even when the view is hidden for a blank time.
        mProjectEndTimeTv.text = mContext.resources.getString(R.string.qzd_end_str, data.getProjectTimeStr())
        mProjectTypeTv.text = data.getProjectTypeStr(mContext)
        mProjectLevelTv.text = data.getProjectLevelStr()
        mProjectGovernmentTv.text = data.getProjectGovernmentStr()
        // With an empty enterprise list, the text, the arrow icon and the label are all hidden, so
        // showExpendView is never called with an empty list from here.
        if (data.getProjectSuitStr().isNullOrEmpty()) {
            mExpandableTv.visibility = View.GONE
            rightIcon.visibility = View.GONE
            mAdapterEnterpriseTv.visibility = View.GONE
        } else {
            // Uses the expand flag stored on the item, so a recycled row shows the same state the
            // user last chose.
            showExpendView(data.getProjectSuitStr(), data.isExpand())
        }
        if (data.isShowMarch()){
            mMarchDegreeTv.visibility = View.VISIBLE
            // A null degree becomes empty, so the text reads "匹配度： %". A value of "85" gives
            // "匹配度：85 %".
            val projectMarchDegreeStr = data.getProjectMarchDegreeStr() ?: ""
            mMarchDegreeTv.text = "匹配度：$projectMarchDegreeStr %"
        } else {
            mMarchDegreeTv.visibility = View.GONE
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Must run before initListener and update, since both use the bound views.
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The flag is written back to the data item, not kept in the holder, so it stays with the
        // item when the holder is reused for another position.
        adapterEnterpriseLayout.setOnClickListener {
            // Does nothing if no data has been bound yet.
            mData?.let {
                it.setExpand(!it.isExpand())
                showExpendView(it.getProjectSuitStr(), it.isExpand())
            }
        }
        rootView.setOnClickListener {
            // The detail page opens only when ClickUtils.isFastClick returns false, which skips
            // rapid repeat taps.
            if (!ClickUtils.isFastClick()){
                // Precondition: the bound item must be a ProjectInQueryBean; any other
                // IProjectItemData implementation throws ClassCastException here.
                val projectInQueryBean = mData as ProjectInQueryBean
                ProjectCommonUtil.openProjectDetail(
                    mContext,
                    projectInQueryBean.projectId,
                    projectInQueryBean.projectName,
                    projectInQueryBean.matchingRate
                )
            }
        }
    }

    /**
     * 展开和关闭
     */
    private fun showExpendView(list: MutableList<String>, isExpand: Boolean) {
        mAdapterEnterpriseTv.visibility = View.VISIBLE
        mExpandableTv.visibility = View.VISIBLE
        // With only one entry there is nothing to expand, so the arrow is hidden.
        if (list.size == 1) {
            rightIcon.visibility = View.GONE
        } else {
            rightIcon.visibility = View.VISIBLE
        }
        var layoutParams = rightIcon.layoutParams as FrameLayout.LayoutParams
        // Expanded, ["A","B","C"] becomes "A\nB\nC" and the up arrow sits at the bottom end.
        // Collapsed, only "A" is shown and the down arrow sits at the top end.
        if (isExpand) {
            var projectsList = StringBuilder()
            for (index in list.indices) {
                if (index == 0) {
                    projectsList.append(list[index])
                } else {
                    projectsList.append("\n")
                    projectsList.append(list[index])
                }
            }
            mExpandableTv.text = projectsList.toString()
            rightIcon.setImageResource(R.mipmap.common_icon_push_up)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.END
        } else {
            // Guards list[0] against an IndexOutOfBoundsException on an empty list.
            if (list.isNotEmpty()) {
                mExpandableTv.text = list[0]
            }
            rightIcon.setImageResource(R.mipmap.common_icon_shut_down)
            layoutParams.gravity = Gravity.TOP or Gravity.END
        }
        // The params are assigned back so the gravity change is applied when the view is laid out
        // again.
        rightIcon.layoutParams = layoutParams
    }


    /**
     * This is the contract a row's data must meet. isExpand and setExpand hold each item's expand
     * state, and getProjectSuitStr supplies the entries that showExpendView joins or cuts down to
     * the first.
     */
    interface IProjectItemData {
        fun isShowMarch() : Boolean

        fun getProjectTimeStr(): String

        fun getProjectNameStr(): CharSequence

        fun getProjectLevelStr(): String

        fun getProjectGovernmentStr(): String

        fun getProjectTypeStr(context: Context): SpannableStringBuilder

        fun getProjectSuitStr(): MutableList<String>

        fun isExpand(): Boolean

        fun getProjectMarchDegreeStr(): String?

        fun setExpand(isExpand: Boolean)
    }
}
