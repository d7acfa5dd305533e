/*
 * Screen for adding a sub-admin. The user picks members through a group-selection screen and
 * permissions through AssignPermissionActivity. Both choices come back in onActivityResult, which
 * stores them in fields and writes them into two text views. A TextWatcher on those views
 * recomputes whether saving is allowed, and the title-bar save action hands the stored ids to the
 * presenter. The member selection travels both ways through the shared
 * ChatContact.mCommonPersonSelectedBean list, which is filled before the picker opens and cleared
 * after it is read and on destroy.
 */
package com.rallato.clientapp.org.management.addSubAdmin.add

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.changeRightBarColor
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.addSubAdmin.permission.AssignPermissionActivity
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.rallato.library.bean.org.ChatContact
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

class SubAdminAddFragment : BaseMVPFragment<SubAdminAddPresenter>(), SubAdminAddView, TextWatcher {
    /**
     * Recomputed by judgeIsShowSaveBtn; the save click does nothing while this is false.
     */
    private var isEnableToSave = false
    private var applicationIds: String? = null
    private var functionIds: String? = null
    private var applicationNames: String? = null
    private var functionNames: String? = null
    /**
     * Starts at 2 and returns to 2 when the permission view is cleared; a value of 1 makes the
     * permission label the fixed all-permissions text.
     */
    private var permissionAll = 2
    private var adminIds: String? = null
    private var adminNames: String? = null
    /**
     * Copied into the shared list before each picker launch and refilled from that list when the
     * picker returns.
     */
    private var mPersonSelectedBean = mutableListOf<Any>()
    /**
     * Lazy, so the popup, which needs requireContext(), is built only on the first save click,
     * when the fragment is attached.
     */
    private val stateViewPopupDelegate = lazy {
        StateViewPopup(requireContext())
    }
    private val stateViewPopup by stateViewPopupDelegate

    override fun addAdminSuccess() {
        val msg = resources.getString(R.string.org_management_common_save_success_str)
        showToast(msg)
        // Result code 1001 tells the calling activity that the sub-admin was added before this
        // screen closes.
        requireActivity().setResult(1001)
        requireActivity().finish()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Both watched views route here, so any text change in the member or permission view refreshes
     * the save state.
     */
    override fun afterTextChanged(s: Editable?) {
        judgeIsShowSaveBtn()
    }

    override fun addAdminError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun onInit() {
        // Builds the presenter from this view and a SubAdminAddRemoteModel; the presenter property
        // used on save comes from the base class.
        SubAdminAddPresenterImpl(this, SubAdminAddRemoteModel())
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_sub_admin_add
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initListener() {
        super.initListener()
        requireView().findViewById<DrawableTextView>(R.id.member_name_tv).setOnClickListener {
            // Seeds the shared list with the current local selection. The picker is launched with
            // request code 1001, which onActivityResult matches to read the result back.
            ChatContact.mCommonPersonSelectedBean.clear()
            ChatContact.mCommonPersonSelectedBean.addAll(mPersonSelectedBean)
            QzdRouterHelper.openGroupSelectMemberFromFragment(
                    this,
                    13,
                    0,
                    1001
            )
        }
        requireView().findViewById<DrawableTextView>(R.id.member_name_tv).setDrawableRightClearlistener {
            // Clearing the member view drops the selection from both lists and resets adminIds and
            // adminNames to empty strings.
            ChatContact.mCommonPersonSelectedBean.clear()
            mPersonSelectedBean.clear()
            adminIds = ""
            adminNames = ""
        }

        requireView().findViewById<DrawableTextView>(R.id.assign_permission_tv).setOnClickListener {
            // Hands the current permission ids, names and permissionAll to the permission screen.
            AssignPermissionActivity.start(this,
                    applicationIds, functionIds, applicationNames, functionNames, permissionAll
            )
        }

        requireView().findViewById<DrawableTextView>(R.id.assign_permission_tv).setDrawableRightClearlistener {
            // Resets the permission state to its starting values, including permissionAll back to
            // 2.
            applicationIds = null
            applicationNames = null
            functionIds = null
            functionNames = null
            permissionAll = 2
        }
        requireView().findViewById<DrawableTextView>(R.id.assign_permission_tv).addTextChangedListener(this)
        requireView().findViewById<DrawableTextView>(R.id.member_name_tv).addTextChangedListener(this)
    }

    /**
     * 判断保存按钮是否可以点击
     */
    @SuppressLint("ResourceType")
    fun judgeIsShowSaveBtn() {
        // Saving is allowed only when both the member view and the permission view show text, and
        // the title bar's right button gets one of two colors to match.
        isEnableToSave = requireView().findViewById<DrawableTextView>(R.id.member_name_tv).text.isNotEmpty()
                && requireView().findViewById<DrawableTextView>(R.id.assign_permission_tv).text.isNotEmpty()
        if (isEnableToSave) changeRightBarColor(requireView().findViewById<View>(R.id.title_lly), R.color.common_3e59cc)
        else changeRightBarColor(requireView().findViewById<View>(R.id.title_lly), R.color.common_999)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.org_management_add_sub_admin_str,
                R.string.save, View.OnClickListener {
            // Without both selections the click is ignored. Null ids go out as empty strings,
            // departmentIds and permissionId are sent empty, and manageAll is always 1.
            if (isEnableToSave)
                presenter.saveSubAdmin(stateViewPopup,
                        StringUtils2.orDefault(adminIds, ""),
                        StringUtils2.orDefault(applicationIds, ""),
                        IBaseHelperProvide.getInstance().getCompanyId(),
                        "", StringUtils2.orDefault(functionIds, ""), 1, permissionAll, "")
        })
        // Applies the save state once at startup, before any text change has fired the watcher.
        judgeIsShowSaveBtn()
        requireView().findViewById<TextView>(R.id.manage_scope_tv).text = resources.getString(R.string.org_management_all_company_str)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Permission result, matched on requestCode 1000 with resultCode 1001; a missing
            // permissionAll extra is read as 1.
            requestCode == 1000 && resultCode == 1001 -> {
                if (data != null) {
                    applicationIds = data.getStringExtra("applicationIds")
                    applicationNames = data.getStringExtra("applicationNames")
                    functionNames = data.getStringExtra("functionNames")
                    functionIds = data.getStringExtra("functionIds")
                    permissionAll = data.getIntExtra("permissionAll", 1)
                    // Label choice: with permissionAll 2, functionNames "A" and applicationNames
                    // "B" give "A、B", "A" alone gives "A", and neither gives an empty string. With
                    // permissionAll 1 the label is the all-permissions text, whatever the names
                    // are.
                    val res: String? = when {
                        permissionAll == 1 -> "全部权限"
                        functionNames.isNullOrEmpty().not() && applicationNames.isNullOrEmpty().not() -> "$functionNames、$applicationNames"
                        functionNames.isNullOrEmpty().not() && applicationNames.isNullOrEmpty() -> functionNames
                        functionNames.isNullOrEmpty() && applicationNames.isNullOrEmpty().not() -> applicationNames
                        else -> ""
                    }
                    requireView().findViewById<DrawableTextView>(R.id.assign_permission_tv).text = res
                }
            }
            requestCode == 1001 && resultCode == Activity.RESULT_OK -> {
                // Member result: ids and names are rebuilt from scratch out of the shared list.
                // Entries that are not CommonSelectPersonBean stay in the local list but are
                // skipped here.
                adminIds = ""
                adminNames = ""
                mPersonSelectedBean.clear()
                mPersonSelectedBean.addAll(ChatContact.mCommonPersonSelectedBean)
                mPersonSelectedBean.forEach {
                    if (it is CommonSelectPersonBean) {
                        // Ids are joined with ";" and names with "、". For example, members with
                        // ids a and b and names A and B give adminIds "a;b" and adminNames "A、B".
                        // The empty reset above means the first append adds no separator.
                        adminIds =
                                if (adminIds.isNullOrEmpty()) adminIds + it.commonidentifier()
                                else adminIds + ";" + it.commonidentifier()

                        adminNames = if (adminNames.isNullOrEmpty()) adminNames + it.commonUserName()
                        else "$adminNames、${it.commonUserName()}"
                    }
                }
                requireView().findViewById<DrawableTextView>(R.id.member_name_tv).text = adminNames
                // The shared list is emptied once copied, which leaves mPersonSelectedBean as the
                // only holder of the selection.
                ChatContact.mCommonPersonSelectedBean.clear()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared static list so this screen's selection does not stay behind for the
        // next screen that uses it.
        ChatContact.mCommonPersonSelectedBean.clear()
        mPersonSelectedBean.clear()
    }
}
