/*
 * Runs a forced update end to end against a local BackendServer. It publishes release 2.0.0 with
 * force set, asks the version endpoint for the latest version, and launches
 * ForceDownloadingApkActivity with the returned download URL. The activity downloads through OkGo,
 * so the test polls the main looper until a view intent is started, then checks the saved file's
 * contents. The server is stopped in finally whatever the outcome.
 */
package com.rallato.clientapp.widget.update;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A forced update: the screen downloads the newest APK from the server and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForceDownloadTest {

    /**
     * Sends the JSON body by POST with a plain OkHttp client, blocks until the reply arrives, and
     * returns the reply body as text.
     */
    private static String post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // Every URL below is built from baseUrl(), so the test never assumes a port.
        BackendServer server = new BackendServer().start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The release is published before the version query so the query can see it.
            post(server.baseUrl() + "stub/release", "{\"versionCode\":2,\"version\":\"2.0.0\",\"force\":true}");
            // The version given for comparison is 1, below the published versionCode 2.
            JsonObject version = JsonParser.parseString(post(server.baseUrl() + "qzd-bff-app/qzd/v1/version/getAppLatestVersion",
                    "{\"compareVersion\":1}")).getAsJsonObject().getAsJsonObject("data");
            // The force flag is read from the fouce key of the reply's data.
            assertEquals(true, version.get("fouce").getAsBoolean());
            // FileProvider keeps each authority's roots in a static cache: drop an earlier test's sandbox paths.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            // sCache is private, so reflection opens it; clearing it makes the provider rebuild
            // its roots under this test's folders.
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // OkGo is initialised on the test application before the screen starts its download.
            OkGo.getInstance().init(app);
            new ModuleARouterInit(app).shoot();

            // The screen takes its download URL, version name and version code from these extras.
            Intent intent = new Intent(app, ForceDownloadingApkActivity.class)
                    .putExtra("apkUrl", version.get("downloadUrl").getAsString())
                    .putExtra("versionName", "2.0.0")
                    .putExtra("versionCode", 2);
            ForceDownloadingApkActivity screen = Robolectric.buildActivity(ForceDownloadingApkActivity.class, intent).setup().get();
            Intent installer = null;
            // Polls up to 200 times with 25 ms sleeps, about five seconds. It idles the looper
            // each round so download callbacks can run and start the installer.
            for (int i = 0; i < 200 && installer == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                installer = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(25);
            }
            assertNotNull("the installer is opened", installer);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            // The progress object exposes the path the download was written to.
            File apk = new File(screen.getCurrentProgress().filePath);
            // The body served for this release is short text naming its own path, so an exact
            // match shows the right file was saved whole.
            assertEquals("APK /stub/apk/2.0.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
    }
}
