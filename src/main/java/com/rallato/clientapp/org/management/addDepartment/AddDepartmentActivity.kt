/*
 * Runs the "add department" screen. It collects a department name, a parent department picked on a
 * separate selection screen, and a switch state, then sends them to the presenter as a
 * WebDepartmentCreateModel. selectDepartList is shared state: onActivityResult fills it, the clear
 * icon empties it, and clickAddDepartment reads it. Edits to the name and department fields call
 * notifyTitleCanClick, which turns the save action on or off. When the save succeeds, refreshData
 * shows a toast and closes the screen.
 */
package com.rallato.clientapp.org.management.addDepartment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity

class AddDepartmentActivity : BaseMVPActivity<AddDepartmentPresenter>(), AddDepartmentView {


    /**
     * Created on first use and passed to the presenter with each create request.
     */
    private val stateView by lazy {
        StateViewPopup(this)
    }
    /**
     * Sets up the action-bar right text as a save button that starts disabled with the faded
     * colour until notifyTitleCanClick enables it. It is null if the layout has no such view.
     */
    val titleRightTextView: TextView? by lazy {
        findViewById<TextView>(R.id.tv_actionbar_right)?.let {
            it.text = getText(R.string.save)
            it.visibility = View.VISIBLE
            it.isEnabled = false
            it.setTextColor(it.resources.getColor(R.color.common_3e59cc_p60))
            it.setOnClickListener {
                clickAddDepartment()
            }
            it
        }
    }

    /**
     * Checks the name after trimming, so a name of only spaces such as "  " becomes empty and
     * shows a toast. Only the first selected department is used as the parent.
     */
    private fun clickAddDepartment() {
        val departmentName=findViewById<ClearEditText>(R.id.edName).text!!.trim()
        if (departmentName.isEmpty()){
            ToastUtils.showShortToastIfContextValid(this,"部门名称不能为空")
            return
        }
        if (selectDepartList.isEmpty()){
            ToastUtils.showShortToastIfContextValid(this,"上级部门不能为空")
            return
        }
        WebDepartmentCreateModel().apply {
            this.departmentName=departmentName.toString()
            // a parent id of "-1" is sent as "0"
            departmentParentId=selectDepartList[0].departmentId.let {
                if (it=="-1"){
                    "0"
                }else{
                    it
                }
            }
            // The switch state is sent as the string "1" when open and "0" when closed.
            hasCreateGroup=if(findViewById<SwitchButton>(R.id.select_btn).isSwitchOpen()) "1" else "0"
            // Inside apply, this refers to the model, so the finished model is passed together
            // with the activity as the context.
            presenter.createDepartment(this@AddDepartmentActivity,this,stateView)
        }
    }

    /**
     * Builds the presenter with this view and a new data source before the layout is created.
     */
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        AddDepartmentPresenterImpl(this, AddDepartmentDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_add_department
    /**
     * Sent with the selection request and matched again in onActivityResult.
     */
    private val departmentRequestCode = 2
    /**
     * Checks the raw name, not the trimmed one, so a name of spaces turns the button on but
     * clickAddDepartment still rejects it. The department text is empty only when nothing is
     * selected or it was cleared.
     */
    private fun notifyTitleCanClick() {
        var canClick =
            findViewById<ClearEditText>(R.id.edName).text!!.isNotEmpty() && findViewById<DrawableTextView>(
                R.id.dTvDepartMent
            ).text.isNotEmpty()
        titleRightTextView?.isEnabled = canClick
        titleRightTextView?.setTextColor(
            resources.getColor(
                if (canClick) R.color.common_3e59cc
                else R.color.common_3e59cc_p60
            )
        )
    }

    override fun initListener() {
        super.initListener()
        // Shows the name field's cursor and focus state only while the keyboard is visible.
        KeyboardHeightWatcher.watch(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                findViewById<ClearEditText>(R.id.edName)?.isCursorVisible = false
                findViewById<ClearEditText>(R.id.edName)?.onFocusChange(findViewById<ClearEditText>(R.id.edName), false)
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                findViewById<ClearEditText>(R.id.edName)?.isCursorVisible = true
                findViewById<ClearEditText>(R.id.edName)?.onFocusChange(findViewById<ClearEditText>(R.id.edName), true)
            }
        })
        // Only onTextChanged does anything; it re-checks the save button on every edit.
        findViewById<ClearEditText>(R.id.edName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                notifyTitleCanClick()
            }

        })
        // Opens the selection screen with the current list so the existing choice is shown there;
        // the result comes back through onActivityResult with departmentRequestCode.
        findViewById<DrawableTextView>(R.id.dTvDepartMent).setOnClickListener {
            QzdRouterHelper.openDepartmentSelect(
                null,
                this,
                selectDepartList,
                true,
                "选择部门",
                departmentRequestCode
            )
        }
        // Each click flips the switch between open and closed.
        findViewById<SwitchButton>(R.id.select_btn).setOnClickListener {
            findViewById<SwitchButton>(R.id.select_btn).let {
                if (it.isSwitchOpen()) {
                    it.closeSwitch()
                } else {
                    it.openSwitch()
                }
            }
        }
        // The clear icon empties both the shown text and the list, so the save button turns off
        // again.
        findViewById<DrawableTextView>(R.id.dTvDepartMent).setDrawableRightClearlistener {
            findViewById<DrawableTextView>(R.id.dTvDepartMent).apply {
                text = ""
                selectDepartList.clear()
                notifyTitleCanClick()
            }
        }
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.add_department)
        // Reading the property runs its lazy setup as soon as the view exists.
        titleRightTextView
    }

    private val selectDepartList: MutableList<CurrentOneLevelDepartmentBean> = mutableListOf()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the result code of a confirmed department selection
        if (requestCode == departmentRequestCode && resultCode == 1001) {
            selectDepartList.clear()
            val builder = StringBuilder()
            data?.let {
                selectDepartList.addAll((it.getSerializableExtra("datas") as List<CurrentOneLevelDepartmentBean>))
                selectDepartList.forEachIndexed { index, unit ->
                    builder.append(unit.departmentName)
                    if (index < selectDepartList.size - 1) {
                        builder.append("、")
                    }
                }
            }
            findViewById<DrawableTextView>(R.id.dTvDepartMent).setText(builder.toString())
            notifyTitleCanClick()
        }
    }

    /**
     * Returns false once the activity is destroyed.
     */
    override fun isViewAlive(): Boolean {
        return !isDestroyed
    }

    override fun fitsSystemDefaultView() {

    }

    /**
     * Called when the save succeeds; the returned string is ignored.
     */
    override fun refreshData(string: String) {
        ToastUtils.showShortToastIfContextValid(this, "保存成功")
        finish()
    }


}
