package com.rallato.work.schedule;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The schedule detail screen shows a user's schedule fetched from the backend by its id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class ScheduleDetailScreenTest {

    @Test
    public void showsTheScheduleOfTheGivenId() throws Exception {
        WorkTestSupport.actAsNewUser("详情");
        String id = WorkTestSupport.saveSchedule("评审会");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("scheduleId", id);
        ScheduleDetailActivity screen = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.scheduleContent);
        assertTrue(WorkTestSupport.await(() -> "评审会".equals(title.getText().toString())));
    }
}
