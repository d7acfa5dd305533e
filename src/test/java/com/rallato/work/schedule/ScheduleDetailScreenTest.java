package com.rallato.work.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.work.R;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.WorkTestSupport;
import com.rallato.work.schedule.bean.ScheduleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The schedule detail screen shows a user's schedule fetched from the backend by its id; its delete button asks in a
 * tip, whose action deletes the schedule and closes the screen. Its title bar's 编辑, in a colour other than the bar's,
 * opens the schedule's edit.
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

    @Test
    public void editInTheTitleBarReadsOnTheBarAndOpensTheScheduleToEdit() throws Exception {
        WorkTestSupport.signIn(WorkTestSupport.actAsNewUser("编辑人")); // the bean names the signed-in user to remind
        ScheduleBean schedule = new ScheduleBean(); // as the workbench's list hands it on
        schedule.setTitle("例会");
        schedule.setUrgency(2);
        long start = java.time.Instant.now().toEpochMilli() + 3600_000L; // the screen offers 编辑 till the end, by the wall clock
        schedule.setStartTime(String.valueOf(start));
        schedule.setEndTime(String.valueOf(start + 3600_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("ScheduleBean", schedule);
        ScheduleDetailActivity screen = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();

        TemplateTitleView bar = screen.findViewById(R.id.top_title);
        TextView edit = bar.getMoreTextView();
        assertEquals(screen.getString(R.string.schedule_detail_action_right_tv_str), edit.getText().toString());
        int barColour = ((ColorDrawable) bar.findViewById(R.id.common_title_item_rly).getBackground()).getColor();
        assertNotEquals(barColour, edit.getCurrentTextColor());
        edit.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateOrEditScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isUpdate", false));
    }
}
