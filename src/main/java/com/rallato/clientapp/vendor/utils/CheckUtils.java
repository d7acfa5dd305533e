/*
 * Static, stateless helpers that turn raw strings into display text. They cover blank checks in
 * which the literal word "null" counts as blank, fallbacks such as "--" or "", lenient parsers
 * that fall back to zero, and number formatting: two decimals, trimming trailing zeros, thousands
 * grouping, and 万 and 亿 units. They also build text that colours, resizes or emboldens parts of a
 * string with Android spans. Many formatters call isBlankOrNull and the lenient parsers first, so
 * blank input gives a fixed result such as "" or "0". The span builders find positions in the
 * text, then set spans on a new SpannableStringBuilder, or on the caller's builder in
 * highlightKeywordsInto. The short methods near the end only forward to the ones above.
 */
package com.rallato.clientapp.vendor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CheckUtils {

    /**
     * Unlike isBlankOrNull this does not trim, so a builder holding " " is not blank, while one
     * holding exactly "null" is.
     */
    public static Boolean isBlank(StringBuilder sb) {
        return sb == null || sb.length() == 0 || "null".equals(sb.toString());
    }

    /**
     * These substitutes share one test, isBlankOrNull, so whitespace-only text and "null" are
     * replaced too; any other input comes back as given, not trimmed.
     */
    public static String nullIfBlank(String src) {
        return isBlankOrNull(src) ? null : src;
    }

    public static String orDoubleDash(String src) {
        return isBlankOrNull(src) ? "--" : src;
    }

    public static String orSingleDash(String src) {
        return isBlankOrNull(src) ? "-" : src;
    }

    public static String orEmpty(String src) {
        return isBlankOrNull(src) ? "" : src;
    }

    /**
     * Whole values lose their decimals and others keep two places: "12.0" gives "12" and "12.5"
     * gives "12.50". The input must be numeric, because Double.parseDouble is called directly and
     * throws NumberFormatException on other text.
     */
    public static String formatDecimal(String src) {
        if (isBlankOrNull(src)) return "";
        double numDouble = Double.parseDouble(src);
        // The cast truncates toward zero, so the difference is zero only for whole values; for
        // 12.5 it is 0.5 and the formatted branch runs.
        long numLong = (long) numDouble;
        if (numDouble - numLong == 0) {
            return String.valueOf(numLong);
        } else {
            // String.format without a Locale follows the default locale, so the decimal separator
            // can be a comma.
            return String.format("%.2f", numDouble);
        }
    }

    public static String floorString(String src) {
        if (isBlankOrNull(src)) return "";
        double numDouble = toDoubleSafe(src);
        if (numDouble == 0) {
            return "0";
        }
        return String.valueOf((long)Math.floor(numDouble));
    }

    /**
     * Blank input returns String.valueOf(0.0), which is "0.0" with one place, while numeric input
     * gets two, e.g. "3" gives "3.00". Non-numeric text throws from Double.parseDouble.
     */
    public static String parseTwoDecimals(String src) {
        if (isBlankOrNull(src)) return String.valueOf(0.0);
        return String.format("%.2f", Double.parseDouble(src));
    }

    public static String formatTwoDecimals(double d) {
        return String.format("%.2f", d);
    }

    /**
     * Null, whitespace-only text and the word "null" with any surrounding whitespace all count as
     * blank, so " null " gives true.
     */
    public static boolean isBlankOrNull(String src) {
        return src == null || src.trim().length() == 0 || "null".equals(src.trim());
    }

    /**
     * Below 10000 the number is shown as is. Below 100000000 it is divided by 10000 and suffixed
     * 万; otherwise it is divided by 100000000 and suffixed 亿. formatRoundedInt rounds the quotient
     * up: 12345 gives 1.2345, then "2万", and 150000000 gives 1.5, then "2亿". Any exception in
     * parsing or formatting is swallowed and "0" is returned.
     */
    public static String formatWanYi(String src) {
        try {
            long num = ParseUtils.parseLong(src);
            if (num < 10000) {
                return num + "";
            } else if (num < 100000000) {
                double wan = num / 10000d;
                return formatRoundedInt(wan) + "万";
            } else {
                double yi = num / 100000000d;
                return formatRoundedInt(yi) + "亿";
            }
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * 只要有小数部分就向上取整（按一位小数判断）
     */
    public static String formatRoundedInt(double num) {
        // Only the first decimal place is examined. For 12.34, tenfold is 123 and remainder 3, so
        // (123 - 3 + 10) / 10 gives "13"; for 12.04, tenfold is 120 and remainder 0, giving "12".
        // A negative input has a remainder of zero or less, so -1.5 gives "-1".
        int tenfold = (int) (num * 10);
        int remainder = tenfold % 10;
        double rounded = (remainder > 0 ? tenfold - remainder + 10f : tenfold * 1f) / 10f;
        return String.format("%d", (int) rounded);
    }

    /**
     * Reverses char by char; formatThousands uses it to group digits from the right.
     */
    public static String reverse2(String input) {
        return new StringBuilder(input).reverse().toString();
    }

    /**
     * Shows "--" when num is null or equals ignore, so a caller can hide a placeholder value: (0,
     * 0) gives "--" and (5, 0) gives "5".
     */
    public static String formatIntOrDash(Integer num, int ignore) {
        return (isNullInteger(num) || num.intValue() == ignore) ? "--" : num.toString();
    }

    public static Boolean isNullInteger(Integer num) {
        return num == null;

    }

    /**
     * Blank or unparseable text returns 0 instead of throwing; the NumberFormatException is only
     * printed.
     */
    public static double toDoubleSafe(String str) {
        double d = 0;
        if (!isBlankOrNull(str)) {
            try {
                d = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static int toIntSafe(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * The default is returned for blank text and when ParseUtils.parseInt throws
     * NumberFormatException; other exception types are not caught here.
     */
    public static int parseIntOrDefault(String str, int defaultValue) {
        if (!isBlankOrNull(str)) {
            try {
                defaultValue = ParseUtils.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static long toLongSafe(String str) {
        long r = 0L;
        if (!isBlankOrNull(str)) {
            try {
                r = ParseUtils.parseLong(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * Zero and unparseable input give "0"; otherwise the input text loses its trailing decimal
     * zeros, e.g. "8.50" gives "8.5".
     */
    public static String formatTrimmed(String num) {
        return formatDecimalOrTrim(num, true);
    }

    @SuppressLint("DefaultLocale")
    public static String formatWan(String num) {
        // Below 10000 the original text is kept minus trailing decimal zeros, so "1200.50" gives
        // "1200.5". From 10000 up it is divided by 10000 and shown with two places, rounded half
        // up, plus 万: "123456" gives 12.3456, then "12.35万". Zero or unparseable text gives "0".
        if (isBlankOrNull(num)) return "";
        double number = toDoubleSafe(num);
        if (number == 0) {
            return "0";
        }

        if (number < 10000) {
            return stripTrailingZeros(num);
        } else {
            BigDecimal p1 = new BigDecimal(num);
            BigDecimal p2 = new BigDecimal("10000");
            // BigDecimal.divide without a scale throws when the quotient has no finite decimal
            // form, but dividing by 10000, which is 2^4 times 5^4, always terminates, so the
            // result is exact.
            BigDecimal divide = p1.divide(p2);
            DecimalFormat numFormat = new DecimalFormat("0.00");
            numFormat.setRoundingMode(RoundingMode.HALF_UP);
            return numFormat.format(divide) + "万";
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatDecimalOrTrim(String num, boolean trim) {
        if (isBlankOrNull(num)) return "";
        double number = toDoubleSafe(num);
        if (number == 0) {
            return "0";
        }
        return trim ? stripTrailingZeros(num) : String.format("%.02f", number);
    }

    /**
     * Only text containing a dot is changed. The reluctant pattern is anchored at the end, so it
     * still takes the whole run of trailing zeros, and a dot left last is then dropped. "12.500"
     * gives "12.5", "12.000" gives "12", and "1200" stays as is. The input must not be null.
     */
    public static String stripTrailingZeros(String s) {
        if (s.contains(".")) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Every match of every keyword is found without regard to case, then each match is coloured
     * over the length of its own keyword. Empty keywords are skipped.
     */
    public static SpannableStringBuilder highlightKeywords(Context context, String original, String[] matches, @ColorRes int color) {
        // All positions and lengths are collected first and spans are set afterwards. A keyword's
        // search restarts just past its previous match, so its own matches do not overlap:
        // "Abcabc" with "bc" gives positions 1 and 4. Matches of different keywords may overlap,
        // and each gets its own span.
        SpannableStringBuilder sb = new SpannableStringBuilder(original);
        List<Integer> positions = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (String match : matches) {
            int matchLength = match.length();
            if (matchLength == 0) continue;
            String subStr = original;
            int base = 0;
            int start;
            do {
                // Both sides are lower-cased for the search. The index found in the remaining
                // substring is then offset by base to map it back into the original text.
                start = subStr.toLowerCase().indexOf(match.toLowerCase());
                if (start != -1) {
                    start += base;
                    positions.add(start);
                    sizes.add(matchLength);
                    // Empty keywords are skipped above, so base always moves forward.
                    base = start + matchLength;
                    subStr = original.substring(base);
                }
            } while (start != -1);
        }

        for (int i = 0; i < positions.size(); i++) {
            Integer position = positions.get(i);
            Integer size = sizes.get(i);
            // Each match is coloured over the length of its own keyword.
            sb.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(color)),
                    position,
                    position + size,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Finds matches the same way as highlightKeywords, but positions come from text while the
     * spans go onto outstring, which is returned. outstring must therefore hold the same text at
     * the same indices, since setSpan throws IndexOutOfBoundsException past its end. Spans already
     * on outstring stay.
     */
    public static CharSequence highlightKeywordsInto(Context context, String text, String[] keywords, @ColorRes int focusColorId, SpannableStringBuilder outstring) {
        List<Integer> positions = new ArrayList<>();
        List<Integer> lengthList = new ArrayList<>();
        for (String keyword : keywords) {
            int length = keyword.length();
            if (length == 0) continue;
            int base = 0;
            String substr = text;
            int startedIndex = 0;
            do {
                startedIndex = substr.toLowerCase().indexOf(keyword.toLowerCase());
                if (startedIndex != -1) {
                    startedIndex += base;
                    positions.add(Integer.valueOf(startedIndex));
                    lengthList.add(length);
                    base = startedIndex + length;
                    substr = text.substring(base);
                }
            } while (startedIndex != -1);
        }
        for (int i = 0; i < positions.size(); i++) {
            Integer position = positions.get(i);
            Integer keywordlength = lengthList.get(i);
            outstring.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(focusColorId)),
                    position,
                    position + keywordlength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return outstring;
    }

    /**
     * 高亮第一处匹配，并设置其字体大小
     *
     * @param text      原始文本
     * @param title     要高亮的第一处
     * @param focused   对应的颜色
     * @param focusSize 对应的字体大小（dimen 资源）
     */
    public static SpannableStringBuilder highlightFirstWithSize(Context context, String text, String title, int focused, int focusSize) {
        // The search is case-sensitive and marks only the first match, unlike highlightWithSize,
        // which takes focusSize already in pixels. A null or empty title, or one not found, leaves
        // the text unstyled.
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(focused)), start, start + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The size span is inclusive at both ends, so text later inserted at either
                    // edge takes the size too, while the colour span grows only at its start.
                    outStr.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(focusSize)), start, start + title.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * Each term is found separately by a case-sensitive first-match search and gets its own colour
     * resource; if the two matches overlap, both colour spans cover the shared range.
     */
    public static SpannableStringBuilder highlightTwoTerms(Context context, String text, String title, String title2, int focused, int focused2) {
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(focused)), start, start + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            if (title2 != null && title2.length() > 0) {
                int start = text.indexOf(title2);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(focused2)), start, start + title2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * 高亮每个关键字的第一处匹配
     *
     * @param text    原始文本
     * @param titles  要高亮的关键字
     * @param focused 对应的颜色
     */
    public static SpannableStringBuilder highlightAll(Context context, String text, String[] titles, int focused) {
        // The search is case-sensitive, one colour resource serves every title, and each entry
        // must be non-null.
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (titles != null && titles.length > 0) {
                for (String title : titles) {
                    int start = text.indexOf(title);
                    if (start >= 0) {
                        outStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(focused)), start, start + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * 为每个关键字的第一处匹配（忽略大小写）分别设置颜色和字体大小，值为 0 时不设置
     *
     * @param text   原始文本
     * @param titles 要高亮的关键字
     * @param colors 对应的颜色
     * @param sizes  对应的字体大小（dimen 资源）
     */
    public static SpannableStringBuilder highlightWithStyles(Context context, String text, String[] titles, int[] colors, int[] sizes) {
        // Styling runs only when titles, colors and sizes are all non-null and the same length;
        // otherwise the text comes back unstyled. With colors {R, 0} and sizes {0, S}, the first
        // title is only coloured and the second only resized.
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (titles != null && titles.length > 0 && colors != null && titles.length == colors.length && sizes != null
                    && titles.length == sizes.length) {
                for (int i = 0; i < titles.length; i++) {
                    String title = titles[i];
                    int start = text.toLowerCase().indexOf(title.toLowerCase());
                    if (start >= 0) {
                        if (colors[i] != 0) {
                            outStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(colors[i])), start, start + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (sizes[i] != 0) {
                            outStr.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizes[i])), start, start + title.length(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * Works like highlightFirstWithSize and adds a bold StyleSpan; its exclusive flags keep text
     * inserted at the edges from turning bold.
     */
    public static SpannableStringBuilder highlightBoldFirst(Context context, String text, String title, int focused, int focusSize) {
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                            focused)), start, start + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    outStr.setSpan(new StyleSpan(Typeface.BOLD), start, start + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    outStr.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(focusSize)), start, start + title.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * The null test runs first, so unboxing for the comparison with 0L only happens on a non-null
     * value.
     */
    public static Boolean isNullOrZeroLong(Long type) {
        return type == null || type == 0L;
    }

    /**
     * Dispatches on the runtime type. Any other non-null object, such as a Long or an array,
     * counts as non-empty, and so does every non-null Integer, including 0, because isNullInteger
     * only tests for null.
     */
    public static Boolean isEmptyObject(Object obj) {
        boolean isEmpty = false;
        if (obj == null) {
            isEmpty = true;
        } else if (obj instanceof String) {
            isEmpty = isBlankOrNull((String) obj);
        } else if (obj instanceof StringBuilder) {
            isEmpty = isBlank((StringBuilder) obj);
        } else if (obj instanceof Integer) {
            isEmpty = isNullInteger((Integer) obj);
        } else if (obj instanceof List) {
            isEmpty = isEmptyList((List<?>) obj);
        } else if (obj instanceof Map) {
            isEmpty = isEmptyMap((Map<?, ?>) obj);
        } else if (obj instanceof Set) {
            isEmpty = isEmptySet((Set<?>) obj);
        }
        return isEmpty;
    }

    public static Boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static Boolean isEmptyArray(Object[] list) {
        return list == null || list.length == 0;
    }

    public static Boolean isEmptyMap(Map<?, ?> list) {
        return list == null || list.size() == 0;
    }

    public static Boolean isEmptySet(Set<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Groups from the right by reversing the text, cutting it into three-character chunks joined
     * by commas, and reversing back: "1234567" gives "7654321", then "765,432,1", then
     * "1,234,567". Every character counts as a digit, so the input should be a plain run of
     * digits.
     */
    public static String formatThousands(String input) {
        // 逆向处理
        String reversed = reverse2(input);
        if (reversed.equals("0")) {
            return reversed;
        }

        String withCommas = "";
        for (int i = 0; i < reversed.length(); i++) {
            int currentBegin = i * 3;
            int currentEnd = currentBegin + 3;
            if (currentEnd > reversed.length()) {
                String tmp = reversed.substring(currentBegin, reversed.length());
                withCommas = withCommas + tmp;
                break;
            } else {
                String tmp = reversed.substring(currentBegin, currentEnd);
                withCommas = withCommas + tmp + ",";
            }
        }
        // When the length is a multiple of three the last chunk also gets a comma ("123456" builds
        // "654,321,"), so it is removed here.
        if (withCommas.endsWith(",")) {
            withCommas = withCommas.substring(0, withCommas.length() - 1);
        }

        return reverse2(withCommas);
    }

    /**
     * Sets the result on the view itself and takes a resolved colour value, not a resource id.
     * When text or keyword is null or empty, the view is left as it was.
     */
    public static void setHighlightText(TextView view, String text, String keyword, int color) {
        if (view == null) return;
        if (text != null && text.length() > 0 && keyword != null && keyword.length() > 0) {
            int start = TextUtils.indexOf(text, keyword);
            if (start >= 0) {
                SpannableStringBuilder outStr = new SpannableStringBuilder(text);
                outStr.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                view.setText(outStr);
            } else {
                // 未找到关键字时整段着色
                SpannableStringBuilder outStr = new SpannableStringBuilder(text);
                outStr.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                view.setText(outStr);
            }
        }
    }

    /**
     * "&amp;" goes last, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String unescapeHtml(Spannable span) {
        // Only these four entities are decoded; others, such as numeric character references, stay
        // as written.
        String result = span.toString();
        // 原则是如果前面替换把某个字符替换成了它的转义字符，那么在返回去处理的时候要放在后面
        result = result.replace("&gt;", ">");
        result = result.replace("&lt;", "<");
        result = result.replace("&quot;", "\"");
        result = result.replace("&amp;", "&");
        return result;
    }

    /**
     * 保留1位小数，四舍五入
     */
    public static String formatOneDecimal(double given) {
        // The separator follows the default locale, and 2.46 gives "2.5".
        return String.format("%.1f", given);
    }

    /**
     * Colours only the first case-sensitive match with a colour resource; highlight and getString
     * forward here.
     */
    public static SpannableStringBuilder highlightColor(Context context, String text, String title, int focused) {
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(focused)),
                            start, start + title.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    /**
     * 高亮显示匹配点
     *
     * @param text        原始文本
     * @param title       要高亮的第一处
     * @param focused     对应title的字体颜色
     * @param focusSize   对应title的字体大小
     * @param remainTitle 要高亮的第二处
     * @param remainColor remainTitle的文字颜色值
     */
    public static SpannableStringBuilder highlightDual(Context context, String text, String title, int focused, int focusSize, String remainTitle, int remainColor) {
        // Here focusSize goes straight into AbsoluteSizeSpan, so it is a pixel size, whereas
        // highlightFirstWithSize resolves a dimension resource. remainTitle is found separately
        // and only coloured.
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(focused)),
                            start, start + title.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    outStr.setSpan(new AbsoluteSizeSpan(focusSize), start, start + title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            if (remainTitle != null && remainTitle.length() > 0) {
                int start = text.indexOf(remainTitle);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(remainColor)),
                            start, start + remainTitle.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }
    }

    public static SpannableStringBuilder colorRange(
            Context context, String text, int start, int length, int color) {
        // Because of isBlankOrNull, whitespace-only text or the word "null" also gives an empty
        // builder. start and start + length must lie within the text, or setSpan throws.
        if (CheckUtils.isBlankOrNull(text)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder outStr = new SpannableStringBuilder(text);
        outStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(color)),
                start,
                start + length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return outStr;
    }

    /**
     * Same as colorRange, but color is a resolved colour value rather than a resource id, so no
     * Context is needed.
     */
    public static SpannableStringBuilder colorRangeNoContext(String text, int start, int length, int color) {
        if (CheckUtils.isBlankOrNull(text)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder outStr = new SpannableStringBuilder(text);
        outStr.setSpan(
                new ForegroundColorSpan(color),
                start,
                start + length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return outStr;
    }

    /**
     * 高亮第一处匹配，并设置其字体大小
     *
     * @param text      原始文本
     * @param title     要高亮的第一处
     * @param focused   对应的颜色
     * @param focusSize 对应的字体大小（像素）
     */
    public static SpannableStringBuilder highlightWithSize(Context context, String text, String title, int focused, int focusSize) {
        // Same as highlightFirstWithSize except that focusSize is already in pixels; highlightText
        // and buildStyledText forward here.
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(focused)),
                            start, start + title.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    outStr.setSpan(new AbsoluteSizeSpan(focusSize), start, start + title.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }

    }

    /**
     * Resizes, without colouring, only the first case-sensitive match of title, with focusSize in
     * pixels.
     */
    public static SpannableStringBuilder sizeSpan(String text, String title, int focusSize) {
        if (text != null && text.length() > 0) {
            SpannableStringBuilder outStr = new SpannableStringBuilder(text);
            if (title != null && title.length() > 0) {
                int start = text.indexOf(title);
                if (start >= 0) {
                    outStr.setSpan(new AbsoluteSizeSpan(focusSize),
                            start,
                            start + title.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            return outStr;
        } else {
            return new SpannableStringBuilder("");
        }

    }

    public static boolean bothNotBlank(String msg, String content) {
        return !isBlankOrNull(msg) && !isBlankOrNull(content);
    }

    /**
     * Inserts magic every len characters counted from the right; the first group takes the
     * remainder, so every later group is exactly len long. For "1234567" with 3 and ",", count is
     * 2 and firstLen 1, so inserts at 1 and 5 give "1,234,567". A len of 0 returns origin
     * unchanged.
     */
    public static String insertSeparator(String origin, int len, String magic) {
        if (origin == null || origin.length() <= 0) {
            return "";
        } else if (len == 0 || magic == null || magic.length() <= 0) {
            return origin;
        } else {
            String result = origin;
            int inputLength = origin.length();
            int siperlength = magic.length();
            int count = inputLength / len;
            int firstLen = inputLength % len;
            // When len divides the length evenly, the first group is a full len and one insert is
            // dropped, so "123456" gives "123,456" with no leading separator.
            if (firstLen == 0) {
                firstLen = len;
                count -= 1;
            }
            int start = firstLen;
            StringBuilder builder = new StringBuilder(origin);
            for (int i = 0; i < count; i++) {
                builder.insert(start, magic);
                // Each insert lengthens the builder, so the next position skips one group plus the
                // separator just added.
                start += len + siperlength;
            }
            result = builder.toString();
            return result;
        }
    }

    /**
     * Draws count characters from the 62 letters and digits with java.util.Random; a count of 0 or
     * less gives "".
     */
    public static String randomAlphanumeric(int count) {
        String KeyString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(KeyString.charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    /**
     * Cuts text longer than 9 characters to its first 8 plus "...", so "abcdefghijk" gives
     * "abcdefgh...".
     */
    @NonNull
    public static String abbreviate(String source) {
        return truncate(source, 9);
    }

    /**
     * Splits the text into one-char strings in first-seen order with repeats dropped, e.g.
     * "banana" gives ["b", "a", "n"]; both branches take a single UTF-16 char.
     */
    public static String[] distinctChars(String text) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            String str;
            if (i == text.length() - 1) {
                str = text.substring(i);
            } else {
                str = text.substring(i, i + 1);
            }
            if (!result.contains(str)) {
                result.add(str);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * The result is length - 1 characters plus "...", so it is length + 2 long. A length of 1 or
     * less, or text no longer than length, returns source unchanged.
     */
    public static String truncate(String source, int length) {
        if (source.length() > length && length > 1) {
            return source.substring(0, length - 1) + "...";
        } else {
            return source;
        }
    }

    // The names below are the forms the callers use for the helpers above.

    public static boolean isEmpty(Object obj) {
        return isEmptyObject(obj);
    }

    public static boolean isEmptyStr(String src) {
        return isBlankOrNull(src);
    }

    public static boolean isEmptyString(String src) {
        return isBlankOrNull(src);
    }

    /**
     * This String overload trims before testing, while isBlank(StringBuilder) does not.
     */
    public static boolean isBlank(String src) {
        return isBlankOrNull(src);
    }

    public static boolean isNotEmpty(String src) {
        return !isBlankOrNull(src);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNullObject(Object obj) {
        return obj == null;
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }

    public static boolean isBothNotEmpty(String first, String second) {
        return bothNotBlank(first, second);
    }

    public static boolean isAllNotEmpty(String first, String second) {
        return bothNotBlank(first, second);
    }

    public static String nullToEmpty(String src) {
        return orEmpty(src);
    }

    public static String safeString(String src) {
        return orEmpty(src);
    }

    public static String safeText(String src) {
        return orEmpty(src);
    }

    public static String emptyIfNull(String src) {
        return orEmpty(src);
    }

    public static String displayText(String src) {
        return orEmpty(src);
    }

    /**
     * Unlike the other orEmpty forwards this also trims, so "  a " gives "a" and "null" gives "".
     */
    public static String normalize(String src) {
        return orEmpty(src).trim();
    }

    /**
     * Blank, whitespace-only or "null" text gives defaultValue, whereas orDefault replaces only
     * null.
     */
    public static String getStringOrDefault(String src, String defaultValue) {
        return isBlankOrNull(src) ? defaultValue : src;
    }

    public static double toDouble(String src) {
        return toDoubleSafe(src);
    }

    /**
     * A price keeps two places unless it is whole, e.g. "12" -> "12" and "12.5" -> "12.50".
     */
    public static String formatPrice(String src) {
        return formatDecimal(src);
    }

    /**
     * Blank or unparseable text becomes 0 and so "0.00", whereas parseTwoDecimals gives "0.0" for
     * blank text and throws on non-numeric text.
     */
    public static String formatTwoDecimalsOrZero(String src) {
        return formatTwoDecimals(toDoubleSafe(src));
    }

    public static SpannableStringBuilder highlight(Context context, String text, String title, int focused) {
        return highlightColor(context, text, title, focused);
    }

    public static SpannableStringBuilder highlightText(Context context, String text, String title, int focused, int focusSize) {
        return highlightWithSize(context, text, title, focused, focusSize);
    }

    public static SpannableStringBuilder buildStyledText(Context context, String text, String title, int focused, int focusSize) {
        return highlightWithSize(context, text, title, focused, focusSize);
    }

    public static SpannableStringBuilder setColorAndSize(Context context, String text, String title, @ColorRes int focused, int focusSize) {
        return highlightFirstWithSize(context, text, title, focused, focusSize);
    }

    public static SpannableStringBuilder getColorSizeSpan(Context context, String text, String title, @ColorRes int focused, int focusSize) {
        return highlightFirstWithSize(context, text, title, focused, focusSize);
    }

    public static SpannableStringBuilder getString(Context context, String text, String title, @ColorRes int focused) {
        return highlightColor(context, text, title, focused);
    }

    public static SpannableStringBuilder highlightEach(Context context, String text, String[] titles, int[] colors, int[] sizes) {
        return highlightWithStyles(context, text, titles, colors, sizes);
    }

    public static SpannableStringBuilder setSpecifiedTextsColor(Context context, String text, String[] keywords, @ColorRes int color) {
        return highlightKeywords(context, text, keywords, color);
    }

    public static SpannableStringBuilder createSpannableText(String text, int start, int length, int color) {
        return colorRangeNoContext(text, start, length, color);
    }

    /**
     * Colours the first match of keyword in text (a colour resource); without a match the whole
     * text is coloured.
     */
    public static void highlightTextView(TextView view, String text, String keyword, @ColorRes int color) {
        // Resolves the colour resource through the view's own Context, then leaves the spans to
        // setHighlightText.
        if (view == null) return;
        setHighlightText(view, text, keyword, view.getContext().getResources().getColor(color));
    }

    public static String checkNull(String src) {
        return orDoubleDash(src);
    }

    /**
     * Both branches give an Integer, so the result is its decimal text, e.g. (null, 7) gives "7".
     */
    public static String checkNullDefault(Integer value, int defaultValue) {
        return String.valueOf(value == null ? defaultValue : value);
    }

    // Forms used from Kotlin for a value that may be null.

    public static String orDefault(String src) {
        // This family replaces only null; an empty, whitespace-only or "null" string passes
        // through, unlike orEmpty.
        return orDefault(src, "");
    }

    public static String orDefault(String src, String defaultValue) {
        return src == null ? defaultValue : src;
    }

    public static String valueOrDefault(String src) {
        return orDefault(src, "");
    }

    public static String valueOrDefault(String src, String defaultValue) {
        return orDefault(src, defaultValue);
    }

    public static String nullToDefault(String src) {
        return orDefault(src, "");
    }

    public static String nullToDefault(String src, String defaultValue) {
        return orDefault(src, defaultValue);
    }

    public static String conversion(String src) {
        return orDefault(src, "");
    }

    public static String conversion(String src, String defaultValue) {
        return orDefault(src, defaultValue);
    }

    public static String ifNull(String src, String defaultValue) {
        return orDefault(src, defaultValue);
    }

    public static String defaultIfNull(String src, String defaultValue) {
        return orDefault(src, defaultValue);
    }

    public static String format(String src) {
        return orDefault(src, "");
    }

    public static String toSafeString(String src) {
        return orDefault(src, "");
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    /**
     * Blank input gives "--" through orDoubleDash, not "".
     */
    public static String defaultIfEmpty(String src) {
        return orDoubleDash(src);
    }

    /**
     * A null view gives ""; otherwise the view's text comes back trimmed.
     */
    public static String textOf(TextView view) {
        return view == null ? "" : view.getText().toString().trim();
    }

    /**
     * Counts above limit show as "limit+", e.g. (1234567, 999999, "--") -> "999999+"; null shows
     * the fallback.
     */
    public static String formatIntWithLimit(Integer value, int limit, String fallback) {
        // A value equal to limit is shown plainly; only a strictly greater one gets the "+".
        if (value == null) return fallback;
        return value > limit ? limit + "+" : String.valueOf(value);
    }
}
