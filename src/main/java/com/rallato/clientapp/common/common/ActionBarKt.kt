/*
 * Binds a shared action bar layout inside a given container view: a back image or left text, a
 * title, and an optional right text or image, each found by fixed view ids. Fragment and activity
 * entry points either set up every slot themselves or forward to two private binders. One binder
 * takes a title string and the other a string resource, and in both the back image always finishes
 * the hosting activity. A slot whose resource argument is 0, or whose title is null, keeps what
 * the layout already defines. The file also builds a one-item spacer adapter and guards click
 * actions with a fast-click check and a login check.
 */
package com.rallato.clientapp.common.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.StringRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.hide
import com.rallato.clientapp.vendor.utils.show
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter

/**
 * Forwards to the resource binder with the fragment's activity, so back finishes that activity and
 * any right label is text. requireActivity() throws when the fragment is not attached, so call
 * this only after attachment.
 */
fun BaseFragment.handleFragmentActionBarRes(
    container: View,
    @StringRes titleRes: Int,
    rightRes: Int = 0,
    listener: View.OnClickListener? = null
) {
    bindActionBarRes(requireActivity(), container, titleRes, rightRes, false, listener)
}

/**
 * Unlike the resource variant, isShowImage reaches the text binder here, so rightRes can be a
 * drawable shown in the right ImageView instead of a string.
 */
fun BaseFragment.handleFragmentActionBarText(
    container: View,
    title: String?,
    rightRes: Int = 0,
    isShowImage: Boolean = false,
    listener: View.OnClickListener? = null
) {
    bindActionBarText(requireActivity(), container, title, rightRes, isShowImage, listener)
}

/**
 * 主要用于的作用是当actionBar为fragment时，点击返回使用的方法
 */
fun BaseFragment.handleFragmentActionBar(
    container: View,
    isShowLeftImage: Boolean = false,
    leftRes: Int = 0,
    titleRes: Int = 0,
    isShowRightImage: Boolean = false,
    rightRes: Int = 0,
    leftClickListener: View.OnClickListener? = null,
    rightClickListener: View.OnClickListener? = null
) {
    // Exactly one of the back image and the left text is made visible and clickable. With no
    // leftClickListener, tapping either one finishes the fragment's activity.
    val ivBack = container.findViewById<ImageView>(R.id.tv_actionbar_back)
    val tvLeft = container.findViewById<TextView>(R.id.tv_actionbar_left)
    if (isShowLeftImage) {
        hide(tvLeft)
        show(ivBack, true)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(ivBack)
                } else {
                    requireActivity().finish()
                }
            }
        })
    } else {
        hide(ivBack)
        show(tvLeft, true)
        // A leftRes of 0 keeps whatever text the layout already gives the left view.
        if (leftRes > 0) {
            tvLeft.setText(leftRes)
        }
        tvLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(ivBack)
                } else {
                    requireActivity().finish()
                }
            }
        })
    }
    // The title is set only for a positive titleRes, so passing 0 keeps the layout's title.
    if (titleRes > 0) {
        val tvTitle = container.findViewById<TextView>(R.id.tv_actionbar_title)
        tvTitle.setText(titleRes)
    }
    // rightRes is read as a drawable when isShowRightImage is true and as a string otherwise. With
    // 0, neither right view is shown or wired. For example, isShowRightImage = true with a
    // drawable id shows only the right image and gives it rightClickListener.
    if (rightRes != 0) {
        if (isShowRightImage) {
            val ivRight = container.findViewById<ImageView>(R.id.iv_actionbar_right)
            show(ivRight, true)
            ivRight.setImageResource(rightRes)
            ivRight.setOnClickListener(rightClickListener)
        } else {
            val tvRight = container.findViewById<TextView>(R.id.tv_actionbar_right)
            show(tvRight, true)
            tvRight.setText(rightRes)
            tvRight.setOnClickListener(rightClickListener)
        }
    }
}

/**
 * 主要用于的作用是当actionBar为activity时，点击返回使用的方法
 */
fun Activity.handleActivityActionBar(
    container: View,
    isShowLeftImage: Boolean = false,
    @StringRes leftRes: Int = 0,
    @StringRes titleRes: Int = 0,
    isShowRightImage: Boolean = false,
    rightRes: Int = 0,
    leftClickListener: View.OnClickListener? = null,
    rightClickListener: View.OnClickListener? = null
) {
    // Follows the same steps as the fragment version, but the default left action calls this
    // activity's own finish().
    val ivBack = container.findViewById<ImageView>(R.id.tv_actionbar_back)
    val tvLeft = container.findViewById<TextView>(R.id.tv_actionbar_left)
    if (isShowLeftImage) {
        hide(tvLeft)
        show(ivBack, true)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(ivBack)
                } else {
                    finish()
                }
            }
        })
    } else {
        hide(ivBack)
        show(tvLeft, true)
        if (leftRes > 0) {
            tvLeft.setText(leftRes)
        }
        tvLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(ivBack)
                } else {
                    finish()
                }
            }
        })
    }
    if (titleRes > 0) {
        val tvTitle = container.findViewById<TextView>(R.id.tv_actionbar_title)
        tvTitle.setText(titleRes)
    }
    if (rightRes != 0) {
        if (isShowRightImage) {
            val ivRight = container.findViewById<ImageView>(R.id.iv_actionbar_right)
            show(ivRight, true)
            ivRight.setImageResource(rightRes)
            ivRight.setOnClickListener(rightClickListener)
        } else {
            val tvRight = container.findViewById<TextView>(R.id.tv_actionbar_right)
            show(tvRight, true)
            tvRight.setText(rightRes)
            tvRight.setOnClickListener(rightClickListener)
        }
    }
}

/**
 * The right slot is filled as text from a string resource, and back finishes this activity.
 */
fun BaseActivity.handleActivityActionBarRes(
    container: View,
    @StringRes titleRes: Int,
    @StringRes rightRes: Int = 0,
    listener: View.OnClickListener? = null
) {
    bindActionBarRes(this, container, titleRes, rightRes, false, listener)
}

/**
 * The title is passed as a plain string, so the text binder's null check never skips it here.
 */
fun BaseActivity.handleActivityActionBarText(
    container: View,
    titleRes: String,
    @StringRes rightRes: Int = 0,
    listener: View.OnClickListener? = null
) {
    bindActionBarText(this, container, titleRes, rightRes, false, listener)
}

/** The activity's action bar with a title (back finishes the activity), as the screens call it. */
fun BaseActivity.bindActionBarText(container: View, title: String?) =
    bindActionBarText(this, container, title, 0, false, null)

/**
 * Uses no right slot and no listener; only back and the title are bound.
 */
fun BaseActivity.bindActionBarRes(container: View, @StringRes titleRes: Int) =
    bindActionBarRes(this, container, titleRes, 0, false, null)

/**
 * Sets only the back click and never changes the visibility of the back or left views, so they
 * appear as the layout defines them. A null title leaves the current title text untouched.
 */
private fun bindActionBarText(
    activity: Activity,
    view: View,
    title: String?,
    rightRes: Int,
    isShowImage: Boolean,
    listener: View.OnClickListener?
) {
    view.findViewById<ImageView>(R.id.tv_actionbar_back).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            activity.finish()
        }
    })
    if (title != null) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_actionbar_title)
        tvTitle.setText(title)
    }
    if (rightRes != 0) {
        if (isShowImage) {
            val ivRight = view.findViewById<ImageView>(R.id.iv_actionbar_right)
            show(ivRight, true)
            ivRight.setImageResource(rightRes)
            ivRight.setOnClickListener(listener)
        } else {
            val tvRight = view.findViewById<TextView>(R.id.tv_actionbar_right)
            show(tvRight, true)
            tvRight.setText(rightRes)
            tvRight.setOnClickListener(listener)
        }
    }
}

/**
 * Whatever isShowImage holds, a nonzero rightRes is always shown as text in the right TextView,
 * never as an image. A titleRes of 0 keeps the layout's title.
 */
private fun bindActionBarRes(
    activity: Activity,
    view: View,
    @StringRes titleRes: Int,
    @StringRes rightRes: Int,
    isShowImage: Boolean,
    listener: View.OnClickListener?
) {
    view.findViewById<ImageView>(R.id.tv_actionbar_back).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            activity.finish()
        }
    })
    if (titleRes != 0) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_actionbar_title)
        tvTitle.setText(titleRes)
    }
    if (rightRes != 0) {
        val tvRight = view.findViewById<TextView>(R.id.tv_actionbar_right)
        show(tvRight, true)
        tvRight.setText(rightRes)
        tvRight.setOnClickListener(listener)
    }
}

/**
 * rightColorRes is resolved through resources.getColor, so it must name a color resource. A value
 * of 0 leaves the right text's color unchanged, and requireContext() needs an attached fragment.
 */
@SuppressLint("ResourceType")
fun BaseFragment.changeRightBarColor(container: View, @StringRes rightColorRes: Int) {
    if (rightColorRes != 0) {
        val tvRight = container.findViewById<TextView>(R.id.tv_actionbar_right)
        tvRight.setTextColor(requireContext().resources.getColor(rightColorRes))
    }
}

fun BaseFragment.getSpaceItemAdapter(mContext: QZDContext,
        @DimenRes bgHeight: Int = R.dimen.common_20,
        @ColorRes bgColorRes: Int = R.color.common_f1f1f6): BaseAdapter<*> {
     // The lazy delegate is local, so every call builds a new adapter rather than sharing one. Its
     // initializer runs at the first access on the next line.
     val spaceAdapter by lazy {
        val viewHelper = ViewHolderHelper(mContext)
        val groups = arrayOf("rallato")
        BaseAdapter<SimpleSpaceHolder.SimpleSpaceBean>(viewHolderHelper = viewHelper, groups = groups)
    }
    // Each returned adapter holds one spacer item that carries the height dimension and the
    // background color resource ids.
    spaceAdapter.mDatas.add(SimpleSpaceHolder.SimpleSpaceBean(bgHeight, bgColorRes))
    return spaceAdapter
}

/**
 * Runs doing only for a click that is not a fast repeat and only when a user is logged in.
 */
fun BaseFragment.skipHookLoginAndDoubleClickJudge(context: Context, doing:()->Unit) {
    // The fast-click check comes first, so a rapid second tap is dropped before it can open the
    // login flow twice.
    if (ClickUtils.isFastClick()) {
        return
    }

    // When no user is logged in, the login flow is started and doing is dropped rather than
    // queued, so the user must tap again after logging in.
    if (!LoginHelper.isLoggedIn) {
        LoginHelper.login(context, true, null)
        return
    }
    doing.invoke()
}
