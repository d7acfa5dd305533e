/*
 * Shows one business-change record in a list item: a label, a change date, and the text before and
 * after the change. When either text runs past three lines, both are clamped to three lines and a
 * toggle bar appears. The line counts start unknown (-1). On the first bind the texts are laid out
 * in full, and both line counts are read only after both views have posted. The counts are then
 * cached on the bean, so later binds skip measuring. The bean's isShrink flag is the state that
 * the click listener, update and setContentLine share, so the expand state stays with the data
 * when views are recycled.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyBusinessChangeBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

/**
 * 工商变更
 */
class BICompanyBusinessChangeHolder(group: ViewGroup, layoutId: Int) :
    BaseViewHolder<BICompanyBusinessChangeBean>(group, layoutId) {

    @BindView(R.id.bottom_ly)
    lateinit var bottomLly: RelativeLayout

    @BindView(R.id.up_down_iv)
    lateinit var upDownBtn: ImageView

    @BindView(R.id.label_tv)
    lateinit var labelTv: TextView

    @BindView(R.id.update_time_tv)
    lateinit var updateTimeTv: TextView

    @BindView(R.id.before_desc_tv)
    lateinit var beforeDescTv: TextView

    @BindView(R.id.after_desc_tv)
    lateinit var afterDescTv: TextView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The lines are set from the flag's current value before it is flipped, so isShrink=true
        // expands both texts, sets the flag to false and shows the push-up icon.
        bottomLly.setOnClickListener {
            if (mData == null) {
                return@setOnClickListener
            }
            val data = mData!!
            //点击查看更多或者收起
            if (data.isShrink) {
                beforeDescTv.maxLines = Int.MAX_VALUE
                afterDescTv.maxLines = Int.MAX_VALUE
            } else {
                beforeDescTv.maxLines = 3
                afterDescTv.maxLines = 3
            }
            data.isShrink = !data.isShrink
            showBottomView(data.isShrink)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    /**
     * The icon follows the flag: collapsed shows the shut-down icon and expanded shows the push-up
     * icon.
     */
    private fun showBottomView(shrink: Boolean) {
        if (shrink) {
            upDownBtn.setImageResource(R.mipmap.common_icon_shut_down)
        } else {
            upDownBtn.setImageResource(R.mipmap.common_icon_push_up)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: BICompanyBusinessChangeBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        labelTv.text = "${data.position}   ${data.projectName}"
        updateTimeTv.text = data.changeDate
        if (data.beforeContentTextLine != -1
            && data.afterContentTextLine != -1
        ) {
            beforeDescTv.text = data.beforeContent
            afterDescTv.text = data.afterContent
            setContentLine(data)
        } else {
            // Unclamp before measuring, so that lineCount reports the full line count of each text
            // and not the three-line limit.
            beforeDescTv.maxLines = Int.MAX_VALUE
            afterDescTv.maxLines = Int.MAX_VALUE
            beforeDescTv.text = data.beforeContent
            afterDescTv.text = data.afterContent
            // zip emits only once both posted callbacks have fired, so both line counts are read
            // after layout. The check inside the BiFunction drops the result if this holder has
            // been rebound to another bean or its texts have changed, so the counts cannot come
            // from another record's text.
            Observable.zip<CharSequence, CharSequence, Unit>(
                Observable.fromPublisher {
                    beforeDescTv.post {
                        it.onNext(beforeDescTv.text)
                    }
                },
                Observable.fromPublisher {
                    afterDescTv.post {
                        it.onNext(afterDescTv.text)
                    }
                },
                BiFunction { t1, t2 ->
                    if (mData === data
                        && t1.toString() == beforeDescTv.getText().toString()
                        && t2.toString() == afterDescTv.text.toString()
                    ) {
                        //校验文本是否相同
                        data.beforeContentTextLine = beforeDescTv.lineCount
                        // Once cached, both counts are no longer -1, so the next update of this
                        // bean takes the first branch and skips the measurement.
                        data.afterContentTextLine = afterDescTv.lineCount
                        setContentLine(data)
                    }
                }).subscribe(EmptyConsumer)
        }
    }

    /**
     * The bar hides only when both texts fit in three lines. For example, counts of 2 and 5 keep
     * it visible, because one text can still be expanded.
     */
    private fun setContentLine(data: BICompanyBusinessChangeBean) {
        //设置查看更多隐藏和展示
        if (data.beforeContentTextLine <= 3 && data.afterContentTextLine <= 3) {
            bottomLly.visibility = View.GONE
        } else {
            bottomLly.visibility = View.VISIBLE
        }

        if (data.isShrink) {
            beforeDescTv.maxLines = 3
            afterDescTv.maxLines = 3
        } else {
            beforeDescTv.maxLines = Int.MAX_VALUE
            afterDescTv.maxLines = Int.MAX_VALUE
        }
        //更新ICON图标
        showBottomView(data.isShrink)
    }

    /**
     * All the work happens inside the BiFunction, so the zipped Unit emission only needs a
     * subscriber that does nothing.
     */
    private object EmptyConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {

        }
    }
}
