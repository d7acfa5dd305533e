package com.rallato.clientapp.widget.richtextview.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the emoticon tags ("[微笑]") in a text.
 */
public class XhsFilter {
    private static final Pattern EMOTICON_TAG = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    public static Matcher getMatcher(CharSequence text) {
        return EMOTICON_TAG.matcher(text);
    }
}
