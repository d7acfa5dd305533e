/*
 * Models one counselor card in the recommend list and supplies the display strings its holder
 * binds, with fallbacks when a value is empty. Search hooks change two of those values in place:
 * highlight rewrites the stored title, and highlight2 rebuilds the expertise summary with the
 * keyword colored. The summary is built by initSimpleExpertiseInfo, which turns expertiseView into
 * paired name and item lists and hands them to setSpecifiedTextsColor to produce a colored
 * SpannableStringBuilder. comExpertise shows that summary only while its own field is empty.
 */
package com.rallato.clientapp.rallato.newhome.recommend.bean

import android.content.Context
import android.support.annotation.ColorRes
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.CounselorCardMetaData
import com.rallato.clientapp.rallato.bean.CounselorCard
import com.rallato.clientapp.rallato.common.utils.HighlightListener
import com.rallato.clientapp.rallato.serverapply.bean.ExpertiseModel
import com.rallato.clientapp.rallato.newhome.recommend.holder.MarketConsultHolder
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import kotlin.math.ceil

class CounselorCardModel :
    CounselorCard(),
    HolderBean,
    HighlightListener {

    /**
     * 是否显示填写框
     */
    var isShowFilled = false

    /**
     * 高亮后的标题，为空时使用用户名
     */
    var comTitleName: CharSequence = ""
        get() = if (field.isNotEmpty()) field else username ?: ""

    /**
     * 带关键字高亮的专长摘要
     */
    var simpleExpertiseInfo: CharSequence? = null

    /**
     * 专长信息，为空时使用专长摘要或原始专长
     */
    var comExpertise: CharSequence = ""
        get() = if (field.isNotEmpty()) field else simpleExpertiseInfo ?: expertise ?: ""

    /**
     * MetaData
     */
    fun getMetaData(): HolderMetaData<CounselorCardModel, MarketConsultHolder> {
        return if (isShowFilled) {
            CounselorCardMetaData()
        } else {
            CounselorCardMetaData()
        }
    }

    /**
     * MetaData
     */
    override val holderMetaData: HolderMetaData<CounselorCardModel, MarketConsultHolder>
        get() = getMetaData()

    /**
     * 标题高亮功能实现
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // The transform receives the getter's value, so the first call sees the username fallback;
        // its result is stored, so later reads return the highlighted text unless it is empty.
        comTitleName = transform(comTitleName)
    }

    /**
     * 专长关键字高亮
     */
    override fun highlight2(key: String?) {
        // Uses the application context and replaces any earlier summary, so each call colors only
        // the latest key.
        initSimpleExpertiseInfo(LibraryApplication.app, key)
    }

    /**
     * 格式化数量
     */
    private fun formatCount(count: Long): String {
        // Counts under 10000 print as they are. Larger ones show the ten-thousands part plus one
        // decimal rounded up from the remainder, e.g. 12345 gives k=1, r=2345, ceil(2.345)=3,
        // "1.3万"; 20000 gives "2万".
        return if (count < 10000) {
            count.toString()
        } else {
            val k = count / 10000
            val r = count % 10000
            if (r != 0L) {
                val format = ceil(r / 1000.toFloat())
                "$k.${format.toInt()}万"
            } else {
                "$k" + "万"
            }
        }
    }

    /**
     * 关注（数量）
     */
    fun concernStr() = formatCount(this.concern)

    /**
     * 咨询信息（数量）
     */
    fun informationStr() = formatCount(this.consultantion)

    /**
     * 专业类型
     */
    fun professionalModuleTriple(): Triple<String, Int, Int>? {
        // Each pair is (label, text color resource, background drawable); any other code,
        // including null, returns null.
        return when (this.professionalModule) {
            "1" -> Triple(
                "项目",
                R.color.common_ED5F64,
                R.drawable.common_rectangle_20ed5f64_round_4pt_bg
            )
            "2" -> Triple(
                "专利",
                R.color.common_FF8600,
                R.drawable.common_rectangle_20ff8600_round_4pt_bg
            )
            "3" -> Triple(
                "商标",
                R.color.common_427AFF,
                R.drawable.common_rectangle_42427aff_round_4pt_bg
            )
            "4" -> Triple(
                "版权",
                R.color.common_0EC39D,
                R.drawable.common_rectangle_200ec39d_round_4pt_bg
            )
            else -> null
        }
    }

    /**
     * 从业时间
     */
    fun employmentLengthTriple(): Triple<String, Int, Int> {
        return Triple(
            "从业" + employmentLength + "年",
            R.color.common_427AFF,
            R.drawable.common_rectangle_42427aff_round_4pt_bg
        )
    }

    /**
     * 专家资质
     */
    fun expertDrawable() = R.mipmap.common_me_auth_blue

    /**
     * 设置指定文字颜色
     */
    private fun setSpecifiedTextsColor(
        context: Context,
        specifiedTexts: MutableList<String>,
        behindTexts: MutableList<String>,
        keyKeyTexts: MutableList<String>,
        @ColorRes def: Int,
        @ColorRes behindTextColor: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Each specified text is paired with the behind text at the same index, so the lists must
        // match in length.
        if (specifiedTexts.size != behindTexts.size) throw IllegalArgumentException("参数异常")
        var mIndex = 0
        val specifiedList = mutableListOf<Triple<Int, Int, Int>>()
        specifiedTexts.forEachIndexed { index, text ->
            builder.append(text)
            // The whole specified text gets behindTextColor; the behind texts receive no span, and
            // keywords are searched only in specified texts.
            specifiedList.add(Triple(mIndex, text.length, behindTextColor))

            for (keyKey in keyKeyTexts) {
                val lowerCaseKey = keyKey.toLowerCase()
                var restText: String? = text
                // 已截掉的前缀长度
                var consumed = 0
                // Case-insensitive search that cuts the text after each hit; consumed keeps the
                // offset into the original text. Example: text "Pat pat" at mIndex 5, key "pat":
                // first hit i=0 gives start 5, consumed=3; rest " pat" gives i=1, start 5+3+1=9.
                while (restText != null) {
                    val i = restText.toLowerCase().indexOf(lowerCaseKey, 0)
                    if (i != -1) {
                        specifiedList.add(Triple(consumed + i + mIndex, keyKey.length, def))
                        consumed += i + keyKey.length
                        restText = restText.substring(i + keyKey.length)
                    }
                    if (i == -1) {
                        break
                    }
                }
            }
            mIndex += text.length
            builder.append(behindTexts[index])
            mIndex += behindTexts[index].length
        }

        // Spans are set only after all text is appended, so the recorded offsets are valid in the
        // final builder.
        specifiedList.forEach {
            // INCLUSIVE_EXCLUSIVE extends the color to text inserted at a span's start but not at
            // its end.
            builder.setSpan(ForegroundColorSpan(context.resources.getColor(it.third)), it.first, (it.first + it.second), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return builder
    }

    /*专家专利搜索展示*/
    fun initSimpleExpertiseInfo(context: Context, key: String?) {
        val expertiseVoList: List<ExpertiseModel>? = this.expertiseView
        if (expertiseVoList != null) {
            val parents = mutableListOf<String>()
            val subordinates = mutableListOf<String>()
            val keys = mutableListOf<String>()
            // Without a non-empty key no keyword spans are made, but the summary is still rebuilt.
            if (!key.isNullOrEmpty()) {
                keys.add(key)
            }
            expertiseVoList.forEachIndexed { index, specialExpertise ->
                if (index != expertiseVoList.size) {
                    // A name gets a "：" suffix only when it has second-level items.
                    parents.add("${if (!specialExpertise.secondExpertise.isNullOrEmpty()) specialExpertise.name + "："
                    else specialExpertise.name ?: ""}")
                    val sb = StringBuilder()
                    // Items are joined with "、" and each group except the last ends in "；".
                    // Example: A(x, y), B() gives parents ["A：", "B"] and subordinates ["x、y；",
                    // ""], which become "A：x、y；B".
                    specialExpertise.secondExpertise?.forEachIndexed { i, it ->
                        sb.append(it.name ?: "")
                        if (i != specialExpertise.secondExpertise!!.size - 1) {
                            sb.append("、")
                        }
                    }
                    if (index != expertiseVoList.size - 1) {
                        sb.append("；")
                    }
                    subordinates.add(sb.toString())
                }
            }
            this.simpleExpertiseInfo = setSpecifiedTextsColor(context, parents, subordinates, keys, R.color.common_3e59cc, R.color.common_0a0a17)
        } else {
            // An empty, non-null value stops comExpertise from falling back to the raw expertise.
            this.simpleExpertiseInfo = ""
        }
    }
}
