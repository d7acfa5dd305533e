/*
 * Robolectric tests that drive the home screen's workbench tab against the stub server in
 * WorkTestSupport. Each test signs a user in, builds HomeActivity on the workbench position and
 * waits for the app grid's RecyclerView to show a row by its text. It then taps the row and checks
 * the intent that the tap records. Two helpers find rows: row lays the list out at a fixed size so
 * its children exist, and shows searches a view tree for an exact text. Some tests then build the
 * started schedules screen, or its form, from the recorded intent.
 */
package com.rallato.clientapp.fragments.workbenchfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.x5webview.ContractApproveWebViewActivity;
import com.rallato.stub.server.Accounts;
import com.rallato.clientapp.qzd.appeditor.AppManageActivity;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.work.WorkTestSupport;
import com.rallato.work.attendance.AttendanceCardActivity;
import com.rallato.work.schedule.MoreScheduleActivity;
import com.rallato.work.schedule.ScheduleDetailActivity;
import com.rallato.work.schedule.bean.ScheduleBean;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The workbench tab of the home screen lists the company's office apps from the backend; an app opens its screen: the
 * schedules (the month's, today's listed, a schedule opens its detail), the contract approval pages, the punch screen
 * (a user whom the company's attendance group holds); the user's own apps come in their order, then "all" (the app manager);
 * a user of no company yet has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.fragments.workbenchfragment") // a sandbox of its own: its session and app client stay here
public class WorkbenchTabTest {

    /**
     * Returns the first attached child whose subtree shows the text, or null. Rows that are not
     * laid out are not children, so a list whose data has not arrived, or a row past the 1080x1920
     * area, both give null. Callers therefore poll it through WorkTestSupport.await.
     */
    private static View row(RecyclerView list, String text) {
        // Exact specs force a real measure and layout pass even when the window has not sized the
        // list, so the RecyclerView binds and attaches the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Children are scanned in attached order, so with duplicate texts the earliest row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text is exactly the given string.
     * contentEquals compares the characters of any CharSequence, styled or plain, so "考勤打卡"
     * matches only "考勤打卡" and never "考勤".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // A container matches as soon as any descendant does, so a tile of an icon and a label is
        // found by its label.
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The home screen on the workbench tab of a new user in a company of their own. */
    private static HomeActivity openWorkbench(String name) throws Exception {
        // The account, the sign-in and the afterEarlierTaps step all run before the activity is
        // built, so its first load sees this user.
        Accounts.Account user = WorkTestSupport.actAsNewUser(name);
        WorkTestSupport.signIn(user);
        WorkTestSupport.afterEarlierTaps();
        // The "position" extra selects the tab, setup runs create, start and resume, and visible
        // attaches the window so the list can be laid out.
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("position", HomeActivity.TAB_WORKBENCH)).setup().visible().get();
    }

    private static RecyclerView apps(HomeActivity home) {
        // The home screen tags each tab's fragment "home_tab_" plus its index. The instanceof
        // check both names the failure and guards the following getView.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_WORKBENCH);
        assertTrue(tab instanceof WorkBenchFragment);
        return tab.getView().findViewById(R.id.oaRv);
    }

    @Test
    public void theWorkbenchListsTheCompanysAppsAndTheScheduleAppOpensTheSchedules() throws Exception {
        HomeActivity home = openWorkbench("工作台");
        RecyclerView apps = apps(home);
        // Only the first row is awaited, because the grid fills from one backend answer and the
        // rest arrive with it.
        assertTrue(WorkTestSupport.await(() -> row(apps, "日程") != null)); // the company's office apps
        assertNotNull(row(apps, "考勤打卡"));
        assertNotNull(row(apps, "服务申请"));

        row(apps, "日程").performClick();
        // The tap does not start the screen under Robolectric: the intent is only recorded, and
        // this reads it back.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreScheduleActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A pager (FragmentPagerAdapter) marks its first page visible before it adds it: the workbench comes up, no crash. */
    @Test
    public void aPagerShowingTheWorkbenchBeforeAddingItAddsIt() throws Exception {
        HomeActivity home = openWorkbench("翻页");
        // FragmentPagerAdapter adds its pages into the pager's container by view id, so the
        // hand-built pager is given a generated one before the adapter is set.
        android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(home);
        pager.setId(View.generateViewId());
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(pager);
        WorkBenchFragment page = new WorkBenchFragment();
        pager.setAdapter(new android.support.v4.app.FragmentPagerAdapter(home.getSupportFragmentManager()) {
            // A single instance for a count of one, so the assertion below looks at the very
            // fragment the pager populated.
            @Override public Fragment getItem(int position) { return page; }
            @Override public int getCount() { return 1; }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); // populates: visible, then added
        // Both must hold: the early visible hint may not prevent the later add.
        assertTrue(page.isAdded() && page.getUserVisibleHint());
    }

    @Test
    public void aUserOfNoCompanyYetHasNoOfficeApps() throws Exception {
        // The account is made directly on the stub server rather than through actAsNewUser, so
        // this user has no company, and the activity is built here without openWorkbench.
        WorkTestSupport.signIn(Accounts.of(WorkTestSupport.server()).add("13655501234", "", "新注册", null, null)); // as the registration makes one
        WorkTestSupport.afterEarlierTaps();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("position", HomeActivity.TAB_WORKBENCH)).setup().visible().get();
        RecyclerView apps = apps(home);
        assertTrue(WorkTestSupport.await(() -> apps.getVisibility() == View.GONE)); // an answer of no apps (an error leaves the grid)
    }

    @Test
    public void theSchedulesScreenListsTodaysScheduleAndOpensItsDetail() throws Exception {
        WorkTestSupport.awayFromMidnight(); // today's schedule is listed on today
        HomeActivity home = openWorkbench("日程表");
        // Saved before the schedules screen opens, so the month's read already includes it. The
        // returned id is checked on the detail intent below.
        String id = WorkTestSupport.saveSchedule("晨会");
        RecyclerView apps = apps(home);
        assertTrue(WorkTestSupport.await(() -> row(apps, "日程") != null));
        row(apps, "日程").performClick();
        com.rallato.library.LibraryApplication.app = home.getApplication(); // as the start sets them (the month's list and title read them)
        com.rallato.library.AppContextHolder.appContext = home.getApplication();
        // Built from the recorded intent, so the screen gets exactly the extras the workbench put
        // on it.
        MoreScheduleActivity schedules = Robolectric.buildActivity(MoreScheduleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();

        RecyclerView list = schedules.findViewById(com.rallato.work.R.id.recycler_view);
        assertTrue(WorkTestSupport.await(() -> row(list, "晨会") != null)); // the month's schedules, today's listed
        // rlNoTask is the empty-month placeholder. Seeing it gone confirms that the list, not the
        // placeholder, is shown.
        assertEquals(View.GONE, schedules.findViewById(com.rallato.work.R.id.rlNoTask).getVisibility());
        row(list, "晨会").performClick();
        Intent detail = shadowOf(schedules).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped schedule as a serialized ScheduleBean. Its id must
        // be the one saved above, not merely a row with the same text.
        assertEquals(id, ((ScheduleBean) detail.getSerializableExtra("ScheduleBean")).getScheduleId());
    }

    @Test
    public void aScheduleSavedOnTheFormIsListedOnTheSchedulesScreen() throws Exception {
        WorkTestSupport.awayFromMidnight(); // the new schedule (from this minute) is listed on today
        HomeActivity home = openWorkbench("新日程");
        RecyclerView apps = apps(home);
        assertTrue(WorkTestSupport.await(() -> row(apps, "日程") != null));
        row(apps, "日程").performClick();
        com.rallato.library.LibraryApplication.app = home.getApplication();
        com.rallato.library.AppContextHolder.appContext = home.getApplication();
        // The controller is kept so that the screen can be paused and resumed after the form
        // closes.
        org.robolectric.android.controller.ActivityController<MoreScheduleActivity> screen =
                Robolectric.buildActivity(MoreScheduleActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible();
        MoreScheduleActivity schedules = screen.get();
        schedules.findViewById(com.rallato.work.R.id.btn_add_schedule).performClick();
        // The form is set up but not made visible. Only its fields and action-bar button are used.
        com.rallato.work.schedule.CreateOrEditScheduleActivity form = Robolectric.buildActivity(
                com.rallato.work.schedule.CreateOrEditScheduleActivity.class, shadowOf(schedules).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) form.findViewById(com.rallato.work.R.id.scheduleContent)).setText("客户回访");
        form.findViewById(com.rallato.work.R.id.tv_actionbar_right).performClick(); // posts the schedule with its reminders
        // Saving is asynchronous, so the test polls until the form finishes itself, which happens
        // only after the post.
        assertTrue(WorkTestSupport.await(form::isFinishing));

        screen.pause().resume(); // back on the schedules screen: the month is read again
        RecyclerView list = schedules.findViewById(com.rallato.work.R.id.recycler_view);
        assertTrue(WorkTestSupport.await(() -> row(list, "客户回访") != null));
    }

    @Test
    public void theContractApprovalAppOpensTheContractApprovalPage() throws Exception {
        HomeActivity home = openWorkbench("合同审批人");
        RecyclerView apps = apps(home);
        assertTrue(WorkTestSupport.await(() -> row(apps, "合同审批") != null));
        row(apps, "合同审批").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ContractApproveWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(22, open.getIntExtra("type", 0)); // the contract list (BaseWebViewTest loads it)
    }

    @Test
    public void theAttendanceAppOfAUserInTheGroupOpensThePunchScreen() throws Exception {
        HomeActivity home = openWorkbench("打卡人");
        // Set after the home screen is built but before the tap, since the attendance entry is
        // judged when it is tapped.
        com.rallato.greendao.login.UserPermissionBean master = new com.rallato.greendao.login.UserPermissionBean();
        master.setSuperAdmin(true); // as the login's answer gives it the company's creator
        IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo().setUserPermissionModel(master);
        RecyclerView apps = apps(home);
        assertTrue(WorkTestSupport.await(() -> row(apps, "考勤打卡") != null));
        row(apps, "考勤打卡").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AttendanceCardActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theUsersOwnAppsComeInTheirOrderAndAllOpensTheAppManager() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("排应用");
        // The stub server keeps each user's own app list in a shared map, created empty when
        // absent. It must be filled before sign-in so the first load returns it.
        java.util.Map<String, java.util.List<String>> own = WorkTestSupport.server().shared("work.ownApps", java.util.HashMap::new);
        // Keys are company id and user identifier joined by a colon. The list order, schedules
        // then attendance, is the order the grid must show.
        own.put(user.companyId + ":" + user.identifier, java.util.Arrays.asList("scheduleManagement", "attendance")); // as the app manager saved them
        WorkTestSupport.signIn(user);
        WorkTestSupport.afterEarlierTaps();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("position", HomeActivity.TAB_WORKBENCH)).setup().visible().get();
        RecyclerView apps = apps(home);
        assertTrue(WorkTestSupport.await(() -> row(apps, "全部") != null));
        // Two own apps plus the trailing "全部" entry make three rows, so no other company app is
        // listed.
        assertEquals(3, apps.getChildCount());
        // Checked by position, not just presence, so a reordered grid fails.
        assertTrue(shows(apps.getChildAt(0), "日程") && shows(apps.getChildAt(1), "考勤打卡"));
        row(apps, "全部").performClick();
        assertEquals(AppManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
