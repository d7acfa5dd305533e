/*
 * Builds a vertical list of text rows in code: camera, album, an optional clear row, and cancel.
 * Each row closes the dialog before it runs its action. The camera and album rows start other
 * activities for a result on the given activity, so the picture arrives in that activity's
 * onActivityResult under request code 65282 or 65281, not in this dialog.
 */
package com.rallato.clientapp.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;

/**
 * A picture's sources: take a photo into [uri] (request 65282), pick one from the album (request
 * 65281), remove the one shown (only with a [clearListener]), or cancel. The activity reads the
 * results in onActivityResult.
 */
public class PhotoOptionsDialog extends Dialog {

    public PhotoOptionsDialog(Activity activity, Uri uri, View.OnClickListener clearListener) {
        super(activity);
        LinearLayout options = new LinearLayout(activity);
        options.setOrientation(LinearLayout.VERTICAL);
        // The camera app writes the photo to uri, and the write-grant flag lets it write there;
        // the result data need not carry the image.
        addOption(options, R.string.photo_options_camera, v -> activity.startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 65282));
        // The pick is limited to images in the shared media store, and the chosen item's uri comes
        // back in the result's data.
        addOption(options, R.string.photo_options_album, v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 65281));
        // Without a clearListener there is no clear row, so nothing can be removed.
        if (clearListener != null) {
            addOption(options, R.string.photo_options_clear, clearListener);
        }
        // A null action makes this row only close the dialog.
        addOption(options, R.string.search_poi_cancel, null);
        setContentView(options);
    }

    /**
     * Wraps the action so the dialog closes first and then the action runs, if there is one.
     * Vertical padding is twice the side padding, so if common_16 resolves to 32 px, a row gets 32
     * px at its sides and 64 px above and below. Rows appear in the order they are added.
     */
    private void addOption(LinearLayout options, int text, View.OnClickListener action) {
        TextView option = new TextView(getContext());
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.common_16);
        option.setText(text);
        option.setGravity(Gravity.CENTER);
        option.setPadding(padding, padding * 2, padding, padding * 2);
        option.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.onClick(v);
            }
        });
        options.addView(option, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
