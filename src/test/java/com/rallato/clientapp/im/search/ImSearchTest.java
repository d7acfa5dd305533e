package com.rallato.clientapp.im.search;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rallato.clientapp.R;
import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.fragments.message.MessageFragment;
import com.rallato.clientapp.im.search.bean.CvsSearchBean;
import com.rallato.clientapp.im.search.single.CvsDetailSearchDataSourceImpl;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.service.common.AppApplication;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;

import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The message tab's search: its bar opens the common search on the IM's pages, and a key typed there shows the
 * message that holds it in the chat records' section, and a group's name shows the group; its 取消 leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.im.search")
public class ImSearchTest {

    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
    }

    // the message tab's list keeps listening to the IM while its screen lives, so the next test's chats would reach it
    @After
    public void tearDown() {
        if (host != null) host.destroy();
    }

    @Test
    public void aTypedKeyFindsTheMessageAndTheGroup() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        ImTestSupport.appLogin(alice); // the app's login, which the tab asks for
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("accessToken", alice[1]).build())).build();
        RetrofitProvider.INSTANCE.init(ImTestSupport.server().baseUrl(), client, client, () -> Unit.INSTANCE); // as the common init does
        ImTestSupport.chatFrom(bob, "the quarterly numbers");
        QGroupInfo group = await(ApiHolder.groupApi.createGroup("Launch crew", Arrays.asList(new QUserIdPart(bob[0], "c1"),
                new QUserIdPart(newUser("Carol")[0], "c1")), SessionType.Group));
        until(() -> ApiHolder.session.bindSessionInfo(group.getGroupId()) != null);

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        host.get().findViewById(R.id.search_bar_customer).performClick();
        until(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent search = shadowOf(host.get()).getNextStartedActivity(); // through ARouter's /search/CommonSearchActivity
        assertEquals(CommonSearchActivity.class.getName(), search.getComponent().getClassName());
        CommonSearchActivity page = Robolectric.buildActivity(CommonSearchActivity.class, search).setup().get();

        EditText key = page.findViewById(R.id.cet_search_key);
        View results = page.findViewById(R.id.fl_content);
        key.setText("quarterly"); // a message: the chat records' section shows it
        until(() -> shows(results, "the quarterly numbers"));
        key.setText("Launch"); // a group's name: the groups' section
        until(() -> shows(results, "Launch crew (3人)"));
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the user's search: each section saves its key and searches again
        until(() -> shows(results, "Launch crew (3人)"));
        ImTestSupport.click(page.getWindow().getDecorView(), "取消"); // the bar's cancel, found by its word, leaves the search
        assertTrue(page.isFinishing());
    }

    @Test
    public void aChatsRecordSearchGivesTheSendersPicture() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        ImTestSupport.im().state().user(bob[0], "c1").avatar = "http://127.0.0.1/bob.png";
        QGroupInfo group = await(ApiHolder.groupApi.createGroup("Launch crew", Arrays.asList(new QUserIdPart(bob[0], "c1"),
                new QUserIdPart(newUser("Carol")[0], "c1")), SessionType.Group));
        ImTestSupport.im().state().send(bob[0] + ":c1", group.getGroupId(), "text/plain", "the quarterly numbers", "", "m-" + bob[0]);
        until(() -> ApiHolder.groupApi.getGroupMember(group.getGroupId(), bob[0], "c1", false) != null);
        List<CvsSearchBean> hits = await(new CvsDetailSearchDataSourceImpl(group.getGroupId()).reqDoSearch("quarterly")); // one group's records
        assertEquals("http://127.0.0.1/bob.png", hits.get(0).faceImageUrl()); // the row's avatar loads it
    }
}
