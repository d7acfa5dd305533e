/*
 * Drives the service manager's client list against the test backend. The test seeds the accounts,
 * one served company and one served expert, then points the network layer at that backend with the
 * manager's token and opens the list activity. Each tab is checked the same way: shown polls until
 * its RecyclerView has one row, texts collects what that row displays, and tap clicks the row
 * naming a person. The intent that click starts must carry the single-chat session id built from
 * the manager's and that person's identifier:company pairs.
 */
package com.rallato.clientapp.im.service;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.stub.im.ImState;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.ImEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.OkHttpClient;

/**
 * "My clients": the service manager sees the enterprises it serves with their VIP members, and the experts
 * it serves; a person's row opens the manager's chat with them. Own sandbox, since RetrofitProvider takes its host once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.service")
public class ServiceListTest {

    @Test
    public void servedEnterprisesAndExpertsAreListed() throws Exception {
        BackendServer server = ImTestSupport.server();
        Accounts accounts = Accounts.of(server);
        Accounts.Account manager = accounts.add("13800002001", "pw", "Manager", "c1", "Rallato");
        Accounts.Account vip = accounts.add("13800002002", "pw", "Vic", "c7", "Acme");
        // Only this flagged account is expected among the enterprise rows; the next account shares
        // the company code but is not flagged, and the test asserts it is absent.
        vip.vip = true;
        accounts.add("13800002003", "pw", "Plain", "c7", "Acme");
        Accounts.Account expert = accounts.add("13800002004", "pw", "Dr Lee", "c8", "Lab");
        // Links the manager to company code c7, so the enterprise tab has exactly one company to
        // list.
        ImEndpoints.of(server).serveCompany(manager.identifier, "c7");
        ImEndpoints.of(server).serveExpert(manager.identifier, expert.identifier, "Patent attorney");
        String token = accounts.issueToken(manager);
        // Every request carries the manager's token in the accessToken header, so the backend
        // answers as the manager.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("accessToken", token).build())).build();
        // One client is passed for both client slots of the provider, and the last argument is a
        // callback that does nothing.
        RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot(); // the rows open the chat through ARouter

        ServiceListActivity activity = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        RecyclerView enterprises = activity.findViewById(R.id.rv_enterprise);
        // The adapter is only present once the data has arrived. A single child means the one
        // served company's row is laid out; the assertions then find both the company name and its
        // flagged member's name inside that row.
        shown(() -> enterprises.getAdapter() != null && enterprises.getChildCount() == 1);
        List<String> rows = texts(enterprises);
        assertTrue(rows.toString(), rows.contains("Acme"));
        assertTrue(rows.toString(), rows.contains("Vic"));
        assertTrue(rows.toString(), !rows.contains("Plain"));
        tap(enterprises, "Vic"); // a VIP member's row opens the manager's chat with them
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(CvsDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The expected id is derived from both parties' identifier:company pairs with the manager
        // first, so it can only match the manager's chat with this member.
        assertEquals(ImState.singleSessionId(manager.identifier + ":c1", vip.identifier + ":c7"), chat.getStringExtra("sessionId"));

        ((ViewPager) activity.findViewById(R.id.vpContainer)).setCurrentItem(1);
        RecyclerView experts = activity.findViewById(R.id.rv_experts);
        // After the pager is moved to its second page, the experts' list is polled the same way as
        // the enterprise list.
        shown(() -> experts.getAdapter() != null && experts.getChildCount() == 1);
        rows = texts(experts);
        assertTrue(rows.toString(), rows.contains("Dr Lee"));
        assertTrue(rows.toString(), rows.contains("Patent attorney"));
        tap(experts, "Dr Lee");
        chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImState.singleSessionId(manager.identifier + ":c1", expert.identifier + ":c8"), chat.getStringExtra("sessionId"));
    }

    /** Runs the main looper with its clock (frames lay the rows out) until the condition holds; fails after 20 s. */
    private static void shown(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives background threads, such as the HTTP calls, time to post their
            // results; idling the looper alone would not wait for them.
            Thread.sleep(20);
        }
    }

    /** Taps the row (root_View) that shows the text. */
    private static void tap(View view, String text) {
        // A view is clicked only when it has the row id and contains the text. The recursion does
        // not stop at a match, so every matching row under the starting view is tapped.
        if (view.getId() == R.id.root_View && ImTestSupport.shows(view, text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Walks the tree depth first in child order. Visibility is checked on each TextView itself
     * only, so the text of a visible TextView inside a hidden parent is still collected.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
