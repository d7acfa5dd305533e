package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Price highlighting of {@link TextCheckUtils} under the name these callers use.
 */
public class UtilStringRegex {

    public static SpannableStringBuilder highlightPrices(Context context, String source, int digColorId, Integer textSize) {
        return TextCheckUtils.highlightPrices(context, source, digColorId, textSize);
    }
}
