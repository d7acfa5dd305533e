package com.rallato.clientapp.vendor.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Text shown in place of a missing portrait: the last two characters of the name, e.g.
 * "张三丰" -> "三丰", "Amy" -> "my"; a blank name gives "". Applying it again to its own result
 * gives the same text.
 */
open class AvatarTextGenerator {

    fun generate(name: String?): String {
        val text = name?.trim().orEmpty()
        return if (text.length <= 2) text else text.substring(text.length - 2)
    }

    fun generateText(name: String?) = generate(name)

    fun avatarText(name: String?) = generate(name)

    fun getAvatarText(name: String?) = generate(name)

    fun getHeadText(name: String?) = generate(name)

    fun getCharacter(name: String?) = generate(name)

    fun faceText(name: String?) = generate(name)

    fun getNameByChinese(name: String?) = generate(name)

    fun getShortName(name: String?) = generate(name)

    /** A company logo shows the first two characters of the company name. */
    fun getLogoText(companyName: String?): String {
        val text = companyName?.trim().orEmpty()
        return if (text.length <= 2) text else text.substring(0, 2)
    }

    fun splitKeywords(key: String?): Array<String> = HighlightUtils.splitKeywords(key)

    fun buildSpannable(text: String?, keywords: Array<String>, color: Int): SpannableStringBuilder =
        HighlightUtils.highlightKeywords(text, keywords, color)

    /** Colours (colour value) the first match of [key] in [text]; a missing text gives "". */
    fun highlight(text: String?, key: String?, color: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text.orEmpty())
        if (!text.isNullOrEmpty() && !key.isNullOrEmpty()) {
            val start = text.indexOf(key)
            if (start >= 0) {
                sb.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return sb
    }

    /** [text] followed by [highlighted] in the given colour value. */
    fun getSpannableSb(text: String?, highlighted: String?, color: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text.orEmpty())
        val start = sb.length
        sb.append(highlighted.orEmpty())
        sb.setSpan(ForegroundColorSpan(color), start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return sb
    }

    fun generateTitle(text: String?, key: String?, color: Int) = highlight(text, key, color)

    fun generateHighlight(text: String?, keywords: Array<String>, color: Int) = buildSpannable(text, keywords, color)

    /** Beijing, Shanghai, Tianjin and Chongqing are cities and provinces at once. */
    fun isMunicipality(cityName: String?): Boolean =
        listOf("北京", "上海", "天津", "重庆").any { cityName?.startsWith(it) == true }

    /** The whole title in one colour value. */
    fun spannedTitle(title: String?, color: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder(title.orEmpty())
        sb.setSpan(ForegroundColorSpan(color), 0, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return sb
    }

    companion object : AvatarTextGenerator()
}
