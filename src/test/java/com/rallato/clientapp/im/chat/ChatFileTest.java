package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * File messages in the chat page between two users of the IM server stand-in: the file Bob sends reaches
 * Alice's open chat and shows as a file row with its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatFileTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
    }

    @Test
    public void aFileBobSendsShowsAsAFileRow() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        ImState state = im().state();
        state.send(bob[0] + ":c1", sessionId, "text/plain", "the report follows", "", "file-0");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CvsDetailActivity.class).putExtra("sessionId", sessionId);
        CvsDetailActivity page = Robolectric.buildActivity(CvsDetailActivity.class, open).setup().get();
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "the report follows"));

        state.send(bob[0] + ":c1", sessionId, "file/*",
                "{\"fileName\":\"report.pdf\",\"fileSize\":2048}", "", "file-1");
        until(() -> shows(laidOut(rows), "report.pdf"));
        assertNotNull(laidOut(rows).findViewById(R.id.file_name)); // the file row's own content, not a text row
    }
}
