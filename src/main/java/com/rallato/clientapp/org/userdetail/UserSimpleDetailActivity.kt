/*
 * Shows a short profile of another contact. Once the route extras are injected into the three
 * autowired fields, initData asks UserSimpleDetailPresenter for the user's details, and the
 * presenter answers through onSuccess or onError. Those callbacks switch between the profile
 * content and the empty view, fill in the name, company and avatar, and keep the avatar URL in
 * mUrl. Tapping the avatar opens that URL in a full-screen preview with forward and save menu
 * items, and the send-message row opens the conversation named by sessionId.
 */
package com.rallato.clientapp.org.userdetail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.userdetail.bean.UserSimpleInfo
import com.rallato.clientapp.org.userdetail.presenter.UserSimpleDetailPresenter
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.rallato.clientapp.widget.menu.PreviewMenuHelper
import com.rallato.library.views.EmptyView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunContract
import kotlinx.android.synthetic.main.activity_user_simple_detail.*

/**
 * @packageName com.rallato.clientapp.org.userdetail
 * 对方联系人
 */
@Route(path = "/org/UserSimpleDetailActivity")
class UserSimpleDetailActivity : BaseActivity(), ICommonFunContract.View, UserSimpleDetailPresenter.ISimpleDetailView {

    // Fields marked with BindView are filled by ButterKnife.bind in initView, while
    // rlMessageContent, flSendMessage and ll_send_msg come from the synthetic layout import
    // instead.
    @BindView(R.id.head_tv)
    lateinit var headTextView: TextView

    @BindView(R.id.img_back)
    lateinit var imgBack: ImageView

    @BindView(R.id.title)
    lateinit var mTitleTextView: TextView

    @BindView(R.id.out_contact_name)
    lateinit var mOutContactName: TextView

    @BindView(R.id.out_contact_nick_name)
    lateinit var mOutContactNickName: TextView

    @BindView(R.id.out_contact_company)
    lateinit var mOutContactCompany: TextView

    @BindView(R.id.evNoUserEmpty)
    lateinit var evNoUserEmpty: EmptyView

    @BindView(R.id.head_image)
    lateinit var headImageView: ImageView

    // Set from the intent extra of the same name by ARouter.inject in onBeforeCreate; it stays
    // null when that extra is missing.
    @JvmField
    @Autowired
    var identifier: String? = null

    @JvmField
    @Autowired
    var sessionId: String? = null

    @JvmField
    @Autowired
    var companyId: String? = null

    private val userSimpleDetailPresenter: UserSimpleDetailPresenter by lazy { UserSimpleDetailPresenter() }//指定Presenter

    // Created on first use in getDetail and handed to the presenter with each request.
    private val stateBaseViewPopup: StateViewPopup by lazy {
        StateViewPopup(
            this,
            true,
            true
        ).apply {
            injectView(null)
            withStateViewBean(StateViewBean())
        }
    }

    // Avatar URL of the last loaded user; it is cleared when the detail comes back null, so a
    // later avatar tap does nothing.
    var mUrl: String? = null

    // Besides the toast, hides the profile and send-message area and shows the empty view; mUrl
    // keeps whatever it held before.
    override fun onError(message: String) {
        ToastUtils.showLongToast(this, message)
        evNoUserEmpty.visibility = View.VISIBLE
        rlMessageContent.visibility=View.GONE
        flSendMessage.visibility=View.GONE
    }

    override fun initData() {
        super.initData()
        getDetail()
    }

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener {
            finish()
        }
        headImageView.setOnClickListener {
            skipToPhotoPreView(mUrl)
        }
        ll_send_msg.setOnClickListener {
            // Without a sessionId the tap is ignored.
            sessionId?.let { sessionId ->
                QzdRouterHelper.openCvsDetail(sessionId,null,null,false,false,false,this)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this)
        evNoUserEmpty.setEmptyImage(R.mipmap.empty_bg_contract)
        evNoUserEmpty.setEmptyTitle(R.string.empty_search_no_data_2)
        evNoUserEmpty.setTitleTxtColor(resources.getColor(R.color.common_999))
    }

    // Reports the view as alive until the activity is destroyed.
    override fun isViewAlive() = !isDestroyed

    override fun createViewByLayoutId() = R.layout.activity_user_simple_detail

    /**
    调用服务获取用户详情
     */
    fun getDetail() {
        // companyId and identifier must already be injected; the activity is passed as both the
        // common view and the detail view, so results arrive in onSuccess or onError.
        userSimpleDetailPresenter.postUserSimpleDetail(
            companyId, identifier,stateBaseViewPopup,this,this)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills companyId, identifier and sessionId from the intent before getDetail can read
        // them.
        ARouter.getInstance().inject(this)
    }


    override fun onSuccess(userSimpleInfo: UserSimpleInfo?) {
        userSimpleInfo?.let {
            evNoUserEmpty.visibility = View.GONE
            rlMessageContent.visibility=View.VISIBLE
            flSendMessage.visibility=View.VISIBLE
            mUrl = it.headPortrait
            // With a blank or null portrait the image view is hidden, which also keeps its click
            // listener from firing with a blank mUrl, and the AvatarUtils text avatar stands in.
            if(StringUtils.isBlankOrNull(it.headPortrait)){
                headImageView.visibility = View.GONE
                headTextView.visibility = View.VISIBLE
                headTextView.text = (AvatarUtils.getAvatarText(it.username))
            }else{
                headImageView.visibility = View.VISIBLE
                headTextView.visibility = View.GONE
                ImageLoadUtils.loadCircleImageSized(this,it.headPortrait,R.mipmap.common_icon_head_defult,headImageView)
            }
            mOutContactName.text = it.username
            mOutContactCompany.text =it.companyName
        } ?: kotlin.run {
            mUrl = null
            evNoUserEmpty.visibility = View.VISIBLE
            rlMessageContent.visibility = View.GONE
            flSendMessage.visibility = View.GONE
        }
    }

    private fun skipToPhotoPreView(url: String?) {
        // Returns without opening anything when no avatar URL is set.
        url ?: kotlin.run { return }
        val datas = arrayListOf<ImageBean2>()
        val menus = arrayListOf<MenuItemBase<ImageBean2, ImageMenuListener>>()

        datas.add(ImageBean2(origUrl = url))

        PreviewMenuHelper.addForwardItem(resources.getString(R.string.transition_to_qzd_btn), menus)
        PreviewMenuHelper.addSaveImageItem(resources.getString(R.string.btn_save_image_str), menus)

        // ImagePreviewBuilder is one shared object, so reset clears settings left by any earlier
        // preview; start position 0 points at the only image.
        ImagePreviewBuilder.apply {
            reset()
            setImageBeans(datas)
            setShowCounter(true)
            setMenuBeans(menus)
            setStartPosition(0)
            start(this@UserSimpleDetailActivity)
        }
    }
}
