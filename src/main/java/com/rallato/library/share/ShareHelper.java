package com.rallato.library.share;

import android.content.Intent;
import android.net.Uri;

import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.SharedData;

/**
 * Shares by text message: opens the messaging app with the shared text. The icon and label are
 * how the share entry is shown.
 */
public class ShareHelper {

    private final int iconRes;
    private final int labelRes;

    public ShareHelper(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public void share(SharedData data) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", data.getText());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (LibraryApplication.app != null) {
            LibraryApplication.app.startActivity(intent);
        }
    }
}
