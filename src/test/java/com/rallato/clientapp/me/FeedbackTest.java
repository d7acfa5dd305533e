package com.rallato.clientapp.me;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.me.feedback.FeedbackActivity;
import com.rallato.clientapp.me.format.MeRouterHelper;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        MeTestSupport.demoUserLoggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, // the services tab asks for them first
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);

        HomeActivity home = MeTestSupport.meTab();
        RecyclerView services = home.findViewById(com.rallato.service.me.R.id.rlv_me_p_home_service_list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // taps that close together count as one
        services.getChildAt(services.getChildCount() - 1).performClick(); // the last entry: feedback
        Activity form = Robolectric.buildActivity(FeedbackActivity.class, MeTestSupport.next(home, FeedbackActivity.class)).setup().get();
        String text = "考勤打卡页面打不开 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.edt_me_feedback_content_input)).setText(text);
        form.findViewById(R.id.btn_me_feedback_submit).performClick();
        MeTestSupport.await(form::isFinishing);
        assertTrue("the form stayed open", form.isFinishing());

        MeRouterHelper.Companion.openFeedbackHistory(home);
        Activity history = Robolectric.buildActivity(FeedbackActivity.class, MeTestSupport.next(home, FeedbackActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_me_feedback_history);
        MeTestSupport.await(() -> list.getChildCount() > 0);
        assertTrue("the history is empty", list.getChildCount() > 0);
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.tv_feedback_history_content)).getText().toString();
        assertTrue(shown, shown.contains(text));
    }
}
