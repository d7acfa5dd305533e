/*
 * Drives the schedule presenter against the stub server's work endpoints through a recording view.
 * Each presenter call answers asynchronously, so every step first waits until the matching list in
 * the fake screen grows, then checks the server or the recorded bean. The steps depend on one
 * another: the id reported by the first save is the one read back and deleted.
 */
package com.rallato.work.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.WorkTestSupport;
import com.rallato.work.schedule.bean.DaySchedule;
import com.rallato.work.schedule.bean.ScheduleBean;
import com.rallato.work.schedule.persenter.ScheduleDataSourceImpl;
import com.rallato.work.schedule.persenter.SchedulePresenter;
import com.rallato.work.schedule.persenter.SchedulePresenterImpl;
import com.rallato.work.schedule.persenter.ScheduleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules as the create, detail and delete screens run them (their presenter and data source): a schedule is
 * saved for its user, read back by its id and deleted; one that ends before it starts is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class SchedulePresenterTest {

    /** The screens' side of the presenter. */
    private static final class Screen implements ScheduleView<SchedulePresenter> {
        /**
         * Each list records one view callback, in order of arrival; the test polls their sizes to
         * know that an asynchronous step has finished.
         */
        final List<String> saved = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();
        final List<ScheduleBean> shown = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        /**
         * Set through attachPresenter; the test reaches the presenter only through this field.
         */
        SchedulePresenter presenter;

        @Override public void attachPresenter(SchedulePresenter presenter) { this.presenter = presenter; }
        /**
         * Callbacks that the test does not check are left empty.
         */
        @Override public void showToast(String msg) { }
        @Override public boolean isContextReady() { return true; }
        @Override public void showDaySchedule(DaySchedule schedule) { }
        @Override public void showScheduleDetail(ScheduleBean schedule) { shown.add(schedule); }
        /**
         * Keeps only the message text, so the last step can count refusals.
         */
        @Override public void showError(ApiException error) { errors.add(error.getMsg()); }
        @Override public void onScheduleSaved(String scheduleId) { saved.add(scheduleId); }
        @Override public void onScheduleDeleted(String scheduleId) { deleted.add(scheduleId); }
        @Override public void showScheduleList(List<? extends DaySchedule> list) { }
    }

    private static ScheduleBean schedule(String title, long start, long end) {
        ScheduleBean s = new ScheduleBean();
        s.setTitle(title);
        // Times are passed as decimal strings of epoch milliseconds.
        s.setStartTime(String.valueOf(start));
        s.setEndTime(String.valueOf(end));
        s.setUrgency(1);
        return s;
    }

    @Test
    public void aScheduleIsSavedReadBackAndDeleted() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("日程");
        Screen screen = new Screen();
        // The new presenter is not kept in a variable; the calls below go through
        // screen.presenter, so they need this constructor to have called attachPresenter on the
        // screen.
        new SchedulePresenterImpl<>(screen, new ScheduleDataSourceImpl());
        // Rounds the clock down to a whole minute and adds one hour, so the schedule lies in the
        // future: 1,000,123,456 ms becomes 1,000,080,000 and then 1,003,680,000.
        long start = System.currentTimeMillis() / 60_000 * 60_000 + 3600_000L;

        screen.presenter.createSchedule(null, schedule("周会", start, start + 3600_000L));
        // Waits until exactly one save is reported; the id it carries is used by the read and
        // delete steps.
        assertTrue(WorkTestSupport.await(() -> screen.saved.size() == 1));
        String id = screen.saved.get(0);
        // The stored record's owner must be the account created above.
        assertEquals(user.identifier, WorkEndpoints.schedules(WorkTestSupport.server()).get(id).owner);

        screen.presenter.getScheduleDetail(null, id);
        assertTrue(WorkTestSupport.await(() -> screen.shown.size() == 1));
        assertEquals("周会", screen.shown.get(0).getTitle());

        screen.presenter.deleteSchedule(null, id);
        assertTrue(WorkTestSupport.await(() -> screen.deleted.size() == 1));
        // Once deletion is reported, the server no longer holds the id.
        assertTrue(WorkEndpoints.schedules(WorkTestSupport.server()).get(id) == null);

        // An end one minute before the start must be reported through showError.
        screen.presenter.createSchedule(null, schedule("倒序", start, start - 60_000L));
        assertTrue(WorkTestSupport.await(() -> screen.errors.size() == 1));
        // The refused schedule must not produce a second save callback.
        assertEquals(1, screen.saved.size());
    }
}
