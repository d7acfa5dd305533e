/*
 * Covers creating and editing schedules through CreateOrEditScheduleActivity against the test
 * server. Each test builds screens with Robolectric, takes the intents they start from the shadow
 * activity and builds the next screen from them. The saving tests then tap the action-bar button
 * and wait for the form to finish before reading what the server stored. One test feeds the form
 * an all-day bean and checks the times shown after its switch is tapped. Another walks the
 * reminder page, whose checkbox rows are found by their visible text.
 */
package com.rallato.work.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * opened on a saved schedule for editing, "done" saves the change and hands the schedule back to the detail. The
 * reminder chosen on the form's reminder page is saved with the schedule; "no reminder" and the others exclude each other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class ScheduleFormTest {

    /**
     * Reads the title from the JSON body the server stored for the schedule.
     */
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
        // The add button only starts the form; the recorded intent is checked for its target and
        // then used to build the form.
        Intent open = shadowOf(schedules).getNextStartedActivity();
        assertEquals(CreateOrEditScheduleActivity.class.getName(), open.getComponent().getClassName());

        CreateOrEditScheduleActivity form = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.scheduleContent)).setText("项目周会");
        // The action bar's right-hand text acts as done. The saved schedule is looked up by owner
        // and title, because its id isn't known here.
        form.findViewById(R.id.tv_actionbar_right).performClick();

        assertTrue(WorkTestSupport.await(form::isFinishing));
        assertTrue(WorkEndpoints.schedules(WorkTestSupport.server()).values().stream()
                .anyMatch(s -> s.owner.equals(user.identifier) && "项目周会".equals(title(s))));
    }

    @Test
    public void editingASchedulesTitleSavesTheChange() throws Exception {
        WorkTestSupport.actAsNewUser("改日程");
        // a minute past the sandbox clock's start: a time of 0 is a schedule without a date, which the form can't save
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
        // The schedule is saved on the server first and then read back through
        // ScheduleDataSourceImpl, so the form gets the bean that data source produces.
        String id = WorkTestSupport.saveSchedule("评审会");
        AtomicReference<ScheduleBean> saved = new AtomicReference<>();
        new ScheduleDataSourceImpl().getScheduleDetail(id).subscribe(saved::set);
        assertTrue(WorkTestSupport.await(() -> saved.get() != null));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditScheduleActivity.class) // as the detail's edit action opens it
                .putExtra("ScheduleBean", saved.get()).putExtra("isUpdate", true);
        CreateOrEditScheduleActivity form = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, edit).setup().get();
        EditText content = form.findViewById(R.id.scheduleContent);
        // The form opened for update must start filled with the saved title.
        assertEquals("评审会", content.getText().toString());
        content.setText("评审会（改期）");
        form.findViewById(R.id.tv_actionbar_right).performClick();
        assertTrue(WorkTestSupport.await(form::isFinishing));
        // The record under the original id carries the new title, and the result intent hands the
        // edited bean back.
        assertEquals("评审会（改期）", title(WorkEndpoints.schedules(WorkTestSupport.server()).get(id)));
        assertEquals("评审会（改期）", ((ScheduleBean) shadowOf(form).getResultIntent().getSerializableExtra("ScheduleBean")).getTitle());
    }

    @Test
    public void switchingAllDayOffOnASavedAllDayScheduleKeepsItsWholeDay() throws Exception {
        WorkTestSupport.signIn(WorkTestSupport.actAsNewUser("全天")); // the bean names the signed-in user to remind
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Calendar months count from 0, so 4 is May. set leaves the milliseconds as they were,
        // which is why the times below are rounded down to the whole minute.
        day.set(2030, 4, 20, 0, 0, 0);
        ScheduleBean schedule = new ScheduleBean(); // as the detail hands a saved all-day schedule on
        schedule.setTitle("年会");
        schedule.setAllDay(1);
        schedule.setUrgency(1);
        schedule.setStartTime(String.valueOf(day.getTimeInMillis() / 60_000 * 60_000));
        // The end is start plus 23 × 60 + 59 = 1439 minutes, so the span runs from 00:00 to 23:59
        // on the same day.
        schedule.setEndTime(String.valueOf(day.getTimeInMillis() / 60_000 * 60_000 + (23 * 60 + 59) * 60_000L));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditScheduleActivity.class)
                .putExtra("ScheduleBean", schedule).putExtra("isUpdate", true);
        CreateOrEditScheduleActivity form = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, edit).setup().get();
        // Tapping the switch turns all-day off, and the shown begin and end must still span the
        // whole day in local time.
        form.findViewById(R.id.switch_btn).performClick();
        assertEquals("2030-05-20 00:00", ((TextView) form.findViewById(R.id.beginDay)).getText().toString());
        assertEquals("2030-05-20 23:59", ((TextView) form.findViewById(R.id.endDay)).getText().toString());
    }

    /** The row of [list] that shows [text], after laying the list out. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out so its rows exist, then returns the first row whose subtree shows
        // text, failing the test when none does.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * True when view, or any of its descendants, is a TextView whose characters equal text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Reads the checkbox with id cb_select inside the row that shows text.
     */
    private static boolean checked(RecyclerView list, String text) {
        return ((android.widget.CheckBox) row(list, text).findViewById(R.id.cb_select)).isChecked();
    }

    @Test
    public void theChosenReminderIsSavedWithTheScheduleAndNoReminderExcludesTheOthers() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("提醒人");
        WorkTestSupport.signIn(user);
        com.rallato.library.LibraryApplication.app = RuntimeEnvironment.getApplication();
        com.rallato.library.AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        WorkTestSupport.afterEarlierTaps();
        MoreScheduleActivity schedules = Robolectric.buildActivity(MoreScheduleActivity.class).setup().get();
        schedules.findViewById(R.id.btn_add_schedule).performClick();
        CreateOrEditScheduleActivity form = Robolectric.buildActivity(CreateOrEditScheduleActivity.class,
                shadowOf(schedules).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.scheduleContent)).setText("周报");
        form.findViewById(R.id.rl_notice).performClick();
        // The reminder row starts the picker for a result. The recorded request is kept so the
        // result can be fed back to the form.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(com.rallato.work.schedule.notice.ScheduleNoticeSelectActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picker is built from the form's recorded intent, so it receives whatever extras the
        // form passed in.
        android.app.Activity notices = Robolectric.buildActivity(com.rallato.work.schedule.notice.ScheduleNoticeSelectActivity.class, pick.intent).setup().visible().get();
        RecyclerView list = notices.findViewById(R.id.list_rv);
        assertTrue(checked(list, "日程开始时")); // a new schedule's default
        row(list, "不提醒").performClick();
        // Idling the main looper runs the work posted by the click, so the checkboxes read next
        // reflect the new choice.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Picking 不提醒 clears the default 日程开始时, and picking 提前15分钟 then clears 不提醒.
        assertTrue(!checked(list, "日程开始时"));
        row(list, "提前15分钟").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!checked(list, "不提醒"));
        notices.findViewById(R.id.tv_actionbar_right).performClick(); // done
        // The result is delivered with no data intent, so the 提前15分钟 label asserted next can't
        // come from the result's extras.
        shadowOf(form).receiveResult(pick.intent, android.app.Activity.RESULT_OK, null);
        assertEquals("提前15分钟", ((TextView) form.findViewById(R.id.notice_tv)).getText().toString());

        form.findViewById(R.id.tv_actionbar_right).performClick();
        assertTrue(WorkTestSupport.await(form::isFinishing));
        // The user owns only this schedule, so the first match is the one just saved.
        WorkEndpoints.Schedule saved = WorkEndpoints.schedules(WorkTestSupport.server()).values().stream()
                .filter(s -> s.owner.equals(user.identifier)).findFirst().get();
        // The 提前15分钟 choice is stored as the JSON array [15] under remindTimeList.
        assertEquals("[15]", saved.body.get("remindTimeList").toString());
    }
}
