package com.rallato.clientapp.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.me.feedback.FeedbackActivity;
import com.rallato.clientapp.me.format.MeRouterHelper;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the start: a logged-in user opens the me tab's feedback entry, writes a feedback and sends it
 * to the backend stand-in; the feedback history then lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class FeedbackTest {

    @Test
    public void feedbackSentFromTheMeTabIsListedInTheHistory() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, 0);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, // the services tab asks for them first
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView services = home.findViewById(com.rallato.service.me.R.id.rlv_me_p_home_service_list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // taps that close together count as one
        services.getChildAt(services.getChildCount() - 1).performClick(); // the last entry: feedback
        Activity form = Robolectric.buildActivity(FeedbackActivity.class, next(home)).setup().get();
        String text = "考勤打卡页面打不开 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.edt_me_feedback_content_input)).setText(text);
        form.findViewById(R.id.btn_me_feedback_submit).performClick();
        for (int i = 0; i < 300 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the form stayed open", form.isFinishing());

        MeRouterHelper.Companion.openFeedbackHistory(home);
        Activity history = Robolectric.buildActivity(FeedbackActivity.class, next(home)).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_me_feedback_history);
        AtomicReference<Object> row = new AtomicReference<>();
        for (int i = 0; i < 300 && row.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getChildCount() > 0) row.set(list.getChildAt(0));
        }
        assertNotNull("the history is empty", row.get());
        String shown = ((TextView) ((android.view.View) row.get()).findViewById(R.id.tv_feedback_history_content)).getText().toString();
        assertTrue(shown, shown.contains(text));
    }

    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
