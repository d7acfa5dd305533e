/*
 * Renders one selectable permission row (logo, name and a switch) and reports toggles upward.
 * update copies the bean into the views. A click on the switch flips it, writes the new state to
 * the bean's isSelected, then posts an event carrying the bean to SimpleViewModel's eventLiveData,
 * so observers see the updated selection.
 */
package com.rallato.clientapp.org.management.addSubAdmin.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class AdminPermissionTypeHolder(
    parent: ViewGroup,
    layoutId: Int = R.layout.item_admin_permission_type_layout
) :
    BaseViewHolder<AdminPermissionTypeHolder.IAdminPermissionTypeHolderBean>(parent, layoutId) {
    @BindView(R.id.logo_iv)
    lateinit var logoIv: ImageView
    @BindView(R.id.name_tv)
    lateinit var nameTv: TextView
    @BindView(R.id.select_btn)
    lateinit var selectBtn: SwitchButton

    /**
     * isSelected is the only mutable member, because the click handler writes it. isTotalType
     * switches a row to a bold name with no logo.
     */
    interface IAdminPermissionTypeHolderBean {
        val showLogoUrl: String?
        val showName: String
        val showNameCode: String
        val showNameType: String
        val tagId: String
        var isSelected: Boolean
        val isTotalType: Boolean
    }

    companion object
    protected override fun update(
        data: IAdminPermissionTypeHolderBean,
        payloads: MutableList<Any>
    ) {
        super.update(data, payloads)
        val paint = nameTv.paint
        // Bold and logo visibility are set on every bind, so a reused row never keeps the previous
        // item's style.
        paint.isFakeBoldText = data.isTotalType
        logoIv.setVisible(!data.isTotalType)
        ImageLoadUtils.loadImageNoTransform(mContext, data.showLogoUrl, logoIv)
        nameTv.text = data.showName
        // Switch state is taken from the bean on each bind rather than left from the reused view.
        if (data.isSelected) {
            selectBtn.turnOn()
        } else {
            selectBtn.turnOff()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        selectBtn.setOnClickListener {
            if (selectBtn.isOn()) {
                selectBtn.turnOff()
            } else {
                selectBtn.turnOn()
            }
            // Reading isOn() after the toggle stores the switch's new state. If mData is null
            // nothing is written, but the event is still posted with a null payload.
            mData?.isSelected = selectBtn.isOn()
            // Observers tell this click apart by the string key. The bean payload already holds
            // the updated isSelected.
            getViewModel(SimpleViewModel::class.java).eventLiveData
                .setValue(Event("AdminPermissionTypeHolder_event_click", mData))
        }
    }
}
