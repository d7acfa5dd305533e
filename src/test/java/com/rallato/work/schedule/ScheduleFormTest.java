package com.rallato.work.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;
import com.rallato.work.schedule.bean.ScheduleBean;
import com.rallato.work.schedule.persenter.ScheduleDataSourceImpl;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The schedule form: "add" on the schedules screen opens it empty and "done" saves the typed schedule for the user;
 * opened on a saved schedule for editing, "done" saves the change and hands the schedule back to the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class ScheduleFormTest {

    private static String title(WorkEndpoints.Schedule schedule) {
        return schedule.body.get("title").getAsString();
    }

    @Test
    public void addOnTheSchedulesScreenSavesTheTypedSchedule() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("新建日程");
        WorkTestSupport.signIn(user);
        com.rallato.library.LibraryApplication.app = RuntimeEnvironment.getApplication(); // as the start sets them (the month's list and title read them)
        com.rallato.library.AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MoreScheduleActivity schedules = Robolectric.buildActivity(MoreScheduleActivity.class).setup().get();
        schedules.findViewById(R.id.btn_add_schedule).performClick();
        Intent open = shadowOf(schedules).getNextStartedActivity();
        assertEquals(CreateOrEditScheduleActivity.class.getName(), open.getComponent().getClassName());

        CreateOrEditScheduleActivity form = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.scheduleContent)).setText("项目周会");
        form.findViewById(R.id.tv_actionbar_right).performClick();

        assertTrue(WorkTestSupport.await(form::isFinishing));
        assertTrue(WorkEndpoints.schedules(WorkTestSupport.server()).values().stream()
                .anyMatch(s -> s.owner.equals(user.identifier) && "项目周会".equals(title(s))));
    }

    @Test
    public void editingASchedulesTitleSavesTheChange() throws Exception {
        WorkTestSupport.actAsNewUser("改日程");
        String id = WorkTestSupport.saveSchedule("评审会");
        AtomicReference<ScheduleBean> saved = new AtomicReference<>();
        new ScheduleDataSourceImpl().getScheduleDetail(id).subscribe(saved::set);
        assertTrue(WorkTestSupport.await(() -> saved.get() != null));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditScheduleActivity.class) // as the detail's edit action opens it
                .putExtra("ScheduleBean", saved.get()).putExtra("isUpdate", true);
        CreateOrEditScheduleActivity form = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, edit).setup().get();
        EditText content = form.findViewById(R.id.scheduleContent);
        assertEquals("评审会", content.getText().toString());
        content.setText("评审会（改期）");
        form.findViewById(R.id.tv_actionbar_right).performClick();
        assertTrue(WorkTestSupport.await(form::isFinishing));
        assertEquals("评审会（改期）", title(WorkEndpoints.schedules(WorkTestSupport.server()).get(id)));
        assertEquals("评审会（改期）", ((ScheduleBean) shadowOf(form).getResultIntent().getSerializableExtra("ScheduleBean")).getTitle());
    }
}
