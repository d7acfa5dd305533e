/*
 * Runs ApkUpdater's download against a local BackendServer that serves a 20,000-byte patterned APK
 * and counts requests to that route. It then checks the saved bytes, the OkGo DownloadManager
 * record and the install intent. setUp starts the server, initialises OkGo and empties
 * FileProvider's static cache; tearDown stops the server. The download reports back through the
 * main looper, so each test polls with waitFor before asserting. A second test asks for a path the
 * server has no route for and expects an ERROR record.
 */
package com.rallato.clientapp.versionupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The update download: the APK is fetched from the backend into the app's APK folder under the
 * name of its version, its record ends FINISH (what the start checks to skip a second download),
 * and the system installer is opened on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkDownloadTest {
    private BackendServer server;
    /**
     * Counts hits on the APK route. The first test expects exactly 1, so the file must be fetched
     * only once.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final byte[] apk = new byte[20000];

    @Before
    public void setUp() throws Exception {
        // Each byte holds its own index, wrapping every 256, so a truncated or shifted file fails
        // assertArrayEquals.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        server = new BackendServer().start(0);
        server.route("/download/app.apk", req -> {
            requests.incrementAndGet();
            return apk;
        });
        OkGo.getInstance().init(RuntimeEnvironment.getApplication());
        Field cache = FileProvider.class.getDeclaredField("sCache"); // an earlier test's sandbox paths, kept per authority
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // the download's end, as the main thread hears it
    private void waitFor(BooleanSupplier end) throws InterruptedException {
        // Polls for up to 60 seconds and returns quietly on timeout, so the assertions that follow
        // are what report a failure.
        for (long stop = System.currentTimeMillis() + 60_000; !end.getAsBoolean() && System.currentTimeMillis() < stop; ) {
            // Idling runs the work posted to the main looper; without it, callbacks posted there
            // would sit unrun.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file name, built from the version name and code, also serves as the DownloadManager
        // key read below.
        String name = StorageUtils.getApkFileName("2.0.0", 200);
        File apkFile = StorageUtils.getApkFile(app, name);

        // Saves into the APK file's own folder under name, so the download lands exactly at
        // apkFile.
        ApkUpdater.downloadApk(app, "update", server.baseUrl() + "download/app.apk", apkFile.getParentFile(), name);
        // Waits until an activity start is recorded; peek leaves the intent in place for
        // getNextStartedActivity below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        Progress record = DownloadManager.getInstance().get(name);
        assertEquals(Progress.FINISH, record.status);
        // With the file present and the record at FINISH, isDownloadComplete must report true.
        assertTrue(ApkUpdater.isDownloadComplete(apkFile, "", record));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install Uri ends in the file name, tying the intent to the file just written.
        assertTrue(install.getData().toString().endsWith(name));
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailedDownloadIsRecordedAsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = StorageUtils.getApkFileName("2.0.1", 201);
        File apkFile = StorageUtils.getApkFile(app, name);

        ApkUpdater.downloadApk(app, "update", server.baseUrl() + "download/missing.apk", apkFile.getParentFile(), name);
        // get returns null until the download registers its record, hence the null check before
        // reading status.
        waitFor(() -> DownloadManager.getInstance().get(name) != null && DownloadManager.getInstance().get(name).status == Progress.ERROR);

        Progress record = DownloadManager.getInstance().get(name);
        assertEquals(Progress.ERROR, record.status);
        assertTrue(!ApkUpdater.isDownloadComplete(apkFile, "", record));
    }
}
