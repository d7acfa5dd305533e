/*
 * Collects the options of one pick from PictureSelector. forResult or forPreviewResult then packs
 * them into an intent for PictureSelectorActivity and starts it through the selector. The selector
 * starts it from the fragment when one was given, so the answer reaches that fragment's
 * onActivityResult. The kind and camera flag are fixed at creation, and the count, mode and
 * earlier picks are set by chaining. Only these reach the intent; the remaining setters exist so
 * existing call chains keep working.
 */
package com.rallato.clientapp.widget.pictureselector;

import android.content.Intent;

import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType;
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * What to pick: the kind (a PictureMimeType), camera or gallery, how many, and what is picked already. The
 * system's gallery and camera have their own grid, preview, crop and compression, so the settings for those
 * are taken and left to them.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    /**
     * Defaults allow up to 9 items in several-item mode, so a bare
     * openGallery(kind).forResult(code) asks for a multiple pick of 9.
     */
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    /**
     * Owned copy of the earlier picks. It is an ArrayList so it can travel as a Serializable extra
     * and come back ahead of the new picks.
     */
    private final ArrayList<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        // Not checked: 1 or less turns multiple selection off, and 0 makes the answer hold only
        // the earlier picks, since no new pick fits.
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1: one item, 2: several. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** What the user picked before; the answer holds it followed by the new picks. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        // Cleared first, so a second call replaces the earlier picks instead of adding to them;
        // null leaves none.
        selected.clear();
        if (media != null) selected.addAll(media);
        return this;
    }

    public void forResult(int requestCode) {
        selector.startForResult(intent(), requestCode);
    }

    /** Hands back the given (previewed) picture as the pick. */
    public void forPreviewResult(String path, int requestCode) {
        // With this extra the screen opens no system picker and answers at once with this path,
        // its type guessed from the extension, after the earlier picks.
        selector.startForResult(intent().putExtra(PictureSelectorActivity.EXTRA_PREVIEW_PATH, path), requestCode);
    }

    private Intent intent() {
        // Multiple selection needs both a mode other than 1 and more than one allowed item; e.g.
        // mode 2 with maxSelectNum 1 gives a single pick.
        return new Intent(selector.getActivity(), PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME, PictureMimeType.mimeOf(mimeType))
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_MULTIPLE, selectionMode != 1 && maxSelectNum > 1)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_SELECTED, selected);
    }

    // Settings that the system pickers decide for themselves.
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    /**
     * Each of these ignores its arguments and returns this, so chained calls still compile and
     * reach forResult but change nothing in the intent.
     */
    public PictureSelectionModel theme() { return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel previewImage(boolean enable) { return this; }
    public PictureSelectionModel previewVideo(boolean enable) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean enable) { return this; }
    public PictureSelectionModel previewLatestImage(boolean enable) { return this; }
    public PictureSelectionModel isGif(boolean enable) { return this; }
    public PictureSelectionModel isCamera(boolean enable) { return this; }
    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }
    public PictureSelectionModel originalBt(boolean enable) { return this; }
    public PictureSelectionModel ImageAndVideo(boolean enable) { return this; }
    public PictureSelectionModel takeAndSend(boolean enable) { return this; }
    public PictureSelectionModel synOrAsy(boolean synOrAsy) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel compress(boolean enable) { return this; }
    public PictureSelectionModel minimumCompressSize(int sizeKb) { return this; }
    public PictureSelectionModel expectedCompressSize(int sizeKb) { return this; }
    public PictureSelectionModel setSingleSelectFileSile(int sizeMb) { return this; }
    public PictureSelectionModel imageFormat(String suffix) { return this; }
    public PictureSelectionModel enableCrop(boolean enable) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel showCropFrame(boolean show) { return this; }
    public PictureSelectionModel scaleEnabled(boolean enable) { return this; }
    public PictureSelectionModel isDragFrame(boolean enable) { return this; }
}
