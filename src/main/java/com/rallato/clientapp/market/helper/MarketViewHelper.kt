/*
 * Extension helpers that wire market screens from data. They set up the bottom action bar from a
 * consult detail bean, a ViewPager over a fragment list, a translucent status bar, and a video
 * player's controller and cover image. They also build a MagicIndicator tab strip and read a
 * layout manager child's height. Each function works only on its receiver and arguments and keeps
 * no state of its own.
 */
package com.rallato.clientapp.market.helper

import android.content.Context
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bumptech.glide.Glide
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.ConsultDetailBaseBean
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.adapter.FragmentListPagerAdapter
import com.rallato.clientapp.vendor.utils.hide
import com.rallato.clientapp.vendor.utils.showOrHide
import com.calnorix.aliyunmedaillib.player.NiceVideoPlayer
import com.calnorix.aliyunmedaillib.player.TxVideoPlayerController
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import java.util.ArrayList
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 对于底部菜单栏的处理
 */
fun BaseFragment.handleBottomLayout(
    containerView: View,
    consultDetailBean: ConsultDetailBaseBean,
    viewOnClickListener: View.OnClickListener
) {
    // The price text is always hidden here, whenever the view is found.
    containerView.findViewById<TextView>(R.id.market_bottom_price_tv)?.showOrHide(false)
    containerView.findViewById<DrawableTextView>(R.id.user_consult_tv)?.setOnClickListener(viewOnClickListener)
    val auditionTV = containerView.findViewById<DrawableTextView>(R.id.user_audition_tv)
    val lineView = containerView.findViewById<View>(R.id.mid_space_line_view)
    // The audition button shows only for priceType 3 when degreeFlag and activeFlag are not both
    // 1. For example, priceType 3 with degreeFlag 1 and activeFlag 0 shows it, while any other
    // priceType hides it.
    if (consultDetailBean.priceType == 3) {

        if (consultDetailBean.degreeFlag == 1 && consultDetailBean.activeFlag == 1) {
            lineView?.hide()
            auditionTV?.hide()
        } else {
            lineView?.showOrHide(true)
            auditionTV?.showOrHide(true)
            auditionTV?.setOnClickListener(viewOnClickListener)
        }
    } else {
        lineView?.hide()
        auditionTV?.hide()
    }
    // The buy button's label and enabled state come from the bean. The one listener passed in
    // receives clicks from the consult, audition and buy views alike.
    var toBuyBtnTV = containerView.findViewById<TextView>(R.id.market_to_buy_btn)
    toBuyBtnTV?.text = consultDetailBean.getBottomBtnStr(containerView.context)
    toBuyBtnTV?.isEnabled = consultDetailBean.isBuyBtnEnable()
    toBuyBtnTV?.setOnClickListener(viewOnClickListener)
}

/**
 * viewPager 的初始化
 */
fun ViewPager.init(mFragmentManager: FragmentManager, fragments: ArrayList<Fragment>, limitSize: Int) {
    this.adapter = FragmentListPagerAdapter(mFragmentManager, fragments)
    // ViewPager keeps this many pages on each side of the current page alive.
    this.offscreenPageLimit = limitSize
    this.currentItem = 0
}

/**
 * 设置activity 透明状态栏
 */
fun BaseActivity.showTransparentStateBar() {
    // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep their normal
    // status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

/**
 * 初始化控制器
 */
fun NiceVideoPlayer.initControl(context: Context, mStartToPlayListener: TxVideoPlayerController.StartToPlayListener) {
    // Each call creates a new controller and replaces whatever controller the player had.
    val controller = TxVideoPlayerController(context)
    controller.setStartToPlayListener(mStartToPlayListener)
    this.setController(controller)
}


/**
 * 给视频设置预览图
 */
fun NiceVideoPlayer.setCoverImage(context: Context, imageUrl: String) {

    // An empty URL leaves the cover untouched. Otherwise Glide loads into the image view of the
    // player's current controller, such as the one set by initControl.
    if (imageUrl.isNotEmpty()) {
        Glide.with(context).run {
            this.load(imageUrl).into(this@setCoverImage.controller.imageView())
        }

    }
}

fun MagicIndicator.init(context: Context, titleList: List<String>, onClickListener: MagicIndicatorTitleClickListener) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titleList.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = SimplePagerTitleView(context)
            // The normal and selected colors and sizes are identical, so a selected title looks
            // the same as the others and only the indicator marks the selection.
            simplePagerTitleView.text = titleList[index]
            simplePagerTitleView.normalColor = context.resources.getColor(R.color.common_222)
            simplePagerTitleView.selectedColor = context.resources.getColor(R.color.common_222)
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.common_32).toFloat())
            simplePagerTitleView.normalTextSize = context.resources.getDimensionPixelSize(R.dimen.common_32).toFloat()
            simplePagerTitleView.selectedTextSize = context.resources.getDimensionPixelSize(R.dimen.common_32).toFloat()
            // The horizontal padding is read from the MagicIndicator's own resources, while the
            // colors and text size come from the context passed in.
            simplePagerTitleView.setPadding(this@init.resources.getDimensionPixelSize(R.dimen.common_67),0,
                this@init.resources.getDimensionPixelSize(R.dimen.common_67),0)
            simplePagerTitleView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // The index is captured from getTitleView, so each title reports its own
                    // position.
                    onClickListener.onItemClick(v!!, index)
                }
            })
            return simplePagerTitleView
        }

        // The Bezier indicator gets the same color four times, so it draws in a single color.
        override fun getIndicator(context: Context): IPagerIndicator {
            val linePagerIndicator = BezierPagerIndicator(context)
            linePagerIndicator.setColors(
                context.resources.getColor(R.color.common_222),
                context.resources.getColor(R.color.common_222),
                context.resources.getColor(R.color.common_222),
                context.resources.getColor(R.color.common_222)
            )
            return linePagerIndicator
        }
    }
    this.navigator = commonNavigator
    // Marks the first tab as selected so the indicator starts at index 0. No ViewPager is bound
    // here, so later selections must be pushed in by the caller.
    this.onPageSelected(0)
}

/**
 * @Description 获取指定Position 的高度
 * @methodName getItemHeight
 * @param position
 * @return int
 */
fun RecyclerView.LayoutManager.getItemHeight(position: Int): Int {
    // getChildAt indexes the children currently attached to the layout, not adapter positions. If
    // no child exists at that index, the !! throws.
    val childAt = this.getChildAt(position)
    return childAt!!.height
}
