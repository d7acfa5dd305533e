/*
 * Runs one pick without a screen of its own. onCreate either answers at once for a preview path or
 * launches a system gallery or camera, and onActivityResult turns what comes back into LocalMedia
 * entries. add copies each content Uri into the cache (a file Uri is taken where it is), and
 * describe records pixel size or video length. answer merges the earlier picks from the intent
 * with the new ones, capped at the pick limit, and finishes with RESULT_OK; a cancel or a missing
 * picker finishes with RESULT_CANCELED.
 */
package com.rallato.clientapp.widget.pictureselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen (no view of its own): opens the system gallery (ACTION_GET_CONTENT) or camera
 * (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE), copies what comes back into the app's cache and answers the
 * earlier picks followed by the new ones, up to the pick limit, as {@link PictureSelector#EXTRA_RESULT_SELECTION}.
 */
public class PictureSelectorActivity extends Activity {
    /**
     * Intent keys filled by PictureSelectionModel.
     */
    static final String EXTRA_MIME = "picture_mime";
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MULTIPLE = "picture_multiple";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_SELECTED = "picture_selected";
    static final String EXTRA_PREVIEW_PATH = "picture_preview_path";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is recreated, the system picker is already open and its result still
        // arrives in onActivityResult, so launching again would open a second one.
        if (savedInstanceState != null) return;
        String preview = getIntent().getStringExtra(EXTRA_PREVIEW_PATH);
        if (preview != null) {
            answer(describe(new File(preview), guessType(preview)));
            return;
        }
        String mime = getIntent().getStringExtra(EXTRA_MIME);
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            pick = new Intent("video/*".equals(mime) ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        }
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The caller then gets RESULT_CANCELED with no list, and obtainMultipleResult gives it an
        // empty one.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<LocalMedia> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multiple pick arrives as clip data, a single one as the data Uri, and a camera shot
        // with no output file as a Bitmap in the "data" extra; they are tried in that order.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(clip.getItemAt(i).getUri(), picked);
        } else if (data.getData() != null) {
            add(data.getData(), picked);
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            File file = cacheFile(".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                picked.add(describe(file, "image/jpeg"));
            } catch (IOException ignored) {
                // the camera gave nothing that could be kept
            }
        }
        // Sent even when nothing could be kept, so a failed read still answers OK with the earlier
        // picks only.
        answer(picked.toArray(new LocalMedia[0]));
    }

    private void answer(LocalMedia... picked) {
        ArrayList<LocalMedia> all = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<LocalMedia> before = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (before != null) all.addAll(before);
        // Earlier picks are kept whole, and new ones are added while the total is below the limit;
        // e.g. a limit of 9 with 7 earlier picks and 3 new ones keeps the first 2 new.
        for (LocalMedia m : picked) if (all.size() < getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE)) all.add(m);
        // all is an ArrayList, so it goes in as a Serializable that obtainMultipleResult reads
        // back as a List.
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, all));
        finish();
    }

    /** Keeps the content of a Uri as a file (a file Uri is used where it is). */
    private void add(Uri uri, List<LocalMedia> into) {
        if (uri == null) return;
        ContentResolver resolver = getContentResolver();
        String type = resolver.getType(uri);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File given = new File(uri.getPath());
            try {
                // Canonical paths resolve ".." and links before the prefix test. The trailing
                // separator stops a sibling directory whose name starts with the data directory's
                // name from matching. A file inside the app's own data directory, or one whose
                // path can't be resolved, is dropped.
                String own = new File(getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
                if (given.getCanonicalPath().startsWith(own)) return;
            } catch (IOException e) {
                return;
            }
            into.add(describe(given, type != null ? type : guessType(uri.getPath())));
            return;
        }
        // Each content Uri gets a fresh cache file with no extension; its type comes from the
        // resolver, or falls back to image/jpeg.
        File file = cacheFile("");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return;
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            into.add(describe(file, type != null ? type : "image/jpeg"));
        } catch (IOException ignored) {
            // the provider gave nothing readable
        }
    }

    /** The picked file with its size in pixels (a picture) or its length (a video). */
    private static LocalMedia describe(File file, String type) {
        LocalMedia media = new LocalMedia(file.getPath(), type);
        // A video gets a duration; any other type is treated as a picture and gets its pixel size.
        if (type.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                media.setDuration(ms == null ? 0 : Long.parseLong(ms));
            } catch (RuntimeException unreadable) {
                media.setDuration(0);
            } finally {
                try {
                    // release sits in finally so the retriever is freed on failure too; its own
                    // errors are ignored.
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing more to free
                }
            }
        } else {
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Only the header is read, so no pixels are allocated; a file that can't be decoded
            // leaves width and height at -1.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), size);
            media.setWidth(size.outWidth);
            media.setHeight(size.outHeight);
        }
        return media;
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        // Compared in lowercase, so "CLIP.MOV" gives video/mp4. Every video extension maps to
        // video/mp4 and any unknown one to image/jpeg.
        if (p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov")) return "video/mp4";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".png")) return "image/png";
        return "image/jpeg";
    }

    private File cacheFile(String suffix) {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        // nanoTime gives each call its own name under the cache's picture_selector directory.
        return new File(dir, "media_" + System.nanoTime() + suffix);
    }
}
