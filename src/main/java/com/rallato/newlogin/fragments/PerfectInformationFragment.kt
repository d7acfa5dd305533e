/*
 * Lets a user whose account and SMS code arrive as fragment arguments choose a nickname, a
 * password and an optional avatar, then create the account and log in. The two text fields check
 * each other on every edit and only enable btn_ok when both pass. An avatar is either a path
 * passed back under "syshead" or an image from the picture selector; onActivityResult routes each
 * to an upload whose download location is kept in mHeadPortrait. perfecinfoCreateAccount sends
 * that value with the encrypted password, and on success refreshCreateAccountSuccess logs in. When
 * the keyboard shows, the root scroll view is moved up by offsets measured once after layout.
 */
package com.rallato.newlogin.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.api.bean.Bean2 as Bean4
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.UploadRequests
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.EncryptUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.TextCheckUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setViewVisibility
import com.rallato.clientapp.widget.dialog.MenuBean
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.clientapp.widget.pictureselector.permissions.RxPermissions
import com.rallato.clientapp.widget.pictureselector.util.UtilPictureSelector
import com.rallato.library.bean.UploadFileModel
import com.rallato.newlogin.R
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.common.IHeadSelectHandler
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.rallato.newlogin.helpers.isViewBgTagEqResId
import com.rallato.newlogin.helpers.setViewBgAddTag
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_user_perfect_info.*
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

class PerfectInformationFragment : CommonLoginFragment() {

    /**
     * Holds the upload and camera-permission subscriptions so onDestroy can dispose them together.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }


    /**
     * Filled from arguments in onBeforeCreate; the account is only created when both this and
     * smsCode are non-null.
     */
    private var account: String? = null
    private var smsCode: String? = null

    /**
     * Shows the message and disables btn_ok, so a failed check always leaves the button off until
     * a watcher enables it again.
     */
    private fun showErrorText(text: String) {
        setViewVisibility(tv_error, true, View.INVISIBLE)
        btn_ok.isEnabled = false
        tv_error.text = text
    }


    /**
     * Set only by uploadSysImage, so the success or failure toast appears only for that kind of
     * upload, and it is reset after either result.
     */
    private var isUpdateSysHead = false
    /**
     * Stays empty until an upload succeeds; perfecinfoCreateAccount sends it either way.
     */
    private var mHeadPortrait: String = ""


    private fun uploadImage(files: List<File>) {
        // Only the first file is uploaded, so an empty list would throw IndexOutOfBoundsException;
        // both callers pass exactly one file.
        bindStateView(UploadRequests.ApiClient.uploadFile(files[0]), stateView, this).subscribe({
            mHeadPortrait = it.downloadLocation
            // A blank download location still replaces mHeadPortrait but leaves the shown image
            // unchanged.
            if(!StringUtils.isBlankOrNull(mHeadPortrait)){
                ImageLoadUtils.loadImageRoundedSized(requireActivity(),mHeadPortrait,R.mipmap.common_ic_default_head,
                    head_iv)
            }
            if(isUpdateSysHead){
                ToastUtils.showLongToast(requireActivity(),getString(R.string.operation_successful))
                isUpdateSysHead=false
            }

        }, {
            if(isUpdateSysHead){
                ToastUtils.showLongToast(requireActivity(),getString(R.string.operate_fail))
                isUpdateSysHead=false
            }
        }).add2Composite(compositeDisposable)
    }



    /**
     * Also disables btn_ok: the password watcher calls this before every edit, and its
     * afterTextChanged turns the button back on only if both fields pass.
     */
    private fun hideErrorText() {
        setViewVisibility(tv_error, false, View.INVISIBLE)
        btn_ok.isEnabled = false
    }

    private val REQUEST_SELECT_FROM_IMAGE_LIB = 3001

    private val REQUEST_SYSTEM_HEAD_CODE = 3002

    /**
     * Screen-space bottom of btn_ok, measured in initScrollHeight and used to derive the two
     * offsets below.
     */
    var mScrollHeight = 0
    var mUserNameScrollHeight = 0
    var mPasswordScrollHeight = 0


    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // The values are cast to String?, so a non-string argument under either key throws
        // ClassCastException.
        arguments?.run {
            account = this["account"] as String?
            smsCode = this["smsCode"] as String?
        }
    }

    override fun createViewByLayoutId() = R.layout.activity_user_perfect_info

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleLoginActionBar(rootView, R.drawable.icon_login_action_bar)
        initScrollHeight()
        account_tv.text = account ?: ""
    }


    private fun initScrollHeight() {
        // post waits until layout has run, so getGlobalVisibleRect returns real screen positions;
        // the inner posts are queued from inside this one and run after mScrollHeight is set.
        btn_ok.post {
            val rect = Rect()
            btn_ok.getGlobalVisibleRect(rect)
            mScrollHeight = rect.bottom
            tie_name.post {
                val userNameRect = Rect()
                tie_name.getGlobalVisibleRect(userNameRect)
                // Example: button bottom at 1200 px and name field bottom at 700 px give 500, the
                // distance the root view moves up when the name field has focus.
                mUserNameScrollHeight = mScrollHeight - userNameRect.bottom
            }
            tie_password.post {
                val pswRect = Rect()
                tie_password.getGlobalVisibleRect(pswRect)
                // Same distance for the password field plus the common_20 dimension, so the
                // password layout is moved up a little further.
                mPasswordScrollHeight =
                    mScrollHeight - pswRect.bottom + resources.getDimensionPixelSize(R.dimen.common_20)
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent is ignored for all three request codes.
        if (requestCode == REQUEST_SELECT_FROM_IMAGE_LIB) {
            data?.run { uploadSysImage(this) }
        } else if ((requestCode == REQUEST_SYSTEM_HEAD_CODE)||(requestCode==188)){
            data?.run { uploadImage(this) }
        }

    }

    override fun onDestroy() {
        // clear disposes every pending subscription, so no upload callback touches views after the
        // fragment is destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * Returns true if the text contains at least one character from the set, which covers ASCII
     * and full-width punctuation; find matches anywhere, not the whole string.
     */
    fun formatError(text: String): Boolean {
        val regex =
            "[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
        val p = Pattern.compile(regex)
        val m = p.matcher(text)
        return m.find()
    }


    /**
     * An empty name fails quietly; a name with punctuation fails and, only when isShowError is
     * true, gets the error background and message; a name that passes gets the focus background.
     */
    private fun isNameRight(isShowError: Boolean): Boolean {
        val s = tie_name.text.toString().trim()
        if (s.isEmpty()) {
            return false
        }
        if (formatError(s)) {
            return if (isShowError) {
                tie_name.setViewBgAddTag(R.drawable.input_error_bg)
                val error = resources.getString(R.string.nick_name_error)
                showErrorText(error)
                false
            } else {
                false
            }
        }
        return (if (!tie_name.hasFocus() && tie_name.text.toString().isEmpty()) {
            tie_name.setViewBgAddTag(R.drawable.input_normal_bg)
            true
        } else {
            tie_name.setViewBgAddTag(R.drawable.input_focus_bg)
            true
        })
    }

    /**
     * Checks the trimmed password with TextCheckUtils.isPassword8To16; like isNameRight, an empty
     * value fails without any message.
     */
    private fun isPasswordRight(isShowError: Boolean): Boolean {
        val s = tie_password.text.trim()
        if (s.isEmpty()) {
            return false
        }
        if (!TextCheckUtils.isPassword8To16(s)) {
            return if (isShowError) {
                tie_password.showErrorBackground()
                val error = resources.getString(R.string.password_error)
                showErrorText(error)
                false
            } else {
                false
            }
        }
        return true
    }

    private var menuDialog: MenuDialog<String, IHeadSelectHandler>? = null

    /**
     * The order matters: menuItemClick indexes this list by position, so entry 0 calls takePhotos
     * and entry 1 calls selectFromImageLib.
     */
    private val menuBeansRealShow: MutableList<MenuBean<String, IHeadSelectHandler>> by lazy {
        mutableListOf<MenuBean<String, IHeadSelectHandler>>().apply {
            add(MenuBean("拍照", TakePhotosMenuAction()))
            add(MenuBean("手机相册选择", SelectFromImageLibMenuAction()))
        }
    }

    override fun initListener() {
        super.initListener()
        tie_name.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        // The name is checked with errors shown and the password silently, so
                        // typing the name never shows a password error.
                        if ((length > 0) && isNameRight(true) && isPasswordRight(false)
                        ) {
                            hideErrorText()
                            btn_ok.isEnabled = true
                        } else {
                            btn_ok.isEnabled = false
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Keeps the error background if one is set; otherwise marks the field as being
                    // edited.
                    if (!tie_name.isViewBgTagEqResId(R.drawable.input_error_bg)) {
                        tie_name.setViewBgAddTag(R.drawable.input_focus_bg)

                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            setFocusListener(object : ClearEditText.FocusListener {
                override fun onFocusChanged(hasFocus: Boolean) {
                    // The tag check keeps an error background from being replaced when focus
                    // changes.
                    if (!tie_name.isViewBgTagEqResId(R.drawable.input_error_bg)) {
                        if (!hasFocus && tie_name.text.toString().isEmpty()) {
                            tie_name.setViewBgAddTag(R.drawable.input_normal_bg)
                        } else {
                            tie_name.setViewBgAddTag(R.drawable.input_focus_bg)
                        }
                    }

                }
            })
        }
        tie_password.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length check skips the full check while the password is outside 8 to 16
                // characters, leaving the button disabled by beforeTextChanged.
                if (tie_password.text.length in 8..16 && isPasswordRight(true) &&
                    isNameRight(false)
                ) {
                    hideErrorText()
                    btn_ok.isEnabled = true
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Runs before every edit, clearing any old message and disabling btn_ok until
                // afterTextChanged checks again.
                hideErrorText()
                tie_password.showNormalBackground()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        head_iv.setOnClickListener {
            showSelectHeadImageDialog()
        }

        btn_ok.setOnClickListener {
            perfecinfoCreateAccount()
        }
        view?.viewTreeObserver?.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {

        })
    }

    /**
     * Acts both as the dialog's click listener and as the IHeadSelectHandler passed to each menu
     * entry, so a click comes back here through the entry's callback.
     */
    inner class ItemClickInterface : MenuDialog.IMenuItemClick, IHeadSelectHandler {

        override fun selectFromImageLib() {
            LoggerUtil.logger.log("ItemClickInterface", "selectFromImageLib")
            photoAlbums()
        }

        override fun takePhotos() {
            LoggerUtil.logger.log("ItemClickInterface", "takePhotos")
            // The camera opens only if the permission is granted; a denial shows a toast and a
            // stream error is ignored.
            RxPermissions(requireActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe({
                    if (it) {
                        UtilPictureSelector.openCamera(requireActivity())
                    } else {
                        ToastUtils.showShortToastIfContextValid(
                            requireActivity(),
                            resources.getString(R.string.common_permission_camera)
                        )
                    }
                }, {

                }).add2Composite(compositeDisposable)
        }

        override fun menuItemClick(position: Int) {
            // Passes itself as the handler and an empty data string; the entry's callback picks
            // which handler method runs.
            menuBeansRealShow[position].callBack.onItemClick(requireActivity(), this, "", position)
        }
    }

    private val menuItemClickInterface: ItemClickInterface by lazy { ItemClickInterface() }

    private fun showSelectHeadImageDialog() {
        // The dialog is built once and reused; on reuse the listener and items are set again
        // before showing.
        if (menuDialog != null) {
            menuDialog?.apply {
                setItemClickListener(menuItemClickInterface)
                setItems(menuBeansRealShow)
            }
        } else {
            menuDialog = MenuDialog(requireActivity(), menuBeansRealShow)
            menuDialog?.apply {
                setItemClickListener(menuItemClickInterface)
            }
        }
        menuDialog?.showMenu()
    }

    private fun uploadSysImage(data: Intent) {
        // Marked before the upload starts so uploadImage shows a toast for this path only.
        isUpdateSysHead=true
        val images = ArrayList<File>()
        data.run {
            // The path under the "syshead" extra is turned into a File without checking that it
            // exists.
            getStringExtra("syshead").let {
                val file = File(it)
                LoggerUtil.logger.log("upload", it)
                images.add(file)
            }
        }
        uploadImage(images)
    }


    private fun uploadImage(data: Intent) {
        // Only the first selected result is used, and its compressed path is uploaded, not the
        // original.
        val local = PictureSelector.obtainMultipleResult(data)[0]
        val compressPath = local.compressPath
        val images = ArrayList<File>()
        File(compressPath).let { file ->
            LoggerUtil.logger.log("upload", compressPath)
            images.add(file)
        }
        uploadImage(images)

    }

    private fun photoAlbums() {
        // The result comes back to onActivityResult with REQUEST_SYSTEM_HEAD_CODE.
        UtilPictureSelector.photoAlbums(
            requireActivity(),
            1,
            1,
            1,
            REQUEST_SYSTEM_HEAD_CODE
        )
    }



    /**
     * Stateless entry that only forwards the click to the handler's takePhotos.
     */
    private class TakePhotosMenuAction :
        MenuItemCallBackBase<String, IHeadSelectHandler> {
        override fun onItemClick(context: Context, handle: IHeadSelectHandler, data: String, index: Int) {
            handle.takePhotos()
        }
    }

    /**
     * Stateless entry that only forwards the click to the handler's selectFromImageLib.
     */
    private class SelectFromImageLibMenuAction :
        MenuItemCallBackBase<String, IHeadSelectHandler> {
        override fun onItemClick(context: Context, handle: IHeadSelectHandler, data: String, index: Int) {
            handle.selectFromImageLib()
        }

    }


    /**
     * Runs after the account is created and logs in with the same trimmed and encrypted password
     * that was sent to create it.
     */
    private fun refreshCreateAccountSuccess() {
        account?.let { s ->
            tie_password.text.trim().run {
                login(s, EncryptUtils.encrypt(this))
            }
        }
    }

    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        // accountName is set before the base class handles the error, so it and the dialog below
        // can use it.
        account?.let { accountName = it }
        super.showErrorTip(errorException, isShowToast)

        when (errorException.code) {
            // For this code only, a confirm dialog offers to go to SMS validation for the same
            // account and then closes the current activity; other codes get only the base
            // handling.
            20105 -> {
                TipDialogs.showTip(
                    requireActivity(),
                    resources.getString(R.string.info_check_fail_tip_str),
                    resources.getString(R.string.get_verify_code_str),
                    object :
                        DialogCallbacks.ConfirmCallback {
                        override fun onConfirm(result: Boolean) {
                            if (result) {
                                LoginRouter.navigateToSmsValidate(
                                    requireActivity(),
                                    0,
                                    accountName,
                                    homeTabPosition = homeTabPosition
                                )
                                requireActivity().finish()
                            }
                        }
                    })
            }
        }
    }

    private fun perfecinfoCreateAccount() {
        // If either argument is missing, nothing is sent and no loading state appears.
        account?.let { account ->
            smsCode?.let { smsCode ->
                stateView.showLoading()
                // Sends the trimmed name, the encrypted trimmed password, the SMS code and
                // mHeadPortrait, which is empty when no avatar was uploaded.
                netRequestProvide.create(
                    disposable,
                    tie_name.text.toString().trim(),
                    EncryptUtils.encrypt(tie_password.text.trim()),
                    smsCode,
                    mHeadPortrait,
                    {

                        refreshCreateAccountSuccess()
                        // The loading view is hidden in both callbacks, after the login or the
                        // error handling has started.
                        stateView.hideLoading()
                    },
                    {
                        showErrorTip(it)
                        stateView.hideLoading()
                    })
            }

        }

    }

    /**
     * Wraps a list of UploadFileModel as the data of a Bean4 response.
     */
    class WrapperUploadFileBean(override var data: List<UploadFileModel>) : Bean4<UploadFileModel>()

    /**
     * 键盘即将显示
     *
     * @param keyboardHeight 键盘高度
     */
    override fun keyBoardShow(keyboardHeight: Int) {
        /**
         * The base class handles the event before this fragment moves its content.
         */
        super.keyBoardShow(keyboardHeight)
        /**
         * Moves the root view up by the offset for the field that has focus.
         */
        scrollRootView(true)
    }

    /**
     * 键盘即将被隐藏
     *
     * @param keyboardHeight 键盘高度
     */
    override fun keyBoardHide(keyboardHeight: Int) {
        // The base class receives a hide event when the keyboard hides.
        super.keyBoardHide(keyboardHeight)
        // Moving back to 0 undoes any offset applied when the keyboard was shown.
        scrollRootView(false)
    }

    /**
     * Any focused view other than tie_name, such as the password field, uses the password offset;
     * no focus or the name field uses the name offset.
     */
    private fun scrollRootView(isScollUp: Boolean) {
        val scollHeight = if (isScollUp) {
            val focusView = view?.findFocus()
            (if (focusView != null && focusView.id != R.id.tie_name) {
                -mPasswordScrollHeight
            } else {
                -mUserNameScrollHeight
            }).toFloat()
        } else {
            0f
        }
        // The offsets are negated, so the content moves up by the measured distance; translationY
        // moves only the drawing and leaves the layout unchanged.
        root_scrollView.animate().translationY(scollHeight)
    }

}
