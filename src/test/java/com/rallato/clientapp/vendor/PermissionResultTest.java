/*
 * Feeds UtilPermission's result handling three hand-built callbacks: one with a denial, one fully
 * granted, one empty. It then makes one real request through a Robolectric activity that already
 * holds the permission. A recording listener captures every callback. The same heard list is
 * filled by the listener and compared whole at the end, so any extra, missing or reordered
 * callback fails the test.
 */
package com.rallato.clientapp.vendor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.rallato.clientapp.vendor.utils.UtilPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A request ends in finallyRequestedPermission only when every permission is granted, else in finallyDeniedPermission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionResultTest {
    /**
     * Each callback appends one line in call order. The final assertEquals compares the whole
     * list, so both count and order matter.
     */
    private final List<String> heard = new ArrayList<>();
    private final UtilPermission.PermissionRequestListener listener = new UtilPermission.PermissionRequestListener() {
        @Override
        public void finallyRequestedPermission(int requestCode) {
            heard.add("granted " + requestCode);
        }

        @Override
        public void finallyDeniedPermission(int requestCode, String permission) {
            // Records which permission was refused, so the test can check that the refused entry
            // is named rather than the first one asked.
            heard.add("denied " + requestCode + " " + permission);
        }
    };

    @Test
    public void deniedPermissionIsNamedAndGrantedRequestPasses() {
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Grants are [GRANTED, DENIED], so only the second entry is refused. The expected record
        // names ACCESS_FINE_LOCATION, and this call must add no granted line.
        UtilPermission.onRequestPermissionsResult(null, 100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, listener);
        // With both entries granted, the listener hears "granted 100".
        UtilPermission.onRequestPermissionsResult(null, 100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, listener);
        // A cancelled request delivers empty arrays: neither granted nor denied is heard.
        UtilPermission.onRequestPermissionsResult(null, 100, new String[0], new int[0], listener);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CAMERA is granted before the request, and no result callback is fed for code 7.
        // requestPermissions itself must reach finallyRequestedPermission, which ends the list
        // with "granted 7".
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UtilPermission.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 7, listener);

        assertEquals(List.of("denied 100 " + Manifest.permission.ACCESS_FINE_LOCATION, "granted 100", "granted 7"), heard);
    }
}
