/*
 * Drives the profile's head tap through its dialog's default-portrait entry and opens the picker
 * with the intent the profile started for result. It taps the second of the four portraits and
 * passes the picker's result intent back to the profile. It then polls the backend's user-info
 * endpoint with the new user's access token until headPortrait is set. Last, it compares the bytes
 * served at that address with the local file whose path the picker returned under "syshead". get
 * and getBytes make blocking OkHttp GETs that carry the accessToken header.
 */
package com.rallato.clientapp.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallato.clientapp.me.info.MeInfoSelectDefaultHeadPortraitActivity;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Choose a default portrait on the profile: the picked picture is uploaded and becomes the user's head portrait. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class DefaultPortraitTest {

    @Test
    public void thePickedDefaultPortraitBecomesTheUsersHeadPortrait() throws Exception {
        String token = MeTestSupport.newUserLoggedIn("head11").getAccessToken();
        String backend = LoginTest.backend();

        Activity profile = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        profile.findViewById(R.id.fl_me_info_head).performClick();
        // The latest dialog is the chooser that the head tap opened; its default entry starts the
        // picker for result, which the next line reads back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_me_head_default).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MeInfoSelectDefaultHeadPortraitActivity.class.getName(), pick.intent.getComponent().getClassName());

        Activity portraits = Robolectric.buildActivity(MeInfoSelectDefaultHeadPortraitActivity.class, pick.intent).setup().get();
        RecyclerView grid = portraits.findViewById(R.id.rlv_me_info_select_head_content);
        // A RecyclerView has child rows only after a layout pass, so the grid is measured and laid
        // out at 1080x1920 before getChildCount and getChildAt are used.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(4, grid.getChildCount()); // the app's default portraits
        grid.getChildAt(1).performClick();
        // Idling runs any work the tap posted on the main looper, so the picker's finish and
        // result are in place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portraits.isFinishing());
        String picked = shadowOf(portraits).getResultIntent().getStringExtra("syshead");

        // Hands the picker's result intent to the profile as RESULT_OK, as the system would on
        // return, so the profile's result handling runs.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(portraits).getResultIntent());
        String portrait = "";
        // Up to 300 rounds of 20 ms plus one request each; each round idles the looper so the
        // profile's callbacks run, and a JSON null headPortrait becomes "" so polling goes on.
        for (int i = 0; i < 300 && portrait.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject me = new JsonParser().parse(get(backend + "qzd-bff-app/qzd/v1/my/getUserInfo", token)).getAsJsonObject().getAsJsonObject("data");
            portrait = me.get("headPortrait").isJsonNull() ? "" : me.get("headPortrait").getAsString();
        }
        // picked is a local path on the test machine, while portrait is the address the server
        // stores, fetched with the same token.
        assertArrayEquals(Files.readAllBytes(new File(picked).toPath()), getBytes(portrait, token)); // the stored file is the picture picked
    }

    /** A request to the stand-in as the user's. */
    private static String get(String url, String token) throws Exception {
        // The body is decoded as UTF-8 before Gson parses it.
        return new String(getBytes(url, token), "UTF-8");
    }

    private static byte[] getBytes(String url, String token) throws Exception {
        // try-with-resources closes the response after the whole body has been read into memory.
        Request request = new Request.Builder().url(url).header("accessToken", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }
}
