package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.widget.richtextview.XhsEmoticonsKeyBoard;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Alice's own message in the chat page: its row says unread until Bob reads it on the IM server stand-in, then
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatReadReceiptTest {

    private Application app;
    private String[] bob;
    private ImState state;
    private String sessionId;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
        String[] alice = newUser("Alice");
        bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        state = im().state();
        state.send(bob[0] + ":c1", sessionId, "text/plain", "hello Alice", "", "rr-" + bob[0]);
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE); // the chat asks for it on open
        CvsDetailActivity page = Robolectric.buildActivity(CvsDetailActivity.class,
                new Intent(app, CvsDetailActivity.class).putExtra("sessionId", sessionId)).setup().get();
        rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "hello Alice"));
        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("the minutes");
        click(bar, "发送");
        until(() -> state.messages(sessionId).size() == 2 && shows(laidOut(rows), "the minutes"));
    }

    private View row(String text) {
        View found = null;
        laidOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) if (shows(rows.getChildAt(i), text)) found = rows.getChildAt(i);
        return found;
    }

    @Test
    public void theRowSaysReadOnceBobReadsIt() throws Exception {
        until(() -> shows(row("the minutes"), app.getString(R.string.im_noRead)));
        ImState.Msg sent = state.messages(sessionId).get(1);
        state.read(bob[0] + ":c1", sent.messageId()); // Bob opens the chat
        until(() -> shows(row("the minutes"), app.getString(R.string.im_hasRead)));
    }
}
