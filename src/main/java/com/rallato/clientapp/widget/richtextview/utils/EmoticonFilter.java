package com.rallato.clientapp.widget.richtextview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.text.Spannable;
import android.widget.EditText;

import com.rallato.clientapp.widget.emoji.DefEmoticons;
import com.rallato.library.span.EmojiImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;

/**
 * Reads an emoticon's picture from the app's assets (folder "emoji"); a missing one gives null.
 */
public class EmoticonFilter {

    /**
     * Shows each emoticon tag that an edit brought into an edit text ([start], [lengthAfter] characters of [text]) as its
     * picture, as the chat shows them (a tag with no picture stays text).
     */
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Spannable spannable = editText.getText();
        Matcher matcher = XhsFilter.getMatcher(text.subSequence(start, start + lengthAfter));
        while (matcher.find()) {
            Bitmap emoji = getBitmapFromAssets(editText.getContext(), DefEmoticons.sDefEmoticonHashMap.get(matcher.group()));
            if (emoji != null) {
                spannable.setSpan(new EmojiImageSpan(editText.getContext().getApplicationContext(), emoji, 1),
                        start + matcher.start(), start + matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open("emoji/" + fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
