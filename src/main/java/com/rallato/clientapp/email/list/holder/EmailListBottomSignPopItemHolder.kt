/*
 * Fills one row of a pop menu: initView binds the icon and title through ButterKnife, then update
 * copies the bean's image resource and title into them.
 */
package com.rallato.clientapp.email.list.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.email.R2
import com.rallato.clientapp.email.list.bean.EmailCommonImageAndTextPopBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/** A row of the mail list's pop menus: its icon and title. */
class EmailListBottomSignPopItemHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<EmailCommonImageAndTextPopBean>(parent, layoutId) {

    @BindView(R2.id.image_view)
    lateinit var imageView: ImageView

    @BindView(R2.id.title_tv)
    lateinit var titletv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The lateinit views are set here, so update must not run before this.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: EmailCommonImageAndTextPopBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        imageView.setImageResource(data.imageResId)
        // Only the bean's two fields are shown; the row sets no click of its own.
        titletv.text = data.title
    }
}
