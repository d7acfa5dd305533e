package com.rallato.clientapp.widget.richtextview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an emoticon's picture from the app's assets (folder "emoji"); a missing one gives null.
 */
public class EmoticonFilter {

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
