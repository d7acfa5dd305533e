package com.rallato.clientapp.widget.pictureselector;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;
import com.rallato.library.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads back what the pickers that {@link com.rallato.clientapp.widget.pictureselector.util.UtilPictureSelector}
 * opens answered: the system gallery (ACTION_GET_CONTENT: one or more Uris) or the system camera
 * (ACTION_IMAGE_CAPTURE: the photo as the "data" bitmap). Content is copied to the app's cache, so every
 * result is a file path that can be uploaded.
 */
public final class PictureSelector {
    /** The extra that carries an already picked list (List&lt;LocalMedia&gt;). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        Serializable picked = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (picked instanceof List) return (List<LocalMedia>) picked;
        Context context = AppContextHolder.appContext;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) addUri(context, clip.getItemAt(i).getUri(), result);
        } else if (data.getData() != null) {
            addUri(context, data.getData(), result);
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            File file = cacheFile(context, ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getPath(), "image/jpeg"));
            } catch (IOException ignored) {
                // nothing readable came back
            }
        }
        return result;
    }

    private static void addUri(Context context, Uri uri, List<LocalMedia> into) {
        if (uri == null) return;
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        if (type == null) type = "image/jpeg";
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            into.add(new LocalMedia(uri.getPath(), type));
            return;
        }
        File file = cacheFile(context, "");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            into.add(new LocalMedia(file.getPath(), type));
        } catch (IOException ignored) {
            // the provider gave nothing readable
        }
    }

    private static File cacheFile(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, "media_" + System.nanoTime() + suffix);
    }
}
