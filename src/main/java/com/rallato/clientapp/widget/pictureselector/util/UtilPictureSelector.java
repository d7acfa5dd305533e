/*
 * Static shortcuts that each build one PictureSelector request and start it with a request code.
 * The Activity overloads start it from the activity and the Fragment overloads from the support
 * fragment. Picture calls pass ofImage, video calls pass ofVideo, and the mixed calls pass ofAll.
 * Each call sets only the limits it is handed, then calls forResult.
 */
package com.rallato.clientapp.widget.pictureselector.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.rallato.clientapp.widget.pictureselector.PictureSelector;
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType;
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;

import java.util.List;

/** The picks the screens ask for, through {@link PictureSelector}; each answers to the caller's onActivityResult. */
public final class UtilPictureSelector {
    /** The request code that a camera shot answers under. */
    public static final int CHOOSE_REQUEST = 188;

    /**
     * Only static helpers, so no instances.
     */
    private UtilPictureSelector() {
    }

    /**
     * Takes one picture with the camera; the answer always comes under CHOOSE_REQUEST rather than
     * under a code the caller chooses.
     */
    public static void openCamera(Activity activity) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).forResult(CHOOSE_REQUEST);
    }

    /** The gallery, for up to maxSelectNum pictures (the system picker shows its own grid). */
    public static void photoAlbums(Activity activity, int maxSelectNum, int minSelectNum, int imageSpanCount, int requestCode) {
        // The only call here that sets a minimum count and a grid span as well as a maximum.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum).imageSpanCount(imageSpanCount).forResult(requestCode);
    }

    /** More pictures beside those picked already; the answer holds them all. */
    public static void pictureSelect(Activity activity, List<LocalMedia> selected, int requestCode) {
        // Hands the picked list in and sets no maximum in this call.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).selectionMedia(selected).forResult(requestCode);
    }

    public static void pictureAndOneVideoSelect(Activity activity, int requestCode, int maxPictures, int maxVideos) {
        // Only the sum of the two limits reaches the picker, e.g. 9 pictures and 1 video allow 10
        // items, and this call sets no separate limit for each kind.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofAll()).maxSelectNum(maxPictures + maxVideos).forResult(requestCode);
    }

    /**
     * Same request started from a support fragment.
     */
    public static void pictureAndOneVideoSelect(Fragment fragment, int requestCode, int maxPictures, int maxVideos) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofAll()).maxSelectNum(maxPictures + maxVideos).forResult(requestCode);
    }

    /**
     * The count limit is maxSelectNum as given.
     */
    public static void pictureSingleSelect(Activity activity, int requestCode, int maxSelectNum) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum).forResult(requestCode);
    }

    public static void pictureSingleSelect(Fragment fragment, int requestCode, int maxSelectNum) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum).forResult(requestCode);
    }

    /**
     * Videos only, with maxSelectNum as the count limit.
     */
    public static void videoSingleSelect(Activity activity, int requestCode, int maxSelectNum) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo()).maxSelectNum(maxSelectNum).forResult(requestCode);
    }

    public static void videoSingleSelect(Fragment fragment, int requestCode, int maxSelectNum) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofVideo()).maxSelectNum(maxSelectNum).forResult(requestCode);
    }
}
