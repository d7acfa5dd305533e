/*
 * Tests image and face messages on the chat page, with Alice signed in and Bob's pictures uploaded
 * and sent through the IM server. pictureFrom puts one of Bob's pictures in a chat. aliceWithFaces
 * adds a fresh Bob's picture chat, then n copies of the picture's URL to Alice's faces through
 * ApiHolder.faceApi. The screens the chat starts are built by hand from their intents, and message
 * menus are reached through messageMenu and tapRow. Results are checked on the server through
 * state.messages or serverFaces, and on screen through findGrid, faceAt and touch.
 */
package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.im.faceEditor.FaceManageActivity;
import com.rallato.clientapp.qim.api.face.bean.QFace;
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.widget.imagepreview.PreviewImageActivity;
import com.rallato.clientapp.widget.richtextview.XhsEmoticonsKeyBoard;
import com.rallato.clientapp.widget.richtextview.data.EmoticonEntity;
import com.rallato.clientapp.widget.pictureselector.PictureSelectorActivity;
import com.rallato.stub.im.ImState;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * An image message from the chat page: the panel's "图片" opens the picture picker, the picked photo is uploaded
 * and sent, shows as Alice's image row and reaches Bob's chat on the IM server stand-in; an image Bob sent is added to
 * Alice's faces from its menu and sent back from the face panel; an image Bob sent is saved into the gallery from its
 * preview's menu; the face panel's page shows its rows, and a finger on its add key opens the faces' manager, on a face
 * sends it; a face Bob sent, a PNG, shows its picture and is added to Alice's faces with it; at the faces' limit, adding one tips to the faces' manager, which moves a face to the front and
 * deletes one on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatImageTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the modules afresh. Creating users and signing in are left to the test,
        // since some of that goes through aliceWithFaces.
        ImTestSupport.startModules();
    }

    @Test
    public void aPickedPhotoIsSentAsAnImage() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, "a photo please");
        ImState state = im().state();
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "a photo please"));
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 PNG in a temp file; the gallery's answer points at it by file URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(page.findViewById(R.id.ek_bar), "图片"); // the panel's picture entry
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup();
        ShadowActivity.IntentForResult gallery = shadowOf(picker.get()).getNextStartedActivityForResult(); // the system gallery
        // The picker waits on the system gallery. The gallery's answer, the photo's URI, is fed to
        // the picker, and the picker's own result then goes back to the chat.
        shadowOf(picker.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());

        until(() -> state.messages(sessionId).size() == 2);
        ImState.Msg sent = state.messages(sessionId).get(1);
        assertEquals(alice[0], sent.sender);
        assertEquals("img/*", sent.contentType);
        until(() -> laidOut(rows).findViewById(R.id.image_message) != null);
        assertNotNull(rows.findViewById(R.id.image_message));
    }

    @Test
    public void anImageBobSentBecomesAFaceThatAliceSends() throws Exception {
        String[] alice = newUser("Alice");
        String[] chat = aliceWithFaces(alice, "look at this", 0);
        String sessionId = chat[0], url = chat[1];
        ImState state = im().state();
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> laidOut(rows).findViewById(R.id.image_message) != null);
        // The loop after this climbs from the image to the list's direct child, the whole row,
        // which is what messageMenu takes.
        View image = rows.findViewById(R.id.image_message);
        while (image.getParent() != rows) image = (View) image.getParent();
        Application app = RuntimeEnvironment.getApplication();
        ImTestSupport.tapRow(ImTestSupport.messageMenu(image), app.getString(R.string.im_msg_add_to_emoticons));
        // aliceWithFaces was given 0, so one face means the menu's add has gone through.
        until(() -> ApiHolder.faceApi.getFaces(null).size() == 1);

        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        click(bar, "☺"); // the face panel: Alice's faces
        // faceAt skips the add key, so the wait ends once the panel's grid holds a face item.
        until(() -> findGrid(bar) != null && faceAt(findGrid(bar)) >= 0);
        GridView grid = findGrid(bar);
        // The adapter's view for that position is clicked directly, not looked up among the grid's
        // children.
        grid.getAdapter().getView(faceAt(grid), null, grid).performClick();
        // Three messages: Bob's greeting, his picture, and then Alice's face, whose content
        // carries her face's URL.
        until(() -> state.messages(sessionId).size() == 3);
        ImState.Msg sent = state.messages(sessionId).get(2);
        assertEquals(alice[0], sent.sender);
        assertEquals("face/*", sent.contentType);
        assertTrue(sent.content, sent.content.contains(ApiHolder.faceApi.getFaces(null).get(0).getUrl()));
    }

    @Test
    public void thePanelsPageShowsItsTwoRowsAndAFingerOnTheAddKeyOrAFaceActs() throws Exception {
        String[] chat = aliceWithFaces(newUser("Alice"), "your faces", 7);
        String sessionId = chat[0], url = chat[1];
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        click(bar, "☺");
        until(() -> findGrid(bar) != null && findGrid(bar).getChildCount() == 8); // the add key and 7 faces, 2 rows of 4
        GridView grid = findGrid(bar);
        // The eighth cell's bottom equals the grid's height: the second row of 4 ends exactly at
        // the grid's bottom.
        assertEquals(grid.getChildAt(7).getBottom(), grid.getHeight());
        assertNotNull(((ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getDrawable()); // the add key's picture
        // Cell 0 is the add key and opens FaceManageActivity. Cell 7 is a face, and touching it
        // sends a third message with the picture's URL.
        touch(grid.getChildAt(0));
        assertEquals(FaceManageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        touch(grid.getChildAt(7));
        ImState state = im().state();
        until(() -> state.messages(sessionId).size() == 3 && state.messages(sessionId).get(2).content.contains(url));
    }

    @Test
    public void aFaceBobSentShowsItsPictureAndIsAddedToAlicesFaces() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, "my face");
        ByteArrayOutputStream png = new ByteArrayOutputStream(); // a PNG face, not a GIF
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = im().upload("smile.png", png.toByteArray());
        // Bob collects his picture as a face with an HTTP post to collectImgToFace, sending his
        // id, company c1 and token as headers.
        String face = new OkHttpClient().newCall(new Request.Builder().url(im().serverConfig().get("host") + "/im/face/collectImgToFace/2-" + bob[0])
                .header("userId", bob[0]).header("companyId", "c1").header("token", bob[1]) // Bob's client collects a picture
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"url\":\"" + url + "\"}")).build()).execute().body().string();
        // The answer's content.faceId names the new face, which the face message then carries
        // along with its url.
        String faceId = JsonParser.parseString(face).getAsJsonObject().getAsJsonObject("content").get("faceId").getAsString();
        im().state().send(bob[0] + ":c1", sessionId, "face/*", "{\"faceId\":\"" + faceId + "\",\"url\":\"" + url + "\"}", "", "face-" + bob[0]);
        // Alice's face group must be synced before the chat opens.
        until(() -> ApiHolder.faceApi.getFaceGroupInfo(null) != null);
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> laidOut(rows) == rows && rows.getChildCount() == 2); // Bob's text and face
        // The face's picture is the first child of the row's msgLayout.
        ImageView picture = (ImageView) ((ViewGroup) rows.getChildAt(1).findViewById(R.id.msgLayout)).getChildAt(0);
        until(() -> picture.getDrawable() != null); // its picture shows
        ImTestSupport.tapRow(ImTestSupport.messageMenu(rows.getChildAt(1)), "添加到表情");
        until(() -> ApiHolder.faceApi.getFaces(null).size() == 1);
        // Adding the face keeps Bob's URL, and the faceId is then known to Alice's faces.
        assertEquals(url, ApiHolder.faceApi.getFaces(null).get(0).getUrl());
        assertTrue(ApiHolder.faceApi.hasFace(null, faceId)); // collected: the menu offers it no more
    }

    @Test
    public void anImageBobSentIsSavedFromItsPreview() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        String sessionId = ImTestSupport.chatFrom(bob, "the plan");
        // png receives the 24x16 picture's PNG bytes, so the saved copy can be compared byte for
        // byte.
        pictureFrom(bob, sessionId, 24, 16, png);
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> laidOut(rows).findViewById(R.id.image_message) != null);
        rows.findViewById(R.id.image_message).performClick(); // the chat's pictures, in a preview
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // The assignment inside the wait keeps the intent that ended it.
        until(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(PreviewImageActivity.class.getName(), started[0].getComponent().getClassName());
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the pager lays out its page

        ((ViewPager) preview.findViewById(R.id.preview_pager)).getChildAt(0).performLongClick(); // its menu
        // The long press shows an AlertDialog. The loop after it walks the list to the item equal
        // to save_image_str, and that position is clicked.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int save = 0;
        while (!app.getString(R.string.save_image_str).equals(String.valueOf(items.getAdapter().getItem(save)))) save++;
        items.performItemClick(items.getAdapter().getView(save, null, items), save, save);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The wait ends once exactly one file is in the public pictures folder and a toast has
        // shown.
        until(() -> pictures.listFiles() != null && pictures.listFiles().length == 1 && ShadowToast.getTextOfLatestToast() != null);
        File saved = pictures.listFiles()[0];
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));
        assertTrue(saved.getName().endsWith(".png"));
        // The toast gives the saved file's full path after 图片已保存到.
        assertEquals("图片已保存到 " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atTheLimitTheTipOpensTheFaceManagerWhichMovesAndDeletesFaces() throws Exception {
        String[] alice = newUser("Alice");
        // 300 copies put Alice at the server's limit, so one more add shows the limit tip instead.
        String sessionId = aliceWithFaces(alice, "one more", 300)[0]; // the stand-in's limit
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> laidOut(rows).findViewById(R.id.image_message) != null);
        View image = rows.findViewById(R.id.image_message);
        while (image.getParent() != rows) image = (View) image.getParent();
        ImTestSupport.tapRow(ImTestSupport.messageMenu(image), "添加到表情");
        Dialog tip = ShadowDialog.getLatestDialog(); // 表情数量已达上限: 取消 on the left, 整理表情 on the right
        assertEquals("取消", ((TextView) tip.findViewById(R.id.cancel)).getText().toString());
        assertEquals("整理表情", ((TextView) tip.findViewById(R.id.ok)).getText().toString());
        // The tip's ok starts FaceManageActivity, which is built from the intent the chat started.
        tip.findViewById(R.id.ok).performClick();

        FaceManageActivity manager = Robolectric.buildActivity(FaceManageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The title counts the 300 faces.
        assertTrue(shows(manager.findViewById(R.id.gif_editor_title), "添加自定义表情(300)"));
        RecyclerView faces = manager.findViewById(R.id.rcy_content); // editing: every face can be picked
        // The id of the third face, read before the move. Tapping cell 2 picks it, and
        // move-to-front sends it to the server.
        String third = ApiHolder.faceApi.getFaces(null).get(2).getFaceId();
        ((RecyclerView) laidOut(faces)).getChildAt(2).findViewById(R.id.iv_picture_content).performClick();
        manager.findViewById(R.id.tv_move_to_front).performClick();
        until(() -> third.equals(serverFaces(alice).get(0).getFaceId()) && !manager.findViewById(R.id.tv_delete).isEnabled()); // the move's answer clears the picks
        ((RecyclerView) laidOut(faces)).getChildAt(0).findViewById(R.id.iv_picture_content).performClick();
        // Cell 0, picked after the move, is deleted once the dialog's 删除表情 confirms. 300 minus 1
        // leaves 299 both on the server and in the title.
        manager.findViewById(R.id.tv_delete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除表情"); // deleted faces cannot be restored
        until(() -> serverFaces(alice).size() == 299 && shows(manager.findViewById(R.id.gif_editor_title), "(299)"));
        // The face that was moved to the front is the one that went.
        assertNotEquals(third, serverFaces(alice).get(0).getFaceId());
    }

    /** Alice's faces as the IM server stand-in keeps them, in its order. */
    private static List<QFace> serverFaces(String[] user) {
        try {
            // Blocks on the face list request and returns its content. Checked exceptions become
            // IllegalStateException, so the method can run inside until's lambdas.
            return ImTestSupport.await(ApiClient.getApiService().getFaceList("2-" + user[0])).content;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's tap on the view, dispatched to its window. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates; for example, a 100x80 cell at (0, 200) gets
        // (50, 240).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and then up at the same point, 50 ms apart, sent to the root so the window routes
        // them as it would a real tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the tap posted, such as a start or a send.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search, the view itself included, for the first GridView; null when none is
     * found.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    /** The position of the first face on the panel's page (the page also holds its add key). */
    private static int faceAt(GridView grid) {
        // Items that are not an EmoticonEntity with a QFaceInfo ext, such as the add key, are
        // skipped; -1 when no face is on the page.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof EmoticonEntity && ((EmoticonEntity) item).getExt() instanceof QFaceInfo) return i;
        }
        return -1;
    }

    /** Bob's picture of w x h (its PNG bytes in png), uploaded by his client and sent in the session; its link. */
    /** Alice signed in, Bob's picture in their chat, and n copies of it among her faces: {sessionId, url}. */
    private static String[] aliceWithFaces(String[] alice, String greeting, int n) throws Exception {
        // A fresh Bob for each call. His chat with Alice holds the greeting and then his 40x30
        // picture.
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, greeting);
        String url = pictureFrom(bob, sessionId, 40, 30, new ByteArrayOutputStream());
        until(() -> ApiHolder.faceApi.getFaceGroupInfo(null) != null); // Alice's own faces, synced at sign-in
        // All n adds use the same URL. Each subscribe fires an add and the loop moves on, so the
        // count is polled afterwards; with n of 0 the wait is met at once.
        for (int i = 0; i < n; i++) ApiHolder.faceApi.addFaceUrl(null, url).subscribe();
        until(() -> ApiHolder.faceApi.getFaceCount(null) == n);
        return new String[]{sessionId, url};
    }

    private static String pictureFrom(String[] bob, String sessionId, int w, int h, ByteArrayOutputStream png) throws Exception {
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = im().upload("pic" + w + "x" + h + ".png", png.toByteArray());
        im().state().send(bob[0] + ":c1", sessionId, "img/*", "{\"imageUrl\":\"" + url + "\",\"imgWidth\":" + w + ",\"imgHeight\":" + h
                + ",\"originImgSize\":" + png.size() + "}", "", "pic-" + bob[0]);
        return url;
    }
}
