package com.rallato.work.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rallato.work.R;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.WorkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The schedule detail screen shows a user's schedule fetched from the backend by its id; its delete button asks in a
 * tip, whose action deletes the schedule and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class ScheduleDetailScreenTest {

    /** The detail screen of the schedule [id], once it shows [title]. */
    private static ScheduleDetailActivity open(String id, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("scheduleId", id);
        ScheduleDetailActivity screen = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        TextView shown = screen.findViewById(R.id.scheduleContent);
        assertTrue(WorkTestSupport.await(() -> title.equals(shown.getText().toString())));
        return screen;
    }

    @Test
    public void showsTheScheduleOfTheGivenId() throws Exception {
        WorkTestSupport.actAsNewUser("详情");
        open(WorkTestSupport.saveSchedule("评审会"), "评审会");
    }

    @Test
    public void deleteOnTheDetailRemovesTheScheduleOnceTheTipConfirms() throws Exception {
        WorkTestSupport.actAsNewUser("删除人");
        String id = WorkTestSupport.saveSchedule("周会");
        ScheduleDetailActivity screen = open(id, "周会");

        screen.findViewById(R.id.btnDelete).performClick();
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.ok); // the tip's action
        assertEquals(screen.getString(R.string.delete), delete.getText().toString());
        delete.performClick();
        assertTrue(WorkTestSupport.await(screen::isFinishing));
        assertFalse(WorkEndpoints.schedules(WorkTestSupport.server()).containsKey(id));
    }
}
