/*
 * Shows the signed-in user's profile (nickname, phone, gender, avatar, region, QR card entry) and
 * sends edits to the presenter. Loading goes through queryMeInfoDetails with the stored
 * identifier, and disposeQueryMeInfoDetails draws the result. Each edit builds a partial
 * MeInfoBean holding only the identifier and the changed field, then calls updateMeInfoDetails;
 * disposeUpdateMeInfoSuccess then queries again, so the rows always show what the server returned.
 * Avatar changes come back through onActivityResult, are uploaded, and the returned location is
 * saved as the new avatar. The fields nick, headPortrait and regionBean are filled by the query
 * and read later by the click handlers.
 */
package com.rallato.clientapp.me

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.url.AppConstants
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.UploadRequests
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.bean.SmsInfoBean
import com.rallato.clientapp.me.dialog.HeadUpdateSelectDialog
import com.rallato.clientapp.me.dialog.SexBottomSelectDialog
import com.rallato.clientapp.me.format.AddressFormatter
import com.rallato.clientapp.me.info.MeInfoQrCodeCardActivity
import com.rallato.clientapp.me.info.MeInfoUpdateNickActivity
import com.rallato.clientapp.me.presenter.IMeContract
import com.rallato.clientapp.me.presenter.MeInfoModel
import com.rallato.clientapp.me.presenter.MePresenterImpl
import com.rallato.clientapp.me.setting.MeSettingShowPhoneActivity
import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.vendor.CommonItemTextView
import com.rallato.clientapp.bean.RegionBean
import com.rallato.clientapp.vendor.city.data.CityDataLoader
import com.rallato.clientapp.vendor.city.data.CityDataCache as CityParseHelper
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.library.LibraryApplication
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit

class MeInfoActivity : BaseMVPActivity<IMeContract.IPresenter>(), IMeContract.IView {


    override fun fitsSystemDefaultView() {}

    /**
     * Last nickname from a query, handed to the nickname editor as INTENT_KEY_NICK; stays empty
     * until the first response with a non-null nickname.
     */
    private var nick = ""
    /**
     * Read once when the activity is constructed. When it is empty, the initial load and the
     * broadcast reload are skipped, but disposeUpdateMeInfoSuccess still queries with it.
     */
    private val identifier: String = IBaseHelperProvide.getInstance().getIdentifier()
    /**
     * Last non-empty avatar URL, used by the full-screen preview; a later response with an empty
     * avatar leaves it unchanged, because only the non-empty branch assigns it.
     */
    private var headPortrait = ""
    //更新头像弹框
    private val headDialog: HeadUpdateSelectDialog by lazy {
        HeadUpdateSelectDialog(this)
    }
    //选择性别弹框
    private val sexDialog: SexBottomSelectDialog by lazy {
        SexBottomSelectDialog(this)
    }
    //地址
    private var regionBean: RegionBean? = null

    // 三级联动数据解析/
    private val parseHelper: CityParseHelper by lazy {
        // Built on first access, which is the first disposeQueryMeInfoDetails call; it supplies
        // the province/city/district data that AddressFormatter reads.
        CityParseHelper(CityDataLoader.Builder(this).apply { setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS) }.build())
                .apply { init(this@MeInfoActivity) }
    }
    //加载状态
    private val statePopup: StateViewPopup by lazy {
        // Shared by every presenter call and by the avatar upload to show their loading state.
        StateViewPopup(this, true, false)
                .apply {
                    inject(null)
                    withStateViewBean(StateViewBean())
                }

    }

    //广播接收者
    val broadcastReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "change.me.info.success" -> if (!TextUtils.isEmpty(identifier)) {
                        // Reloads the whole profile whenever any sender posts this action locally,
                        // as long as an identifier exists.
                        presenter.queryMeInfoDetails(statePopup, identifier)
                    }
                }

            }
        }
    }

    private fun registerInfoChangeReceiver() {

        val intentFilter = IntentFilter()
        //更改用户信息成功
        intentFilter.addAction("change.me.info.success")

        val localBroadcastManager = LocalBroadcastManager.getInstance(LibraryApplication.app)
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun createViewByLayoutId() = R.layout.activity_me_info_layout

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        MePresenterImpl(this, MeInfoModel())
    }

    //设置地址
    private fun updateMeInfoAddress() {

        MeInfoBean().apply {
            // A city or area id of -1 means that level was not chosen and is sent as an empty
            // code; for example cityId 3201 with areaId -1 sends cityCode "3201" and countyCode
            // "". The province id is not checked for -1.
            provinceCode = regionBean?.proviceId.toString()

            cityCode = if (regionBean?.cityId == -1) {
                ""
            } else {
                regionBean?.cityId.toString()
            }

            countyCode =
                    if (regionBean?.areaId == -1) {
                        ""
                    } else {
                        regionBean?.areaId.toString()
                    }

            this.identifier = this@MeInfoActivity.identifier
        }.run {
            presenter.updateMeInfoDetails(statePopup, this)
        }

    }

    /**
     * 更新个人信息头像
     */
    private fun updateMeInfoHeadPortrait(imageUrl: String) {

        // Only the identifier and the new URL are set; every other field keeps the MeInfoBean
        // default.
        MeInfoBean().apply {
            identifier = this@MeInfoActivity.identifier
            headPortrait = imageUrl
        }.run {
            presenter.updateMeInfoDetails(statePopup, this)
        }
    }

    /**
     * 更新性别
     */
    private fun updateMeInfoSex(sex: Int) {

        // Only the identifier and gender are set, so the update touches only the gender.
        MeInfoBean().apply {
            identifier = this@MeInfoActivity.identifier
            gender = sex
        }.run {
            presenter.updateMeInfoDetails(statePopup, this)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_info)
        // On the merchant host the QR card row and its divider line are hidden.
        if (AppMetaData.isMerchantHost(LibraryApplication.app)) {
            findViewById<FrameLayout>(R.id.fl_me_info_qrcode_layout).visibility = View.GONE
            findViewById<View>(R.id.v_me_info_qrcode_line).visibility = View.GONE
        }
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the view.
        registerInfoChangeReceiver()
    }

    override fun initData() {
        super.initData()
        if (!TextUtils.isEmpty(identifier)) {
            presenter.queryMeInfoDetails(statePopup, identifier)
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<FrameLayout>(R.id.fl_me_info_head).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                headDialog.show()
            }
        })
        findViewById<ImageView>(R.id.iv_me_info_head_photo).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens a preview of the single current avatar, with one menu entry handled by
                // SaveImageAction; reset runs first so images or menus from an earlier preview on
                // the shared builder do not carry over.
                val list = ArrayList<MenuItemBase<ImageBean2, ImageMenuListener>>().apply {
                    add(MenuItemBase(getString(R.string.btn_save_image_str), SaveImageAction()))
                }
                val photos = ArrayList<ImageBean2>().apply {
                    add(ImageBean2(headPortrait))
                }
                ImagePreviewBuilder.apply {
                    reset()
                    setImageBeans(photos)
                    setMenuBeans(list)
                    start(this@MeInfoActivity)
                }
            }
        })
        findViewById<CommonItemTextView>(R.id.ctv_me_info_phone).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@MeInfoActivity, MeSettingShowPhoneActivity::class.java))
            }
        })
        findViewById<CommonItemTextView>(R.id.ctv_me_info_sex).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                sexDialog.show()
            }
        })
        findViewById<CommonItemTextView>(R.id.ctv_me_info_nick).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(
                        Intent(this@MeInfoActivity, MeInfoUpdateNickActivity::class.java)
                                .apply {
                                    putExtra("INTENT_KEY_NICK", nick)
                                }
                )
            }
        })

        // Only 0 (male) and 1 (female) trigger an update; any other value is ignored.
        sexDialog.setCallback(object : SexBottomSelectDialog.SexSelectCallback {
            override fun onSexSelected(sex: Int) {
                when (sex) {
                    0 -> //male
                        updateMeInfoSex(0)
                    1 ->
                        //female
                        updateMeInfoSex(1)

                }
            }
        })

        findViewById<CommonItemTextView>(R.id.ctv_me_info_location).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The picked region is read back in onActivityResult under request code 912.
                QzdRouterHelper.openAddressChoose(this@MeInfoActivity, regionBean)
            }
        })

        findViewById<CommonItemTextView>(R.id.ctv_me_info_qrcode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(
                        Intent(
                                this@MeInfoActivity,
                                MeInfoQrCodeCardActivity::class.java
                        )
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result, such as a cancelled picker, is ignored. Code 0 is the camera path; codes
        // 2 and 188 both read the picture selector's result.
        if (data != null) {
            when (requestCode) {
                0 -> analysisUploadImageDate(data, isCamera = true)

                2 -> analysisUploadImageDate(data, isCamera = false)

                188 -> analysisUploadImageDate(data, isCamera = false)

                912//修改地址
                -> analysisUploadAddressDate(data)

                else -> {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerInfoChangeReceiver. Without it, the lazy receiver would keep this activity
        // reachable after destruction.
        LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(broadcastReceiver)
    }

    override fun disposeUpdateMeInfoSuccess() {

        // Queries again after any successful update, so every row is redrawn from fresh data
        // rather than patched locally.
        presenter.queryMeInfoDetails(statePopup, identifier)
    }

    override fun disposeQueryMeInfoDetails(info: MeInfoBean) {
        // A null nickname or phone leaves that row as it was.
        info.nickname?.let {
            findViewById<CommonItemTextView>(R.id.ctv_me_info_nick).setItemRightText(it)
            nick = it
        }
        info.phone?.let {
            findViewById<CommonItemTextView>(R.id.ctv_me_info_phone).setItemRightText(it)
        }
        //性别
        if (info.gender == 0) {
            findViewById<CommonItemTextView>(R.id.ctv_me_info_sex).setItemRightText(getString(R.string.male_str))
        } else {
            findViewById<CommonItemTextView>(R.id.ctv_me_info_sex).setItemRightText(getString(R.string.female_str))
        }
        //头像
        val headPortrait = info.headPortrait
        val tvHead = findViewById<TextView>(R.id.tv_me_info_head_photo)
        val ivHead = findViewById<ImageView>(R.id.iv_me_info_head_photo)
        // When there is no avatar, a text avatar generated from the nickname replaces the image.
        if (TextUtils.isEmpty(headPortrait)) {
            tvHead.visibility = View.VISIBLE
            ivHead.visibility = View.GONE
            tvHead.text = AvatarUtils.generate(info.nickname)
        } else {
            this.headPortrait = headPortrait ?: ""
            tvHead.visibility = View.GONE
            ivHead.visibility = View.VISIBLE
            // The URL is also stored through the base helper, so it is kept beyond this screen.
            IBaseHelperProvide.getInstance().saveHeadPortrait(this.headPortrait)

            ImageLoadUtils.loadImageRoundedSized(
                    this@MeInfoActivity,
                    this.headPortrait,
                    R.mipmap.common_icon_head_defult,
                    findViewById(R.id.iv_me_info_head_photo)
            )
        }

        //地址
        val address = AddressFormatter.formatAddress(
                parseHelper,
                info.provinceCode ?: "",
                info.cityCode ?: "",
                info.countyCode ?: ""
        )
        // Built fresh each time; a code that is empty keeps the RegionBean default for that level.
        // Non-empty codes must be numeric strings, because toInt throws otherwise.
        regionBean = RegionBean()
        if (!TextUtils.isEmpty(info.provinceCode)) {
            regionBean?.proviceId = info.provinceCode?.toInt()!!
        }
        if (!TextUtils.isEmpty(info.cityCode)) {
            regionBean?.cityId = info.cityCode?.toInt()
        }
        if (!TextUtils.isEmpty(info.countyCode)) {
            regionBean?.areaId = info.countyCode?.toInt()
        }
        regionBean?.name = address

        // An address that is blank after trimming shows the "please select" hint instead of text.
        if (TextUtils.isEmpty(address.trim())) {
            findViewById<CommonItemTextView>(R.id.ctv_me_info_location).setItemRightHintText(getString(R.string.please_select))
        } else {
            findViewById<CommonItemTextView>(R.id.ctv_me_info_location).setItemRightText(address)
        }



        // Passes the profile to the IM service. This uses the local headPortrait from the
        // response, which may be null or empty, not the field kept on the activity.
        QzdRouterHelper.getImServiceProvider().saveImUserInfo(
                info.identifier.toString(),
                IQzdLoginHelperProvider.getLoginHelperProvider().getUserName(),
                IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId(),
                info.nickname,
                headPortrait
        )

    }

    /**
     * Part of the shared contract; this screen takes no action on SMS or version results.
     */
    override fun disposeQueryPhoneSMSSuccess(smsInfo: SmsInfoBean) {
    }

    override fun disposeQueryVersionUpdateSuccess(apkInfo: ApkVersion) {
    }

    /**
     * The camera path reads the file path from the "syshead" extra. Otherwise the first selected
     * item's compressed path is used. The upload runs only when the path is non-empty and the file
     * exists.
     */
    private fun analysisUploadImageDate(data: Intent, isCamera: Boolean) {
        val imagePath: String
        if (isCamera) {
            imagePath = data.getStringExtra("syshead")
        } else {
            val localMedia = PictureSelector.obtainMultipleResult(data)
            imagePath = localMedia[0].compressPath
        }
        if (!TextUtils.isEmpty(imagePath) && File(imagePath).exists()) {
            uploadImageData(File(imagePath))
        }
    }


    /**
     * 地址的解析
     */
    private fun analysisUploadAddressDate(data: Intent) {
        // A result without a region extra is ignored; otherwise the picked region replaces the
        // current one and is sent to the server at once.
        val `object` = data.getSerializableExtra(AppConstants.REGION_BEAN_KEY)
        if (`object` != null) {
            regionBean = `object` as RegionBean
            updateMeInfoAddress()
        }
    }


    /**
     * 图片上传
     */
    private fun uploadImageData(file: File) {

        // Shows the shared state popup during the upload. On success, the returned
        // downloadLocation becomes the new avatar through updateMeInfoDetails; on failure, the
        // error message is shown as a toast. The subscription is tied to the activity lifecycle.
        UploadRequests.ApiClient
                .uploadFile(file)
                .bindStateView(statePopup, this)
                .subscribe(
                        Consumer {
                            updateMeInfoHeadPortrait(it.downloadLocation)
                        },
                        Consumer {
                            it.message?.let { showToast(it) }

                        }
                )
                .disposableWithLifecycle(lifecycle)

    }

    override fun showErrorTip(errorException: ResultErrorException) {
        showToast(errorException.msg)

        // For error code 1003 the screen closes one second after the toast; the timer is disposed
        // with the lifecycle, so finish is not called after the activity ends.
        if (errorException.code == 1003) {
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe {
                        finish()
                    }
                    .disposableWithLifecycle(lifecycle)
        }
    }

}
