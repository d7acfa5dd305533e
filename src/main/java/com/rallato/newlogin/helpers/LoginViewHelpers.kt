/*
 * Shared view helpers for login screens: they measure a view's visible rectangle, set up the
 * common action bar's back icon and right-hand text, fill in the welcome text and logo, and store
 * a background resource id in a view's tag so it can be compared later.
 */
package com.rallato.newlogin.helpers

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.hideInputWindow
import com.rallato.clientapp.vendor.utils.setViewInvisible
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.rallato.newlogin.LoginContants
import com.rallato.newlogin.R
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment

/**
 * 获取View的GlobalVisibleRect
 */
fun View.getViewRect(): Rect {
    val rect = Rect()
    // The Boolean result is ignored, so a fully hidden view still returns a Rect and callers get
    // no visibility flag.
    this.getGlobalVisibleRect(rect)
    return rect
}

/**
 * 快速设置通用ActionBar中对应布局的数据
 * @param backRes 左侧点击返回按钮的图片配置,可配置成null或0 则不显示左Title
 * @param rightRes 右侧的文字信息,可配置成null或0 则不显示右Title
 * @param backClickListener  左侧点击返回按钮的点击事件(设置为null则默认执行返回操作)
 * @param rightClickListener  右侧的文字可点击时的点击事件(设置为null则不处理)
 */
fun BaseFragment.handleLoginActionBar(
    container: View, backRes: Int? = R.drawable.icon_close,
    rightRes: Int? = R.string.register_tip_str,
    backClickListener: View.OnClickListener? = null,
    rightClickListener: View.OnClickListener? = null,
    isShowBackIv: Boolean = true,
    isNeedExitApp:Boolean = true
) {
    var backIvFind = container.findViewById<RelativeLayout>(R.id.back_iv)
    // The icon is hidden if any one of these holds, e.g. backRes = R.drawable.icon_close with
    // isShowBackIv = false still hides it.
    if (backRes == null || backRes == 0 || !isShowBackIv) {
        //不显示左侧Icon
        if (backIvFind != null) {
            backIvFind.setViewVisible(false)
        }
    } else {
        if (backIvFind != null) {
            backIvFind.setViewVisible(true)
        }
        if (backIvFind != null) {
            // A custom backClickListener replaces all of the default behaviour, including
            // finish().
            backIvFind.setOnClickListener {
                if (backClickListener != null) {
                    backClickListener.onClick(it)
                } else {
                    //仅剩登录页时重置强制下线标记,否则收起软键盘
                    if(ActivityStack.isSingleLoginActivity() && isNeedExitApp){
                        LoginContants.setForceLogoff(false)
                    }else{
                        requireActivity().hideInputWindow()
                    }
                    requireActivity().finish()
                }
            }
        }
        // backRes is known to be non-null and non-zero here, but login_head_left is not
        // null-checked, so the layout must contain it.
        container.findViewById<ImageView>(R.id.login_head_left).setImageResource(backRes)
    }

    if (rightRes == null || rightRes == 0) {
        //不显示右侧Text
        val btnText = container.findViewById<View>(R.id.register_btn)
        setViewInvisible(btnText)
    } else {
        val btnText = container.findViewById<TextView>(R.id.register_btn)
        btnText?.setText(rightRes)
        // The listener is set even when rightClickListener is null, so the text is clickable but
        // does nothing.
        btnText?.setOnClickListener {
            rightClickListener?.onClick(it)
        }
    }
}


/**
 * 设置欢迎文本与Logo图标
 */
fun BaseFragment.handleWelcomeTip(
    container: View,
    tipResId: Int? = R.string.login_welcome_tip_str,
    logoImageResId: Int = 0,
    logoWidth: Int = 0
) {
    // With null or 0, welcome_tv keeps whatever text the layout gave it.
    if (tipResId == null || tipResId == 0) {
        //不设置文本即不显示
    } else {
        val tv = container.findViewById<TextView>(R.id.welcome_tv)
        tv.setText(tipResId)
    }
    val logoIv = container.findViewById<ImageView>(R.id.logo_iv)

    // Zero means "keep the layout's width"; any other value, including negative LayoutParams
    // constants, is assigned as-is.
    if (logoWidth != 0) {
        val params = logoIv.layoutParams
        params.width = logoWidth
        logoIv.layoutParams = params
    }

    if (logoImageResId != 0) {
        logoIv.setImageResource(logoImageResId)
    }
}

/**
 * 判断View的Tag是否等于指定的背景资源Id
 */
fun View.isViewBgTagEqResId(resId: Int): Boolean {
    // The Int is boxed and compared with equals, so an untagged view (null tag) gives false.
    return this.tag == resId
}

/*给View设置背景并加入TagId标识*/
fun View.setViewBgAddTag(resId: Int) {
    // This overwrites any existing tag, so isViewBgTagEqResId always reflects the last background
    // set here.
    this.background = this.context.resources.getDrawable(resId)
    this.tag = resId
}
