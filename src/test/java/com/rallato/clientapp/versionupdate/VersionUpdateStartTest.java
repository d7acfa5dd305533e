/*
 * Runs the full start three times in one test against one BackendServer, appending to its release
 * list between runs. The first start meets a forced release, the second an optional one, and the
 * third a release that was already offered. Preference state written by one start is read by the
 * next, so the three starts and the setFirst call must stay in this order. LazyApplication delays
 * creating the application until its first use, after the host has been pointed at the server.
 */
package com.rallato.clientapp.versionupdate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.splash.SplashActivity;
import com.rallato.clientapp.update.dialog.ApkUpdateDialog;
import com.rallato.service.StartRunner;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.CoreEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's version check, through HostApplication and SplashActivity against the backend stand-in: a forced
 * release keeps the user on the splash behind the update dialog (no way past it but updating); a newer optional
 * release lets the start go home, is remembered as the newest version and offered there once. Own sandbox: the start's singletons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rallato.clientapp.versionupdate")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VersionUpdateStartTest {

    @Test
    public void aForcedReleaseHoldsTheStartAndAnOptionalOneIsRememberedOnTheWayHome() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            // Runs before RuntimeEnvironment.getApplication, which creates the lazy application,
            // so every request the start makes goes to this server.
            StartRunner.pointCustomHostAt(server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            // These grants hold for the whole test, across all three starts.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
            List<CoreEndpoints.Release> releases = CoreEndpoints.releases(server);
            // The list is shared with the server's request handling, so additions lock on the list
            // itself.
            synchronized (releases) {
                // Code 900, forced: the first start is expected to stop at the update dialog.
                releases.add(new CoreEndpoints.Release(900, "9.0.0", "必须更新", true));
            }

            // follow returns the activity the start settles on within the limit given. With a
            // forced release, that activity is still the SplashActivity.
            Activity held = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(SplashActivity.class, held.getClass());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ApkUpdateDialog && dialog.isShowing());
            // The dialog shows the version name with a V prefix.
            assertEquals("V9.0.0", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
            assertEquals("必须更新", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            // The left button is hidden for a forced release, so nothing but updating leads on.
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_left).getVisibility());

            // Clears the first-run flag before the next start, which is expected to reach
            // HomeActivity.
            SharePreferencesManager.INSTANCE.setFirst(false);

            synchronized (releases) {
                // Appended after 900. The next check is expected to use 901, which is optional, so
                // the start may pass.
                releases.add(new CoreEndpoints.Release(901, "9.0.1", "", false));
            }
            Activity home = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(HomeActivity.class, home.getClass());
            // The newest code is read back under the new-code key; 0 is the default if nothing was
            // stored.
            assertEquals(901, new ApkUpdateSharePreferencesManager().getApkUpdateSharePreferencesManager()
                    .getInt(ApkUpdateSharePreferencesManager.Companion.getNewCodeKey(), 0));
            // the home screen offers it once: 以后再说 closes it, and the next start goes home without it
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof ApkUpdateDialog && offer.isShowing());
            assertEquals("V9.0.1", ((TextView) offer.findViewById(R.id.tvVersion)).getText().toString());
            // On an optional offer tv_left is visible and dismisses the dialog.
            offer.findViewById(R.id.tv_left).performClick();
            assertFalse(offer.isShowing());
            assertEquals(HomeActivity.class, StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000).getClass());
            // The latest dialog is still the one closed above, so the third start showed no new
            // offer for 901.
            assertSame(offer, ShadowDialog.getLatestDialog());
        } finally {
            // Stopped in finally so a failing assertion does not leave the server running into
            // later tests.
            server.stop();
        }
    }
}
