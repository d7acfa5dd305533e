package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.widget.pictureselector.PictureSelectorActivity;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An image message from the chat page: the panel's "图片" opens the picture picker, the picked photo is uploaded
 * and sent, shows as Alice's image row and reaches Bob's chat on the IM server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatImageTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
    }

    @Test
    public void aPickedPhotoIsSentAsAnImage() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, "a photo please");
        ImState state = im().state();
        Application app = RuntimeEnvironment.getApplication();
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "a photo please"));
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(page.findViewById(R.id.ek_bar), "图片"); // the panel's picture entry
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup();
        ShadowActivity.IntentForResult gallery = shadowOf(picker.get()).getNextStartedActivityForResult(); // the system gallery
        shadowOf(picker.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());

        until(() -> state.messages(sessionId).size() == 2);
        ImState.Msg sent = state.messages(sessionId).get(1);
        assertEquals(alice[0], sent.sender);
        assertEquals("img/*", sent.contentType);
        until(() -> laidOut(rows).findViewById(R.id.image_message) != null);
        assertNotNull(rows.findViewById(R.id.image_message));
    }
}
