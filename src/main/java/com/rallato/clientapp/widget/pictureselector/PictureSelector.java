package com.rallato.clientapp.widget.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.rallato.clientapp.widget.imagepreview.ImageBean2;
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder;
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures and videos for an activity or a fragment: {@link #openGallery} / {@link #openCamera} give the
 * model whose forResult opens {@link PictureSelectorActivity} (the system gallery or camera). The answer comes
 * back to the caller's onActivityResult, read by {@link #obtainMultipleResult}.
 */
public final class PictureSelector {
    /** The extra that carries the picked list (List&lt;LocalMedia&gt;). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the picked pictures, from the one at position, in the image preview. */
    public void openExternalPreview(int position, List<LocalMedia> media) {
        List<ImageBean2> images = new ArrayList<>();
        for (LocalMedia m : media) images.add(new ImageBean2(m.getPath()));
        ImagePreviewBuilder.INSTANCE.reset().setImageBeans(images).setStartPosition(position).start(getActivity());
    }

    Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable picked = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return picked instanceof List ? (List<LocalMedia>) picked : new ArrayList<>();
    }
}
