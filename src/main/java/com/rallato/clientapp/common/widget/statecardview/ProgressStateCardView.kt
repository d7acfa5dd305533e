/*
 * A horizontal card that inflates progress_state_card_view and shows a progress state: a title, an
 * action button, a top-left summary block and a four-column grid timeline. Callers push a
 * ProgressStateViewBean through refreshStateView, which stores it and lets showView set
 * visibility, colors and text size by stateType. For stateType 8197 it also splits
 * progressStateBeans: the first caseStatus 100 entry fills the top-left block and the rest fill
 * the grid adapter. Clicks are posted as Event objects to a SimpleViewModel's eventLiveData, found
 * from the hosting Fragment or FragmentActivity, so its observers handle ACTION_CLICK_BTN and
 * ACTION_CLICK_LEFT_TITLE.
 */
package com.rallato.clientapp.common.widget.statecardview

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper as HolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager

/**
 * 查询进度 自定义view
 */
class ProgressStateCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This and the other lateinit views are assigned in initView from the init block, so they are
     * set before any other member runs.
     */
    lateinit var btn_tv: TextView

    // 显示 商标状态的外框
    lateinit var state_layout: LinearLayout

    // 上边间隙
    lateinit var top_space: View

    // 状态文字
    lateinit var title_tv: TextView

    // 左上角带图片的框
    lateinit var ip_view: DrawableTextView

    // 底部小红点
    lateinit var red_sign_view: TextView

    // 左上角带图片
    lateinit var top_image: ImageView

    // 左上角整个控件
    lateinit var left_layout: FrameLayout

    // 左上角竖线
    lateinit var left_line_image: ImageView

    // 进度
    lateinit var state_rv: RecyclerView

    // 按钮是否可以点击
    private var isClickEnable = true

    // 数据源
    var data: ProgressStateViewBean? = null
        /**
         * Only refreshStateView changes this, so a left-block click before the first refresh posts
         * nothing.
         */
        private set


    // viewModel
    private val viewModel: SimpleViewModel
        get() {
            // 优先获取Fragment
            return getFragment()?.let { ViewModelProviders.of(it).get(SimpleViewModel::class.java) }
                ?: run {
                    // 获取Activity
                    getFragmentActivity()?.let { ViewModelProviders.of(it).get(SimpleViewModel::class.java) }
                    ?: throw IllegalArgumentException("error ViewModelStoreOwner")
                }
        }

    // adapter
    private val adapter: BaseAdapter<HolderBean> by lazy {
        // Created on first access, which is the grid binding in initView; the builder is attached
        // to the view's context before it is built.
        val builder = QZDContext.builder()
        builder.attach(context)
        BaseAdapter<HolderBean>(viewHolderHelper = HolderFactory(builder.build()))
    }


    /**
     * initListener must run after initView because it registers on btn_tv and left_layout, which
     * are unassigned lateinit properties until then.
     */
    init {
        orientation = LinearLayout.HORIZONTAL
        initView(context)
        initListener()
    }


    fun initView(context: Context) {
        // Inflating with this as root adds the layout's children to this card, so the lookups
        // below search this view.
        val view  = LayoutInflater.from(context).inflate(R.layout.progress_state_card_view,this)
        btn_tv = view.findViewById(R.id.btn_tv)
        state_layout = view.findViewById(R.id.state_layout)
        top_space = view.findViewById(R.id.top_space)
        title_tv = view.findViewById(R.id.title_tv)
        ip_view = view.findViewById(R.id.ip_view)
        red_sign_view = view.findViewById(R.id.red_sign_view)
        top_image = view.findViewById(R.id.top_image)
        left_layout = view.findViewById(R.id.left_layout)
        left_line_image = view.findViewById(R.id.left_line_image)
        // 初始化rv
        state_rv = view.findViewById<RecyclerView>(R.id.state_rv)
        // The grid shows 4 items per row; its rows are filled later by refreshStateView.
        state_rv.bindNoScrollGridLayoutManager(adapter, 4)
    }

    /**
     * 初始化 监听器
     */
    private fun initListener() {
        // The button still shows in stateType 8198 but posts no event, because refreshStateView
        // sets isClickEnable to false for that state.
        btn_tv.setOnClickListener {
            if (isClickEnable){
                viewModel.eventLiveData.value = Event(ACTION_CLICK_BTN, null)
            }
        }
        // toMutableList sends a new list holding every progress bean, including the caseStatus 100
        // ones left out of the grid.
        left_layout.setOnClickListener {
            data?.progressStateBeans?.let {
                viewModel.eventLiveData.value = Event(ACTION_CLICK_LEFT_TITLE, it.toMutableList())
            }
        }
    }

    /**
     * 刷新数据源
     */
    fun refreshStateView(data: ProgressStateViewBean) {
        // Stored first so clicks see the newest bean; if stateType is null, nothing else changes
        // and isClickEnable keeps its last value.
        this.data = data

        // 设置状态图文
        data.stateType?.let { state ->
            // 状态图文显示&隐藏
            showView(state)

            isClickEnable = state.stateType != 8198

            // Only 8197 rebuilds the top-left block and the grid; in other states they keep their
            // old content while showView hides state_layout.
            if (state.stateType == 8197){
                // 找到第一个 caseStatus 为 100 的数据
                data.progressStateBeans.firstOrNull { it.caseStatus == 100 }
                        ?.let { progressStateBean ->
                            left_layout.setVisible(true)
                            // For beans with caseStatus [100, 1, 2], the first fills this block
                            // and the grid gets 1 and 2; with no 100 entry, the block and line are
                            // hidden and all beans go to the grid.
                            left_line_image.setVisible(true)
                            red_sign_view.setVisible(progressStateBean.haveDataChange)
                            ip_view.setText(progressStateBean.firstText)
                            top_image.setImageResource(progressStateBean.defaultId)
                        }?:run{
                    left_layout.setVisible(false)
                    left_line_image.setVisible(false)
                }
                // 底部时间轴
                adapter.mDatas.clear()
                data.progressStateBeans
                        //移除 caseStatus 为 100 的数据
                        .filter { it.caseStatus != 100 }
                        .map {
                            adapter.mDatas.add(it)
                        }
                // A full refresh is needed because the list was cleared and refilled.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 根据状态显示或隐藏各控件
     */
    private fun showView(bean: ProgressStateViewBean.StateTypeBean) {
        // Any refresh with a stateType makes the card visible, even if it was hidden before.
        visibility = View.VISIBLE

        // 底部时间轴
        state_layout.setVisible(bean.stateType == 8197)
        // 按钮
        if (bean.stateType == 8198) {
            // 8198 gets a white drawable built from common_white; every other state gets
            // common_rectangle_bule_round_line.
            btn_tv.background = ImageUtil.factory.createShapeDrawable(resources.getColor(R.color.common_white), 0F)
        } else {
            btn_tv.background = resources.getDrawable(R.drawable.common_rectangle_bule_round_line)
        }
        // 按钮
        btn_tv.setVisible(bean.stateType != 8197)

        // 状态提示文件
        title_tv.setTextColor(if (bean.stateType != 8197){
            // The title is common_222 for 8197 and common_3e59cc for all other states.
            resources.getColor(R.color.common_3e59cc)
        } else {
            resources.getColor(R.color.common_222)
        })
        // 状态提示文件&空行
        if (bean.stateTypeName != null) {
            // The title and the spacer above it share visibility: they show only for a non-null
            // name that is not blank, so a name of spaces hides both.
            title_tv.setVisible(bean.stateTypeName!!.isNotBlank())
            top_space.setVisible(bean.stateTypeName!!.isNotBlank())
        } else {
            title_tv.setVisible(false)
            top_space.setVisible(false)
        }
        title_tv.text = bean.stateTypeName
        btn_tv.text = bean.stateOprationName
        // 8196 uses the common_30 size and the others common_36; COMPLEX_UNIT_PX keeps the pixel
        // size from being scaled again.
        if (bean.stateType == 8196) {
            title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.common_30).toFloat())
        } else {
            title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.common_36).toFloat())
        }
    }

    /**
     * 获取Fragment 对象
     * @return Fragment?
     */
    private fun getFragment(): Fragment? {
        // A null result makes viewModel fall back to getFragmentActivity.
        return if (context is Fragment) context as Fragment else null
    }

    /**
     * 获取Activity(FragmentActivity) 对象
     * @return FragmentActivity?
     */
    private fun getFragmentActivity(): FragmentActivity? {
        // A FragmentActivity context is used as it is; for a Fragment its activity is used, which
        // is null when the fragment is not attached, and then viewModel throws.
        return when (context) {
            is FragmentActivity -> context as FragmentActivity
            is Fragment -> (context as Fragment).activity
            else -> null
        }
    }


    /**
     * 常量
     */
    companion object {
        /**
         * 点击 按钮
         */
        const val ACTION_CLICK_BTN = "ProgressStateCardView_click_btn_action"

        /**
         * 点击 左上角区域
         */
        const val ACTION_CLICK_LEFT_TITLE = "ProgressStateCardView_click_left_title_action"
    }

}
