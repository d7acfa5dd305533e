/*
 * Opens a container page the way the container provider does, then drives its JavaScript bridge
 * directly with the JSON strings a page script would pass. `open` sets up preferences and the
 * session, starts the container from a plain activity through `homeUrl`, builds the container from
 * that started intent, and advances the clock so the page loads. `web` unwraps the X5 view to the
 * platform `WebView` so that Robolectric's shadow can be read, and `bridge` takes the object
 * registered there as "qzdApp". After each bridge call the tests idle the main looper, then read
 * the result from started intents, the latest dialog, or the last evaluated JavaScript.
 */
package com.rallato.clientapp.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.api.IApiServiceBaseProvider;
import com.rallato.clientapp.container.web.ServiceBaseContainerActivity;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.pictureselector.PictureSelector;
import com.rallato.clientapp.widget.pictureselector.PictureSelectorActivity;
import com.rallato.clientapp.widget.videoplayer.VideoPlayerActivity;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * A page in the web container asks the bridge for media: a video plays from its local copy before its address
 * (LocalOrUrlVideoAction), and the photo upload's menu opens the album on "相册" (ActionChoiceListener). The bridge
 * answers a page's calls through the callbacks it names, reports a call's error to the page's error handler, and
 * answers no page outside the service site's domain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.widget.webview") // a sandbox of its own: the session the start sets up stays here
public class WebBridgeMediaTest {

    /** The container page of [url], opened as the container provider opens a home page. */
    private static ServiceBaseContainerActivity open(String url) {
        // Preferences are initialised before the session starts, and both happen before any page
        // is opened.
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // `homeUrl` starts the container from `from`, so the started intent is read from `from`'s
        // shadow below; the title argument is passed through as is.
        IApiServiceBaseProvider.Companion.getProvider().homeUrl(from, url, "资料");
        // Idling lets anything `homeUrl` posted to the main thread run before the started intent
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Building the container from the exact intent `homeUrl` started hands it the url and
        // title extras.
        ServiceBaseContainerActivity page = Robolectric.buildActivity(ServiceBaseContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads shortly after the view is laid out
        return page;
    }

    private static android.webkit.WebView web(Activity page) {
        // The cast relies on the X5 view wrapping a platform `WebView` here; only then can the
        // shadow report loaded urls, evaluated scripts and registered interfaces.
        return (android.webkit.WebView) ((X5WebView) page.findViewById(R.id.web_view)).getView();
    }

    private static BaseJsInterface<?, ?> bridge(Activity page) {
        // "qzdApp" is the name under which the page's script reaches the bridge; the shadow
        // returns whatever object was registered under that name.
        return (BaseJsInterface<?, ?>) shadowOf(web(page)).getJavascriptInterface("qzdApp");
    }

    @Test
    public void aPagePlaysItsLocalVideoAndOpensTheAlbumFromTheUploadMenu() {
        // The host lies inside the service site's domain, so the bridge answers this page; compare
        // `aPageOfAnotherSiteGetsNoAnswer`.
        ServiceBaseContainerActivity page = open("http://h5.portal.example.localhost/media");
        BaseJsInterface<?, ?> bridge = bridge(page);

        // Both a remote url and a local path are given; the player is later expected to hold the
        // local path, so the local copy wins.
        bridge.QZDAPP_videoBrowse("{\"videoUrl\":\"http://h5.portal.example.localhost/v.mp4\",\"videoLocalPath\":\"/sdcard/qzd/v.mp4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertNotNull("no player opened", player);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Activity playing = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        assertEquals("/sdcard/qzd/v.mp4", shadowOf((android.widget.VideoView) playing.findViewById(R.id.video_player_view)).getVideoPath());

        // With `enableCount` 1 the upload menu still opens, and the album row is then chosen from
        // it.
        bridge.QZDAPP_uploadPhotos("{\"enableCount\":1,\"callBackMethod\":\"onPhotos\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.menu_items_ll);
        // The text check guards the index, so the click below lands on the album row rather than
        // on whichever row happens to sit at index 1.
        assertEquals("相册", ((android.widget.TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertNotNull("no album opened", album);
        assertEquals(PictureSelectorActivity.class.getName(), album.getComponent().getClassName());
    }

    @Test
    public void theAlbumAnswersNoMorePhotosThanThePageHasRoomFor() throws Exception {
        ServiceBaseContainerActivity page = open("http://h5.portal.example.localhost/media");
        // With 7 already taken, the album may return at most 9 − 7 = 2 photos.
        bridge(page).QZDAPP_uploadPhotos("{\"enableCount\":7,\"callBackMethod\":\"onPhotos\"}"); // 7 of 9 taken: room for 2
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_items_ll)).getChildAt(1).performClick(); // 相册
        shadowOf(Looper.getMainLooper()).idle();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The picker's own request to the gallery is captured so that its result can be answered
        // with this request's intent.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult(); // the system gallery
        // Three temporary image files stand for a gallery multi-select, one more than the page has
        // room for.
        ClipData three = ClipData.newRawUri("", Uri.fromFile(File.createTempFile("photo", ".png")));
        three.addItem(new ClipData.Item(Uri.fromFile(File.createTempFile("photo", ".png"))));
        three.addItem(new ClipData.Item(Uri.fromFile(File.createTempFile("photo", ".png"))));
        Intent picked = new Intent();
        picked.setClipData(three);
        // Delivering RESULT_OK with the clip data plays back the gallery's answer to the request
        // taken earlier.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        // Three were picked, but the result holds 2, the room that `enableCount` 7 leaves.
        assertEquals(2, PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent()).size());
    }

    @Test
    public void aPagesStoredValueComesBackToItsCallbackAndItsErrorsToItsErrorHandler() {
        ServiceBaseContainerActivity page = open("http://h5.portal.example.localhost/form");
        BaseJsInterface<?, ?> bridge = bridge(page);
        // The put comes first, so the get that follows reads the value it stored.
        bridge.QZDAPP_putLocalStorageKV("{\"key\":\"draft\",\"value\":\"草稿\"}");
        bridge.QZDAPP_getLocalStorageKV("{\"key\":\"draft\",\"methodName\":\"onValue\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer goes to the callback named by `methodName`, as `javascript:onValue('…')`
        // carrying the key and the stored value as JSON.
        assertEquals("javascript:onValue('{\"key\":\"draft\",\"value\":\"草稿\"}')", shadowOf(web(page)).getLastEvaluatedJavascript());

        // This call names `onNativeError` as the page's error handler, and the later failing call
        // reports there.
        bridge.QZDAPP_nativeErrorLog("{\"callBackMethod\":\"onNativeError\"}");
        // A callback name with no characters counts as a missing callback, so the call fails
        // instead of answering.
        bridge.QZDAPP_openAddressBook("{\"callBackMethod\":\"\"}"); // a call without its callback
        shadowOf(Looper.getMainLooper()).idle();
        // The error text reaches the handler registered at the earlier call, not a callback of the
        // failing one.
        assertEquals("javascript:onNativeError('callBackMethod == null')", shadowOf(web(page)).getLastEvaluatedJavascript());
    }

    @Test
    public void aPageOfAnotherSiteGetsNoAnswer() {
        // This host lies outside the service site's domain.
        ServiceBaseContainerActivity page = open("http://pages.elsewhere.localhost/form");
        bridge(page).QZDAPP_getLocalStorageKV("{\"key\":\"draft\",\"methodName\":\"onValue\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no script was evaluated at all: the bridge neither answered nor reported an
        // error.
        assertNull(shadowOf(web(page)).getLastEvaluatedJavascript());
    }
}
