/*
 * Fills one counselor card in the recommendation list from a CounselorCardModel: an avatar image
 * or a text avatar, name, field, expert mark, working-time label, an optional professional tag,
 * description and two count texts. ButterKnife binds the views in initView, so update can only run
 * after initView. A click posts the bound model to RecommendEdViewModel's eventLiveData as an
 * Event tagged "RecommendEdView_item" for its observers to handle. The optional labels come from
 * Triples of text, color resource and background resource, which updateByTriple applies.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.recommend.bean.CounselorCardModel
import com.rallato.clientapp.rallato.newhome.recommend.viewmodel.RecommendEdViewModel
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.isBlankOrNull
import com.rallato.clientapp.vendor.utils.loadRoundedImageWithRadius
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import java.net.URLDecoder

/**
 * layout picks the card variant; update compares it with R.layout.holder_consultant_all to decide
 * whether tvMark appears.
 */
class MarketConsultHolder(parent: ViewGroup, var layout: Int) :
    BaseViewHolder<CounselorCardModel>(parent, layout) {

    @BindView(R.id.ivHead)
    lateinit var ivHead: ImageView

    @BindView(R.id.flHead)
    lateinit var flHead: FrameLayout

    @BindView(R.id.tvHead)
    lateinit var tvHead: TextView

    @BindView(R.id.tvName)
    lateinit var tvName: TextView

    @BindView(R.id.dtvLove)
    lateinit var dtvLove: DrawableTextView

    @BindView(R.id.tvWorkingTime)
    lateinit var tvWorkingTime: TextView

    @BindView(R.id.dtvConsulting)
    lateinit var dtvConsulting: DrawableTextView

    @BindView(R.id.ivMark)
    lateinit var ivMark: ImageView

    @BindView(R.id.tvField)
    lateinit var tvField: TextView

    @BindView(R.id.tvDescribe)
    lateinit var tvDescribe: TextView

    @BindView(R.id.tvMark)
    lateinit var tvMark: TextView//专业标识

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // Clicks that ClickUtils reports as too fast for the 300 interval are dropped, so
            // repeated taps do not post duplicate events.
            if(ClickUtils.isFastClick(300)) return@setOnClickListener
            // If no model is bound yet (mData null), the listener returns and nothing is posted.
            getViewModel(RecommendEdViewModel::class.java).eventLiveData.value =
                Event<Any>("RecommendEdView_item", mData ?: return@setOnClickListener)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: CounselorCardModel, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // With a blank or null portrait, the avatar shows text generated from username. Otherwise
        // the URL-decoded portrait is loaded, so "%2F" becomes "/", with the default head icon as
        // placeholder.
        if (data.headPortrait.isBlankOrNull()) {
            tvHead.setVisible(true)
            ivHead.setVisible(false)
            tvHead.text = AvatarUtils.AvatarTextGenerator.generate(data.username)
        } else {
            tvHead.setVisible(false)
            ivHead.setVisible(true)
            loadRoundedImageWithRadius(mContext, URLDecoder.decode(data.headPortrait, "UTF-8"), R.mipmap.common_icon_head_defult, ivHead)
        }

        tvName.text = data.comTitleName
        tvField.text = data.identitys
        tvField.requestLayout()
        ivMark.setImageResource(data.expertDrawable())
        // On the "all" layout the tag is always hidden. On other layouts a null
        // professionalModuleTriple also hides it, through updateByTriple.
        if (layout == R.layout.holder_consultant_all) tvMark.visibility = View.GONE else {
            tvMark.visibility = View.VISIBLE
            data.professionalModuleTriple().let {
                updateByTriple(it, tvMark)
            }
        }
        data.employmentLengthTriple().let {
            updateByTriple(it, tvWorkingTime)
        }
        tvDescribe.text = data.comExpertise
        dtvLove.text = data.concernStr()
        dtvConsulting.text = data.informationStr()

    }

    /**
     * A null triple hides tv. Otherwise second is a color resource id and third is a background
     * resource id, and tv is shown only after both are applied.
     */
    private fun updateByTriple(triple: Triple<String, Int, Int>?, tv: TextView) {
        if (triple == null) {
            tv.visibility = View.GONE
        } else {
            tv.text = triple.first
            tv.setTextColor(mContext.resources.getColor(triple.second))
            tv.setBackgroundResource(triple.third)
            tv.visibility = View.VISIBLE
        }
    }


}
