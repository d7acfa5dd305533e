/*
 * Binds one VipAddBean row that shows the username, a member label, an editable position name and
 * a clear icon. Typing in the position field writes the text back into the holder's current item
 * (mData) and posts an edit event through the shared SimpleViewModel. Tapping the clear icon posts
 * a separate event that carries the bound bean. A keyboard watcher hides the field's cursor and
 * clear icon, and drops its focus, whenever the soft keyboard closes.
 */
package com.rallato.clientapp.org.management.vip.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * vip管理添加/显示holder
 */
class VipManageAddShowHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<VipAddBean>(parent, layoutId) {
    /**
     * The clear icon is shown only when the bean does not set isHideClearBtn.
     */
    private lateinit var mClearIv: ImageView
    private lateinit var mCurrentTv: TextView
    private lateinit var mUserNameTv: TextView
    private lateinit var mPositionNameCet: ClearEditText

    override fun initView(rootView: View) {
        super.initView(rootView)
        mClearIv = rootView.findViewById(R.id.iv_vip_manage_add_clear)
        mCurrentTv = rootView.findViewById(R.id.tv_vip_manage_add_current)
        mUserNameTv = rootView.findViewById(R.id.tv_vip_manage_add_username)
        mPositionNameCet = rootView.findViewById(R.id.cet_vip_manage_add_position)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

        // 根布局获取焦点
        if (!rootView.isFocusable) {
            rootView.isFocusable = true
            rootView.isFocusableInTouchMode = true
            rootView.requestFocus()
        }

        // 监听键盘出现与隐藏
        KeyboardHeightWatcher.watch(mContext as Activity, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                mPositionNameCet.setCursorVisible(true)
            }

            override fun onKeyboardHidden(height: Int) {
                mPositionNameCet.setCursorVisible(false)
                mPositionNameCet.setClearIconVisible(false)
                mPositionNameCet.clearFocus()
            }
        })

        mPositionNameCet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The bean is changed in place, and is skipped when mData is null; the event carries
            // no payload, so observers must read the bean itself.
            override fun afterTextChanged(s: Editable?) {
                mData?.positionName = s.toString()
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("VipManageAddShowHolder_click_edit_change", null)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: VipAddBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // 设置用户名
        mUserNameTv.text = data.username

        // A hidden clear icon means a plain member label; otherwise the label ends in
        // layoutPosition + 1, so layoutPosition 2 gives a suffix of 3.
        if (data.isHideClearBtn) {
            mCurrentTv.text = mContext.getString(R.string.member)
            mClearIv.visibility = View.GONE
        } else {
            mCurrentTv.text = mContext.getString(R.string.member) + (recyclerViewHolder.layoutPosition + 1)
            mClearIv.visibility = View.VISIBLE
        }

        mPositionNameCet.setText(data.positionName)
        // This puts the cursor after the last character, so "Manager" places it at index 7.
        mPositionNameCet.setSelection(data.positionName.length)

        // The listener is replaced on every bind, so the event always carries the bean bound last.
        mClearIv.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("VipManageAddShowHolder_click", data)
        }
    }

    companion object
}
