package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本校验工具类
 */

public final class TextCheckUtils {

    /**
     * 校验是否为手机号
     * @param phoneNo 手机号
     * @return
     */
    public static boolean isPhoneNumber(String phoneNo) {
        boolean flag = false;
        if (phoneNo != null){
            // Eleven digits in total: a leading 1, a second digit from 1 to 9, then nine more.
            // matchesPattern returns false for blank input before the regex runs.
            String regExp = "[1][123456789]\\d{9}";
            flag = matchesPattern(regExp, phoneNo);
        }
        return flag;
    }

    /**
     * 校验是否为邮箱
     * @param emailMsg 邮箱
     * @return
     */
    public static boolean isEmail(String emailMsg) {
        if (TextUtils.isEmpty(emailMsg)) {
            return false;
        } else {
            return emailMsg.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        }
    }

    /**
     * @Description:验证密码8-16:数字和字母组成
     */
    public static boolean isPassword8To16(String psd) {
        // The two lookaheads reject all-digit and all-letter strings, so at least one letter and
        // one digit are required; a null argument throws.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        return psd.matches(regex);
    }

    /**
     * 字母(不区分大小写)及数字组合
     *
     * @param content
     * @return
     */
    public static boolean isAlphanumeric(String content){
        String regExp = "^[A-Za-z0-9]+$";
        return matchesPattern(regExp, content);
    }

    private static Pattern NUMERIC_PATTERN = Pattern.compile("^[0-9]*$");
    /**
     * 是否全部为数字
     *
     * @param str
     * @return
     */
    public static boolean isDigitsOnly(String str) {
        // The * quantifier means an empty string matches and returns true; a null argument throws.
        return NUMERIC_PATTERN.matcher(str).matches();
    }

    /**
     * 字母(不区分大小写)及中文以及数字组合
     *
     * @param content
     * @return
     */
    public static boolean isAlphanumericOrChinese(String content){
        // The range covers the common CJK ideographs block; unlike matchesPattern, matchesRegex
        // has no blank check, so null throws and an empty string fails only because of the +.
        String regExp = "^[A-Za-z0-9\\u4e00-\\u9fa5]+$";
        return matchesRegex(regExp, content);
    }

    /**
     * @Description:验证密码6-16:数字和字母组成
     */
    public static boolean isPassword6To16(String psd) {
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return psd.matches(regex);
    }

    /**
     * Checks if the source starts with letter.(不区分大小写)
     *
     * @param text The source CharSequence.
     * @return Whether or not the source starts with letter.
     */
    public static boolean startsWithLetter(String text) {
        if(StringUtils.isBlankOrNull(text)){
            return false;
        }
        return Character.isLetter(text.charAt(0));
    }

    /**
     * 格式化字符串，将/t/r/n去除
     */
    public static String removeWhitespace(String source) {
        String dest = "";
        if (source != null) {
            // The \s* branch can match zero characters, so replaceAll also visits every empty
            // position, which removes nothing; all whitespace, not just tabs and line breaks, is
            // stripped.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(source);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 正则匹配整个字符串
     *
     * @param regexStr，tarStr
     * @return true if the string matches regexStr
     */
    public static Boolean matchesRegex(String regexStr, String tarStr) {
        final Pattern p = Pattern.compile(regexStr);
        final Matcher m = p.matcher(tarStr);
        return m.matches();
    }

    /**
     * 正则匹配整个字符串
     *
     * @param expression,content
     * @return true if the string matches expression
     */
    public static boolean matchesPattern(String expression, String content){
        // Blank or null content returns false before compiling, so no expression that accepts the
        // empty string can ever be satisfied through this method.
        if(StringUtils.isBlankOrNull(content)){
            return false;
        }
        final Pattern p = Pattern.compile(expression);
        final Matcher m = p.matcher(content);
        return m.matches();
    }

    /**
     * 判断是否为有效的List
     *
     * @param list
     * @return true if the <code>List</code> is not Null or 0 Size
     */
    public static boolean isNonEmptyList(List list) {
        if(null != list && list.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * 找出能转换为数字的字符串
     *
     * @param source,digColorId,textSize
     */
    public static SpannableStringBuilder highlightPrices(Context context, String source,int digColorId,Integer textSize) {
        SpannableStringBuilder rt = new SpannableStringBuilder(source);
        // Matches an optional yen sign followed by a number such as "¥ 12.5" or "300"; the later
        // alternatives rarely win, because the first alternative already covers a yen sign with
        // any digits.
        Pattern p = Pattern.compile("(¥ *[0-9]\\d*\\.?\\d*)|(¥ *0\\.\\d*[0-9]*)|([0-9]\\d*\\.?\\d*)");
        Matcher m = p.matcher(source);
        while (m.find()) {
            rt.setSpan(new ForegroundColorSpan(context.getResources().getColor(digColorId)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // textSize is passed as a dimension resource id, not a pixel value; the size span is
            // added only when it is non-null.
            if(!StringUtils.isNullInteger(textSize)){
                rt.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(textSize)), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return rt;
    }


    /**
     * 关键字高亮显示
     *
     * @param target 需要高亮的关键字
     * @param text   需要显示的文字
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder highlightKeywords(String target, String text, String finditText, int matchTextColor, int textSize) {
        if (text == null || (text != null && text.length() <= 0)) {
            return new SpannableStringBuilder("");
        }
        if (target == null || (target != null && target.length() <= 0)) {
            return new SpannableStringBuilder(text);
        }

        // target is compiled as a regular expression, so characters such as '.' or '(' act as
        // regex syntax, not as literal text.
        Pattern pattern = Pattern.compile(target);
        Matcher matcher = pattern.matcher(text);

        SpannableStringBuilder span = new SpannableStringBuilder(text);

        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(matchTextColor), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        //搜索原始词增加高亮显示
        if (finditText != null && !finditText.equals("")){
            int startPosition = text.indexOf(finditText);
            // Only the first occurrence is coloured.
            if (startPosition >= 0){
                span.setSpan(new ForegroundColorSpan(matchTextColor), startPosition,startPosition + finditText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return span;
    }

    public static boolean isValidEmail(String emailMsg) {
        return isEmail(emailMsg);
    }

    /** A condition's value for display; blank gives "". */
    public static String formatValue(String value) {
        return CheckUtils.orEmpty(value);
    }

    /** The numbers of a price text (and the first match of findText) in a colour value and px size. */
    public static SpannableStringBuilder buildPriceSpan(String text, String findText, int color, int textSize) {
        return highlightKeywords("[0-9]+\\.?[0-9]*", text, findText, color, textSize);
    }
}
