/*
 * Tests file, video and location messages on the chat page (CvsDetailActivity) with Alice signed
 * in and Bob as the other party. Each test opens a chat that Bob started, then checks two things:
 * the rows shown on screen, and the messages that the IM server's ImState records for the session.
 * Bob's messages are pushed in through state.send with his client key, a content type and a JSON
 * body. Alice's sends are read back as the session's second message, because chatFrom's greeting
 * is the first. The activities the chat starts are caught through Robolectric's shadow and built
 * by hand, and their results are handed back with receiveResult.
 */
package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.chatFrom;
import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.openChat;
import static com.rallato.clientapp.qim.ImTestSupport.row;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.tapRow;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.BaiduStandIn;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.im.common.ImFileUtils;
import com.rallato.clientapp.im.group.UserChatSettingActivity;
import com.rallato.clientapp.im.search.category.CvsMsgPreviewActivity;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentVideo;
import com.rallato.clientapp.widget.location.LocationActivity;
import com.rallato.clientapp.widget.videoplayer.VideoPlayerActivity;
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File messages in the chat page between two users of the IM server stand-in: the file Bob sends reaches
 * Alice's open chat and shows as a file row with its name; a file Alice picks from the panel is uploaded (on the app's
 * shared file client, as at the start), shows as her row and reaches Bob's chat on the server; the chat settings' files list the chat's files; a file
 * Bob sent is downloaded from its row into the IM's folder; a video Bob sent shows its length, downloads on a tap and plays;
 * the + panel's five keys all show, and a place picked from its 位置 is sent and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatFileTest {

    /**
     * Each user is the array that newUser returns; this file reads only index 0, the user id, as a
     * sender and as the start of a client key.
     */
    private String[] alice;
    private String[] bob;
    /**
     * The server's message state, taken once Alice is signed in. Tests push Bob's messages into it
     * with send and read a session back with messages(sessionId).
     */
    private ImState state;

    @Before
    public void setUp() throws Exception {
        // The modules start before any user exists. Only Alice signs in, so Bob acts solely
        // through the server's state.
        ImTestSupport.startModules();
        alice = newUser("Alice");
        bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        state = im().state();
    }

    @Test
    public void aFileBobSendsShowsAsAFileRow() throws Exception {
        // The session of a chat that Bob opens with a text. Waiting for that text means the list
        // is drawn before the file comes in, so the file row is seen to arrive live.
        String sessionId = chatFrom(bob, "the report follows");
        RecyclerView rows = openChat(sessionId).findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "the report follows"));

        state.send(bob[0] + ":c1", sessionId, "file/*",
                "{\"fileName\":\"report.pdf\",\"fileSize\":2048}", "", "file-1");
        until(() -> shows(laidOut(rows), "report.pdf"));
        assertNotNull(laidOut(rows).findViewById(R.id.file_name)); // the file row's own content, not a text row
    }

    @Test
    public void aPickedFileIsSentAndBobReceivesIt() throws Exception {
        String sessionId = chatFrom(bob, "send me the plan");
        CvsDetailActivity page = openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "send me the plan"));
        // A 4096-byte file of zeros in the app's files folder; the picker's result points at its
        // path.
        File plan = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.txt");
        Files.write(plan.toPath(), new byte[4096]);
        // as at the start: the common init gives OkGo, which sends the file's patches, the app's shared file client
        OkGo.getInstance().setOkHttpClient(HttpClientManager.getProgressClient());

        click(page.findViewById(R.id.ek_bar), "文件"); // the panel's file entry opens the file picker
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(pick);
        // The picker's result carries the chosen files as a string list under "paths", here a
        // single entry.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(plan.getPath()))));

        until(() -> shows(laidOut(rows), "plan.txt"));
        // Two messages on the server means the greeting at index 0 and Alice's file at index 1, so
        // get(1) is hers.
        until(() -> state.messages(sessionId).size() == 2);
        ImState.Msg sent = state.messages(sessionId).get(1);
        assertEquals(alice[0], sent.sender);
        // The file message's JSON names plan.txt; passing the content as the assertion message
        // shows it on failure.
        assertTrue(sent.content, sent.content.contains("plan.txt"));
    }

    @Test
    public void theChatSettingsListTheChatsFiles() throws Exception {
        String sessionId = chatFrom(bob, "the budget follows");
        // The file is in the chat before the page opens.
        state.send(bob[0] + ":c1", sessionId, "file/*", "{\"fileName\":\"budget.xlsx\",\"fileSize\":4096}", "", "pv-" + bob[0]);
        CvsDetailActivity page = openChat(sessionId);
        // The title's settings button is polled for before it is clicked, as it need not exist at
        // once.
        until(() -> page.findViewById(R.id.im_more2) != null);
        page.findViewById(R.id.im_more2).performClick(); // the title's settings button
        // Robolectric records the started intent without launching it, so the settings page is
        // built from that intent.
        UserChatSettingActivity settings = Robolectric.buildActivity(UserChatSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.fileInfo).performClick(); // "files" of the chat
        Intent open = shadowOf(settings).getNextStartedActivity();
        // The files entry must lead to CvsMsgPreviewActivity, which is built from the same intent
        // and searched as a whole window for the file's name.
        assertEquals(CvsMsgPreviewActivity.class.getName(), open.getComponent().getClassName());
        CvsMsgPreviewActivity files = Robolectric.buildActivity(CvsMsgPreviewActivity.class, open).setup().get();
        until(() -> shows(files.getWindow().getDecorView(), "budget.xlsx"));
    }

    @Test
    public void aFileBobSentIsDownloadedFromItsRow() throws Exception {
        // 21 bytes of UTF-8 text; the same length goes into fileSize and is what the download must
        // reach.
        byte[] minutes = "the minutes of Monday".getBytes(StandardCharsets.UTF_8);
        String url = im().upload("minutes.txt", minutes); // Bob's client uploads it
        String sessionId = chatFrom(bob, "the minutes follow");
        state.send(bob[0] + ":c1", sessionId, "file/*", "{\"fileName\":\"minutes.txt\",\"fileSize\":" + minutes.length
                + ",\"fileUrl\":\"" + url + "\"}", "", "dl-" + bob[0]);
        CvsDetailActivity page = openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "minutes.txt"));

        // row finds the row showing the name. The loop after it climbs from the name to the first
        // ancestor with a click listener, the view that takes the tap.
        View file = row(rows, "minutes.txt").findViewById(R.id.file_name);
        while (!file.hasOnClickListeners()) file = (View) file.getParent(); // the file's own view takes the tap
        file.performClick();
        // The tap must start CvsFileDownloadActivity; setting it up from that intent starts the
        // download without another tap.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(CvsFileDownloadActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(CvsFileDownloadActivity.class, open).setup(); // a small file downloads at once
        // The copy lands where ImFileUtils keeps IM files under that name. The wait ends when it
        // holds all 21 bytes, and the bytes are then compared one by one.
        File copy = ImFileUtils.Companion.getImFile(RuntimeEnvironment.getApplication(), "minutes.txt");
        until(() -> copy.length() == minutes.length);
        assertArrayEquals(minutes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aVideoBobSentShowsItsLengthAndDownloadsOnTap() throws Exception {
        // 3072 zero bytes; only their count is checked, on the downloaded and the played file.
        byte[] clip = new byte[3072];
        String url = im().upload("clip.mp4", clip); // Bob's client uploads it
        String sessionId = chatFrom(bob, "a clip follows");
        // duration is in milliseconds: 65000 ms is 65 s, that is 1 min 5 s, which the row shows as
        // 01:05.
        state.send(bob[0] + ":c1", sessionId, "video/*", "{\"videoUrl\":\"" + url + "\",\"duration\":65000,\"imgWidth\":320,"
                + "\"imgHeight\":240,\"fileSize\":" + clip.length + "}", "", "video-" + bob[0]);
        RecyclerView rows = openChat(sessionId).findViewById(R.id.rvContent);
        until(() -> laidOut(rows).findViewById(R.id.videoView) != null);
        assertTrue(shows(rows, "01:05")); // its length

        // The tap downloads the video. The session's last message, parsed as QMsgContentVideo,
        // gains a local path, and the wait ends once that file holds all 3072 bytes.
        rows.findViewById(R.id.videoView).performClick();
        until(() -> {
            MsgInfo video = ApiHolder.msgApi.getLastMsgInfo(sessionId);
            String path = video.<QMsgContentVideo>parseContent().getLocalFilePath();
            return path != null && !path.isEmpty() && new File(path).length() == clip.length;
        });
        String[] played = new String[1]; // then it plays (the chat is on top: its download's end opens the player)
        until(() -> {
            // Intents started on the application are taken one at a time until one is
            // VideoPlayerActivity. The array holds the URL, since a lambda can't assign a local.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && VideoPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                played[0] = VideoPlayerLauncher.INSTANCE.getVideoUrl();
            }
            return played[0] != null;
        });
        // The player is given the local copy: a file path whose length is the clip's 3072 bytes.
        assertEquals(clip.length, new File(played[0]).length());
    }

    @Test
    public void allFivePanelKeysShowAndAPickedPlaceIsSent() throws Exception {
        // BaiduStandIn is cleared first, so that the location screen lists only the device
        // location and the two places set here.
        BaiduStandIn.clear();
        BaiduStandIn.setLocation(new LatLng(31.2304, 121.4737), "上海市", "上海市", "289", "黄浦区", "上海市黄浦区人民大道200号");
        BaiduStandIn.addPlace("人民广场", "上海市黄浦区人民大道120号", "上海市", new LatLng(31.2310, 121.4740));
        BaiduStandIn.addPlace("上海博物馆", "上海市黄浦区人民大道201号", "上海市", new LatLng(31.2285, 121.4755));
        // Location permissions are granted ahead of time, so the location screen can get the
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);
        String sessionId = chatFrom(bob, "where are you?");
        CvsDetailActivity page = openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "where are you?"));

        click(page.findViewById(R.id.ek_bar), "+");
        // Idling the main looper lets the opened panel lay out its keys before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View window = page.getWindow().getDecorView();
        for (String key : new String[]{"图片", "拍照", "视频", "文件", "位置"}) { // each whole on the 320x470 dp screen
            ArrayList<View> found = new ArrayList<>();
            window.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            // The first view with the key's text must have a width and end inside the window on
            // both axes. For example, a key at x 240 that is 80 wide ends at 320, which still fits
            // a 320-wide window.
            View view = found.get(0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(key, view.getWidth() > 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
        click(page.findViewById(R.id.ek_bar), "位置"); // the location screen lists the places around the device
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // LocationActivity is built from the intent the chat started for a result. Idling lets it
        // list the places before a row is tapped.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(location.findViewById(R.id.around_recyclerview), "上海博物馆");
        shadowOf(Looper.getMainLooper()).idle();
        // tv_top_edit confirms the pick. The activity's result code and intent then go back to the
        // chat as the system would return them.
        location.findViewById(R.id.tv_top_edit).performClick();
        shadowOf(page).receiveResult(pick.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        until(() -> state.messages(sessionId).size() == 2);
        ImState.Msg sent = state.messages(sessionId).get(1);
        // A place is sent as text/map, its content naming the picked place, and the chat row shows
        // that name too.
        assertEquals("text/map", sent.contentType);
        assertTrue(sent.content, sent.content.contains("上海博物馆"));
        until(() -> shows(laidOut(rows), "上海博物馆"));
    }
}
