/*
 * Runs the screen for directly adding a member to the logged-in user's company: it shows a form,
 * loads the company's custom fields through the presenter, checks the input and sends it as a
 * WebUserCompanyInfoParams. initView sets up the title bar, hides the work-number and
 * security-level rows when the feature flag is off, and requests the company options;
 * showCompanyOptions then builds one row per custom field and tags each input with its
 * OptionModel. Department, entry date and security level come from a separate screen and two
 * pickers, and their results are kept in selectDepartList, inWorkTime and securityLevel and also
 * shown as text. The save button is enabled only when name, phone and department text are filled,
 * and clickAddMumber reads every field back into the request. showAddMemberResult then opens the
 * result screen and closes this one.
 */
package com.rallato.clientapp.org.addMember

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.FeatureSwitch
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.addMember.bean.CompanyOptionModel
import com.rallato.clientapp.org.addMember.bean.OptionModel
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.citypicker.bean.StaffSizeBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.TextCheckUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.clientapp.vendor.utils.textString
import com.rallato.clientapp.vendor.utils.visible
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean
import com.rallato.library.layout.RecyclerLayoutHelper
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import java.util.Calendar
import java.util.Date

/**
 * Description:直接添加页面
 */
class AddMemberFragment : BaseMVPFragment<AddMemberContract.Presenter>(), AddMemberContract.View, OnTimeSelectListener {

    /**
     * Request code for the department selection screen; onActivityResult only handles results
     * carrying this code.
     */
    private val RESULT_DEPARTMENT = 1

    /**
     * Nullable because it is assigned through a safe call in initTitle, so every later enable or
     * colour update is skipped if the view is missing.
     */
    private var titleRight: TextView? = null//右侧操作按钮
    /**
     * Departments returned by the selection screen, replaced on each result; clickAddMumber joins
     * them into the request.
     */
    private var selectDepartList: MutableList<CurrentOneLevelDepartmentBean> = arrayListOf()//部门List
    /**
     * Index chosen in the security-level picker; -1 means nothing was chosen, and clickAddMumber
     * then leaves the request's securityLevel unset.
     */
    private var securityLevel = -1
    /**
     * Options for the security-level picker; if it is still empty when the picker is first built,
     * eleven default entries are added.
     */
    internal var staffSizeBeans: MutableList<StaffSizeBean> = arrayListOf()

    /**
     * Company id of the current login, or an empty string when there is no login info; read once
     * and passed to getCompanyOption.
     */
    private val comparyId by lazy {
        IQzdLoginHelperProvider.getLoginHelperProvider().getLoginInfo()?.companyId ?: ""
    }

    /**
     * Popup handed to the presenter while the company options load.
     */
    private val stateViewHolder: StateViewPopup by lazy {
        val holder = StateViewPopup(
            requireContext(),
            true
        )
        holder.withStateViewBean(
            StateViewBean()
        )
        holder
    }

    /**
     * A second popup with the same setup, used only for the add-member request so it stays
     * separate from the options load.
     */
    private val stateViewHolderAddMember: StateViewPopup by lazy {
        val holder = StateViewPopup(
            requireContext(),
            true
        )
        holder.withStateViewBean(
            StateViewBean()
        )
        holder
    }

    /**
     * Evaluated once on first use; when false, hideNoPerssion hides the work-number and
     * security-level rows.
     */
    private val isHasAddressBookPermission: Boolean by lazy {
        FeatureSwitch.isFlag1Enabled()
    }
    /**
     * Holds the last chosen entry date so the picker reopens on it; before any choice it is the
     * current time.
     */
    private val inWorkTime: Calendar by lazy {
        Calendar.getInstance()
    }

    /**
     * Built on first click; this fragment is the select listener, so choices arrive in
     * onTimeSelect.
     */
    private val timePickerView: TimePickerView by lazy {
        TimePickerBuilder(requireContext(), this).apply {
            setTimeSelectChangeListener(null)
            setCancelColor(resources.getColor(R.color.common_444))
            setSubmitColor(resources.getColor(R.color.common_3e59cc))
            setTextColorCenter(resources.getColor(R.color.common_222))
            setOutSideCancelable(false)
            isDialog(true)
        }.build()
    }
    /**
     * Built once. With the default list, entry i is named "i级" and has staffSize i, so 0..10 gives
     * 11 options and the chosen index equals the level. The initial selection argument is only
     * read at build time; showSelectView sets the selection again on every open.
     */
    val showOprationPickerView: OptionsPickerView<*> by lazy {
        if (UtilStringJava.isEmpty(staffSizeBeans)) {
            for (i in 0..10) {
                val staffSizeBean = StaffSizeBean()
                staffSizeBean.staffSize = i
                staffSizeBean.staffName = "${i}级"
                staffSizeBeans.add(staffSizeBean)
            }
        }
        RecyclerLayoutHelper.showOptionsPicker(
            requireContext(),
            staffSizeBeans,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    // Stores the index, not staffSize; the two agree only for the default list,
                    // where index 3 is staffSize 3.
                    securityLevel = options1
                    requireView().findViewById<DrawableTextView>(
                        R.id.dTvSecurityLevel
                    ).text = staffSizeBeans[options1].staffName
                }
            },
            if (securityLevel >= 0) securityLevel else 0
        )
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        AddMemberPresenterImpl(this, AddMemberDataSourceImpl())
    }

    override fun createViewByLayoutId() = R.layout.fragment_add_member

    /**
     * Order: the title bar, including the disabled save button, is set up before rows are hidden
     * and the company options are requested.
     */
    override fun initView(rootView: View) {
        super.initView(rootView)

        initTitle(rootView)
        hideNoPerssion()
        requireView().findViewById<ClearEditText>(R.id.edName).requestFocus()

        presenter.getCompanyOption(
            stateViewHolder,
            comparyId
        )
    }

    private fun initTitle(view: View) {
        // The back arrow is hidden; the left text acts as cancel and finishes the activity without
        // saving.
        view.findViewById<View>(R.id.tv_actionbar_back).visible(false)

        view.findViewById<TextView>(R.id.tv_actionbar_left).apply {
            visible(true)
            text = getText(R.string.cancel)
            setTextColor(resources.getColor(R.color.common_0a0a17))
            setOnClickListener {
                requireActivity().finish()
            }
        }

        view.findViewById<TextView>(R.id.tv_actionbar_title).apply {
            text = getText(R.string.add_number)
        }

        // The save button starts disabled and dimmed until notifyTitleCanClick finds name, phone
        // and department all filled.
        titleRight = view.findViewById<TextView?>(R.id.tv_actionbar_right)?.apply {
            text = getText(R.string.keep)
            visibility = View.VISIBLE
            isEnabled = false
            setTextColor(resources.getColor(R.color.common_3e59cc_p60))
            setOnClickListener {
                clickAddMumber()
            }
        }
    }

    /**
     * 没有互讯通讯录校验权限不展示
     */
    private fun hideNoPerssion() {
        // With the flag off, the work-number and security-level rows cannot be reached, so
        // securityLevel stays -1 and the hidden work-number field is still read in clickAddMumber.
        if (!isHasAddressBookPermission) {
            requireView().findViewById<RelativeLayout>(R.id.rlWorkNumber).visible(false)
            requireView().findViewById<View>(R.id.vLineWorkNumber).visible(false)

            requireView().findViewById<RelativeLayout>(R.id.rlSecurityLevel).visible(false)
            requireView().findViewById<View>(R.id.vLineSecurityLevel).visible(false)
            requireView().findViewById<TextView>(R.id.tvSecurityLevelHint).visible(false)
        }
    }

    /**
     * Called when name or phone loses focus and after a department result; the button state is not
     * refreshed on other edits. The checks are non-empty only, without trimming, so a name of
     * spaces enables the button and is rejected later in clickAddMumber.
     */
    private fun notifyTitleCanClick() {//校验标题右侧能不能点击
        val canClick = requireView().findViewById<ClearEditText>(R.id.edName).text!!.isNotEmpty()
                && requireView().findViewById<ClearEditText>(R.id.edPhone).text!!.isNotEmpty()
                && requireView().findViewById<DrawableTextView>(R.id.dTvDepartMent).text.isNotEmpty()
        titleRight?.isEnabled = canClick
        titleRight?.setTextColor(
            resources.getColor(
                if (canClick) R.color.common_3e59cc else R.color.common_3e59cc_p60
            )
        )
    }

    private fun showSelectView() {//显示选择 单选 选定的
        // Opens on the last chosen index, or on the first entry when nothing has been chosen yet.
        showOprationPickerView.setSelectOptions(if (securityLevel < 0) 0 else securityLevel)
        showOprationPickerView.show()
    }

    /**
     * Checks run in order name, phone, email and stop at the first failure with a toast, so only
     * one error shows at a time.
     */
    private fun clickAddMumber() {
        //为表单域的时候需要进行校验 注意前端的空格校验
        //姓名-- 不能为空
        val name = requireView().findViewById<ClearEditText>(R.id.edName).textString()
        if (UtilStringJava.isBlankOrNull(name)) {
            ToastUtils.showShortToastIfContextValid(
                requireContext(), getString(R.string.name_model_error)
            )
            return
        }
        //手机号正则校验--不能为空
        val phone = requireView().findViewById<ClearEditText>(R.id.edPhone).textString()
        if (!TextCheckUtils.isPhoneNumber(phone)) {
            ToastUtils.showShortToastIfContextValid(
                requireContext(), getString(R.string.phone_model_error)
            )
            return
        }
        //邮箱不为空时校验
        if (!UtilStringJava.isBlankOrNull(requireView().findViewById<ClearEditText>(R.id.etEmail).textString())) {
            if (!TextCheckUtils.isEmail(requireView().findViewById<ClearEditText>(R.id.etEmail).textString())) {
                ToastUtils.showShortToastIfContextValid(
                    requireContext(), getString(R.string.email_model_error)
                )
                return
            }
        }
        val params = WebUserCompanyInfoParams()
        params.username = name//姓名
        params.phone = phone//手机号
        var builderId = StringBuilder()
        var builderName = StringBuilder()
        // Ids are joined with ";" and names with "、", with no separator after the last;
        // departments (3, "A") and (7, "B") give "3;7" and "A、B", and an empty list gives two
        // empty strings.
        for (index in selectDepartList.indices) {
            builderId.append("${selectDepartList[index].departmentId}")
            builderName.append("${selectDepartList[index].departmentName}")
            if (index < selectDepartList.size - 1) {
                builderId.append(";")
                builderName.append("、")
            }
        }
        params.departmentIds = builderId.toString()//部门Id
        params.departmentNames = builderName.toString()//部门名称
        params.workEmail =
            UtilStringJava.nullIfBlank(requireView().findViewById<ClearEditText>(R.id.etEmail).textString())//工作邮箱

        params.positionName =
            UtilStringJava.nullIfBlank(requireView().findViewById<ClearEditText>(R.id.etJob).textString())//职位

        params.jobNumber =
            UtilStringJava.nullIfBlank(StringUtils2.textOf(requireView().findViewById<ClearEditText>(R.id.cetWorkNumber)))//员工编号

        //入职时间
        val inDate =
            requireView().findViewById<DrawableTextView>(R.id.dTvInTheTime).textString()
        // The entry date is read back from the displayed text; if it is blank or parseDate returns
        // null, entryDate stays unset, otherwise it is sent as epoch milliseconds in a string.
        if (!UtilStringJava.isBlankOrNull(inDate)) {
            val date = DateUtils2.parseDate(inDate)
            if (date != null) {
                params.entryDate = date.time.toString()
            }
        }

        //安全级别 默认为空
        if (securityLevel >= 0) {
            params.securityLevel = securityLevel.toString()
        }

        params.inviteCase = UtilStringJava.nullIfBlank(requireView().findViewById<ClearEditText>(R.id.etNote).textString())

        //自定义字段
        val llCustomField = requireView().findViewById<LinearLayout>(R.id.llCustomField)
        val childCount = llCustomField.childCount
        // A row counts only when its input exists, its text is non-blank and it carries an
        // OptionModel tag. The tag is the object stored in showCompanyOptions and its value is
        // overwritten in place; userOptions is set only if at least one row qualifies.
        if (childCount > 0) {
            val optionModels = mutableListOf<OptionModel>()
            for (index in 0 until childCount) {
                val child = llCustomField.getChildAt(index)
                val etValue = child.findViewById<TextView>(R.id.exEtValue)
                etValue?.let { UtilStringJava.nullIfBlank(etValue.textString()) }?.let {
                    val tag = etValue.getTag(R.id.custom_ext_filed_key) as? OptionModel
                    tag?.value = it
                    tag?.let { model ->
                        optionModels.add(model)
                    }
                }
            }
            if (optionModels.size > 0) {
                params.userOptions = optionModels
            }
        }

        // Validation passed; the result arrives in showAddMemberResult.
        presenter.addMember(stateViewHolderAddMember, params)
    }

    /**
     * The form is shown even when the options fail, so a member can still be added without custom
     * fields.
     */
    override fun showCompanyOptionFailed() {
        requireView().findViewById<NestedScrollView>(R.id.nsvContent).visible(true)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ClearEditText>(R.id.edName).setFocusListener(object : ClearEditText.FocusListener {
            override fun onFocusChanged(hasFocus: Boolean) {
                if (!hasFocus) {
                    notifyTitleCanClick()
                }
            }
        })

        // On focus loss the button state is refreshed first, then a non-empty phone that fails the
        // format check gets a toast; an empty phone gets no toast.
        requireView().findViewById<ClearEditText>(R.id.edPhone).setFocusListener(object : ClearEditText.FocusListener {
            override fun onFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    return
                }
                notifyTitleCanClick()
                val phone = requireView().findViewById<ClearEditText>(R.id.edPhone)
                    .text.toString().trim()
                if (phone.isNotEmpty()) {
                    if (!TextCheckUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShortToastIfContextValid(
                            requireContext(), getString(R.string.phone_model_error)
                        )
                    }
                }
            }
        })

        // Same pattern for email: only a non-empty value that fails the check shows a toast, and
        // the button state is not touched.
        requireView().findViewById<ClearEditText>(R.id.etEmail).setFocusListener(object : ClearEditText.FocusListener {
            override fun onFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    return
                }
                val phone = requireView().findViewById<ClearEditText>(R.id.etEmail)
                    .text.toString().trim()
                if (phone.isNotEmpty()) {
                    if (!TextCheckUtils.isEmail(phone)) {
                        ToastUtils.showShortToastIfContextValid(
                            requireContext(), getString(R.string.email_model_error)
                        )
                    }
                }
            }
        })

        requireView().findViewById<DrawableTextView>(R.id.dTvDepartMent).setOnClickListener {
            // Passes the current selection and RESULT_DEPARTMENT; the chosen list comes back
            // through onActivityResult.
            QzdRouterHelper.openDepartmentSelect(this@AddMemberFragment, requireActivity(), selectDepartList, false, "选择部门", RESULT_DEPARTMENT)
        }

        requireView().findViewById<DrawableTextView>(R.id.dTvInTheTime).setOnClickListener {
            // Opens the picker on the last chosen date, or on the current time before any choice.
            timePickerView.setDate(inWorkTime)
            timePickerView.show(it)
        }

        requireView().findViewById<DrawableTextView>(R.id.dTvSecurityLevel).setOnClickListener {
            showSelectView()
        }
    }

    /**
     * The content is revealed before the model is checked, so the form shows in every case.
     */
    override fun showCompanyOptions(model: CompanyOptionModel) {
        requireView().findViewById<NestedScrollView>(R.id.nsvContent).visible(true)
        model ?: return
        // Old rows are removed first, so repeated calls do not duplicate custom fields.
        requireView().findViewById<LinearLayout>(R.id.llCustomField).removeAllViews()
        model.customData?.let {
            it.forEach {
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.include_number_ext_filed, requireView().findViewById<LinearLayout>(R.id.llCustomField),
                        false
                    )
                view.findViewById<TextView>(R.id.exTvName).text = it.name
                // The OptionModel is tagged on the input so clickAddMumber can find it again and
                // write the entered value into it.
                view.findViewById<TextView>(R.id.exEtValue).setTag(R.id.custom_ext_filed_key, it)
                requireView().findViewById<LinearLayout>(R.id.llCustomField).addView(view)
            }
        }
    }

    /**
     * Keeps inWorkTime in step with the displayed text; a null date clears the text, which makes
     * clickAddMumber skip entryDate.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        if (date != null) {
            inWorkTime.time = date
            requireView().findViewById<DrawableTextView>(R.id.dTvInTheTime).text = DateUtils2.formatGmt8(date, "yyyy-MM-dd")
        } else {
            requireView().findViewById<DrawableTextView>(R.id.dTvInTheTime).text = null
        }
    }

    /**
     * Either outcome is treated as finished: a toast chosen by isSucess, the result screen opened,
     * and this activity closed.
     */
    override fun showAddMemberResult(webUserCompanyInfoParams: WebUserCompanyInfoParams, isSucess: Boolean, shortHtmlString: String?) {
        ToastUtils.showShortToastIfContextValid(requireContext(), if (isSucess) "添加成功" else "已发送申请")
        QzdRouterHelper.openAddMemberResult(requireActivity(), webUserCompanyInfoParams, isSucess, shortHtmlString)
        requireActivity().finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with code 1001 for the department request is handled; anything else keeps
        // the previous selection.
        if (requestCode == RESULT_DEPARTMENT && resultCode == 1001) {
            // The list is cleared before data is checked, so a matching result without data
            // empties the selection and the department text, which disables save.
            selectDepartList.clear()
            var builder = StringBuilder()
            data?.let {
                selectDepartList.addAll(
                    it.getSerializableExtra("datas") as List<CurrentOneLevelDepartmentBean>
                )
                for (index in selectDepartList.indices) {
                    val model: CurrentOneLevelDepartmentBean = selectDepartList[index]
                    // Names are joined with "、" like in clickAddMumber; "A" and "B" display as
                    // "A、B".
                    builder.append("${model.departmentName}")
                    if (index < selectDepartList.size - 1) {
                        builder.append("、")
                    }
                }
            }
            requireView().findViewById<DrawableTextView>(R.id.dTvDepartMent).text = builder.toString()
            notifyTitleCanClick()
        }
    }

}
