/*
 * Fills one search result row with an avatar image or initials text, the name, the company, a
 * status label and the row's tap behaviour. The update method relies on the views that initView
 * binds, so initView must run before it.
 */
package com.rallato.clientapp.org.extcontact.search.viewholder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.extcontact.AddOrUpdateExtContactActivity
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class SearchExtPersonViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ExtUserSimpleInfoModel>(parent, layoutId) {
    @BindView(R.layout.common_app_view_item_size_64_vertical_padding)
    lateinit var ivHead: ImageView
    @BindView(com.rallato.clientapp.R.layout.item_feedback_reply_content_layout)
    lateinit var tvHead: TextView
    @BindView(com.rallato.clientapp.R.layout.item_file_msg)
    lateinit var tvName: TextView
    @BindView(com.rallato.clientapp.R.layout.item_feedback_list_layout)
    lateinit var tvCompanyName: TextView
    @BindView(R.layout.holder_common_left_image_layout)
    lateinit var rlMask: View
    @BindView(R.layout.dialog_login_tip_auto_bottom_layout)
    lateinit var llLables: LinearLayout
    @BindView(R.id.tvBuddy)
    lateinit var tvBuddy: TextView
    @BindView(R.layout.item_emoticon)
    lateinit var tvAdded: TextView
    @BindView(R.layout.common_heard_sreach_layout)
    lateinit var ivRight: ImageView

    /**
     * Every branch below sets visibility, alpha and the click listener explicitly, so a recycled
     * row keeps nothing from the item it showed before.
     */
    override fun update(data: ExtUserSimpleInfoModel, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A blank or null portrait URL falls back to a text avatar built from the name.
        if(!StringUtils.isBlankOrNull(data.headPortrait)) {
            ivHead.visibility = View.VISIBLE
            tvHead.visibility = View.GONE
            ImageLoadUtils.loadAvatarWithPlaceholder(mContext, data.headPortrait, ivHead)
        } else {
            ivHead.visibility = View.GONE
            tvHead.visibility = View.VISIBLE
            tvHead.text = AvatarUtils.getHeadText(data.name)
        }
        tvName.text = data.name
        tvCompanyName.text = data.companyName

        // The flags count as set only when they equal exactly 1; any other value is treated as not
        // set.
        var hasExt = data.hasExt == 1
        var hasColleague = data.hasColleague == 1
        // People already linked as contact or colleague are dimmed and cannot be added again
        val shouldMask = hasExt || hasColleague

        // Colleague takes priority: with hasExt = 1 and hasColleague = 1 only tvBuddy shows. The
        // arrow appears only when neither flag is set.
        if(hasColleague) {
            llLables.visibility = View.VISIBLE
            tvBuddy.visibility = View.VISIBLE
            tvAdded.visibility = View.GONE
            ivRight.visibility = View.GONE
        } else if(hasExt) {
            llLables.visibility = View.VISIBLE
            tvBuddy.visibility = View.GONE
            tvAdded.visibility = View.VISIBLE
            ivRight.visibility = View.GONE
        } else {
            llLables.visibility = View.GONE
            tvBuddy.visibility = View.GONE
            tvAdded.visibility = View.GONE
            ivRight.visibility = View.VISIBLE
        }

        if(shouldMask) {
            rlMask.alpha = 0.5F
            // Clearing the listener alone would not undo an earlier setOnClickListener, which
            // turns clicking on, so isClickable is also reset.
            rootView().setOnClickListener(null)
            rootView().isClickable = false
        } else {
            rlMask.alpha = 1F
            rootView().isClickable = true
            rootView().setOnClickListener { view ->
                val context = view.context
                val intent = Intent(context, AddOrUpdateExtContactActivity::class.java)
                // mData is passed rather than data, so the activity receives whatever item the
                // holder holds at the time of the tap.
                intent.putExtra("extUserSimpleInfoModelObj", mData)
                context.startActivity(intent)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binds the annotated fields to this row's views; reading them before this throws, because
        // they are lateinit.
        ButterKnife.bind(this, rootView)
    }
}
