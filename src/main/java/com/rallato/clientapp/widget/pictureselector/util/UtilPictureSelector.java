package com.rallato.clientapp.widget.pictureselector.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system camera or gallery for a result; {@link com.rallato.clientapp.widget.pictureselector.PictureSelector#obtainMultipleResult}
 * reads the answer.
 */
public final class UtilPictureSelector {
    /** The request code that the camera and a gallery opened without one answer under. */
    public static final int CHOOSE_REQUEST = 188;

    private UtilPictureSelector() {
    }

    public static void openCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CHOOSE_REQUEST);
    }

    /** The gallery, for maxSelectNum pictures (at least minSelectNum; the system picker shows its own grid). */
    public static void photoAlbums(Activity activity, int maxSelectNum, int minSelectNum, int imageSpanCount, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
