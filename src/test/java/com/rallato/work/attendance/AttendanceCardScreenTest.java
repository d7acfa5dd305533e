/*
 * Runs the attendance screen end to end against the shared test backend. Each case creates a new
 * signed-in user and seeds the backend's punches, attendance group or ungrouped list. It then taps
 * cards, the range screen or the tip screen, and checks both the shown text and what the backend
 * recorded. openPunchTab does the shared setup for the punch cases, and openTab opens the apply or
 * count tab. card, text, rangeText, row and shows lay the lists out and search their rows. Every
 * wait goes through WorkTestSupport.await, which pumps the main looper.
 */
package com.rallato.work.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduStandIn;
import com.baidu.mapapi.model.LatLng;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Punching in from the attendance screen: inside the group's range a tap records the punch, which the rules judge
 * late after the shift start; outside the range, with no outside punching allowed, a tap records nothing, and where
 * the group allows it, the punch is recorded as an outside one. The card's range link opens the range screen, whose
 * punch goes back to the card; outside the range, where the group allows no outside punch, it offers an application
 * (the group's processes) in its place. A user whom no group holds is sent to the tip screen, which notices the managers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.work.attendance") // a sandbox of its own: its clicks pass ClickUtils' app-wide throttle; the login session (an approval page's token) reads AppApplication's context
public class AttendanceCardScreenTest {
    private static final LatLng OFFICE = new LatLng(39.9087, 116.3975);

    /**
     * Opens the punch tab as [name], standing at [where], in a group whose shift started at midnight (and ends at
     * 23:59); a user who [punchedIn] punched in today at 00:00.
     */
    private static RecyclerView openPunchTab(String name, LatLng where, int outsidePunch, boolean punchedIn, Map<String, Object>... moreAddresses) throws Exception {
        // the shift below is the whole day on the wall clock: in its first and last minutes a punch falls on its edges
        WorkTestSupport.awayFromMidnight();
        // Each call makes a fresh user in a fresh company, so the punches and group seeded here
        // belong to no other case's user.
        Accounts.Account user = WorkTestSupport.actAsNewUser(name);
        WorkTestSupport.signIn(user);
        // The seeded morning punch is type 0 at midnight with result 1 and no minutes, which the
        // punch-out case expects card 0 to show as normal.
        if (punchedIn) WorkEndpoints.punches(WorkTestSupport.server()).add(punch(user, 0, java.time.LocalTime.MIDNIGHT, 1, 0));
        // The company's default group is edited in place before being stored for the company
        // below; outsidePunch becomes its outsidePunchCard flag.
        Map<String, Object> group = WorkEndpoints.defaultGroup(user.companyId);
        group.put("outsidePunchCard", outsidePunch);
        ((java.util.List<Object>) group.get("address")).addAll(java.util.Arrays.asList(moreAddresses));
        @SuppressWarnings("unchecked") Map<String, Object> shift = (Map<String, Object>) group.get("shift");
        // A shift from 00:00 to 23:59 with every late threshold at zero makes any punch-in after
        // midnight late and any punch-out before 23:59 early, which the cases below assert.
        shift.put("firstStart", "00:00");
        shift.put("firstEnd", "23:59");
        shift.put("allowLate", 0);
        shift.put("seriousLate", 0);
        shift.put("absentLate", 0);
        WorkEndpoints.attendanceGroups(WorkTestSupport.server()).put(user.companyId, group);
        com.rallato.library.LibraryApplication.app = RuntimeEnvironment.getApplication(); // as the start sets it (the title reads it)
        // The point passed in decides inside or outside the range. The cases use 39.9088, 116.3976
        // for inside and 40.0, 116.5 for outside, as their range lines confirm.
        BaiduStandIn.setLocation(where, "北京市", "北京市", "131", "东城区", "东长安街");
        // Grants the location permissions on the application, so the screen's permission checks
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);

        // the system's sticky connectivity broadcast (the device on its mobile network), which the screen hears on start
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Clears ClickUtils' last tap before the screen is built, so the first card tap of this
        // case is not dropped as too soon after another case's tap.
        WorkTestSupport.afterEarlierTaps();
        AttendanceCardActivity screen = Robolectric.buildActivity(AttendanceCardActivity.class, new Intent()).setup().visible().get();
        RecyclerView cards = screen.findViewById(R.id.recycler_view);
        // The range line is filled and no longer shows the no-location text only once a location
        // has reached the card, so after this wait the card knows whether it is inside the range.
        assertTrue(WorkTestSupport.await(() -> rangeText(cards).length() > 0 && !rangeText(cards).contains("未获取到定位")));
        return cards;
    }

    private static View firstCard(RecyclerView cards) {
        return card(cards, 0);
    }

    /**
     * Measures at an exact 1080x1920 and lays out before every lookup, so the children reflect the
     * adapter's current data. It returns null past the last child, which is what ends rangeText's
     * loop.
     */
    private static View card(RecyclerView cards, int index) {
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        return cards.getChildCount() <= index ? null : cards.getChildAt(index);
    }

    private static String text(RecyclerView cards, int id) {
        return text(cards, 0, id);
    }

    private static String text(RecyclerView cards, int index, int id) {
        View card = card(cards, index);
        // A missing card gives an empty string rather than null, so await conditions can call
        // equals or startsWith on it while the list is still loading.
        return card == null ? "" : ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The range line of the card open for punching. */
    private static String rangeText(RecyclerView cards) {
        // Returns the text of the first card whose range line is visible, laying the list out
        // again on each step through card; with no such card the result is empty.
        for (int i = 0; card(cards, i) != null; i++) {
            if (card(cards, i).findViewById(R.id.attendance_range_tv).getVisibility() == View.VISIBLE) return text(cards, i, R.id.attendance_range_tv);
        }
        return "";
    }

    /** A punch of [user] today, as the backend records one. */
    private static WorkEndpoints.Punch punch(Accounts.Account user, int type, java.time.LocalTime time, int result, int minutes) {
        WorkEndpoints.Punch punch = new WorkEndpoints.Punch();
        punch.identifier = user.identifier;
        punch.companyId = user.companyId;
        // The punch is dated by LocalDate.now(), so it falls on the screen's "today" only when the
        // case runs away from midnight.
        punch.date = java.time.LocalDate.now().toString();
        punch.type = type;
        punch.time = time;
        punch.result = result;
        punch.minutes = minutes;
        punch.request = new java.util.HashMap<>();
        return punch;
    }

    @Test
    public void insideTheRangeAPunchAfterTheShiftStartIsRecordedLate() throws Exception {
        // Because the shift starts at 00:00 with no allowance, the card labels its button as a
        // late punch before any tap.
        RecyclerView cards = openPunchTab("打卡人", new LatLng(39.9088, 116.3976), 0, false);
        assertTrue(rangeText(cards), rangeText(cards).startsWith("已进入考勤范围"));
        assertEquals("迟到打卡", text(cards, R.id.hit_card_type_tv));

        // The tap sends the punch. The card's tip changes to late only after the backend answers,
        // hence the wait.
        firstCard(cards).findViewById(R.id.hit_card_lly).performClick();
        assertTrue(WorkTestSupport.await(() -> "迟到".equals(text(cards, R.id.hit_card_tip1_tv))));
        // The newest punch in the backend's list is this case's. Type 0 is the punch-in, 2 is the
        // result the backend stores for this late punch, and the request carries the address name
        // "公司".
        WorkEndpoints.Punch punch = WorkEndpoints.punches(WorkTestSupport.server()).get(WorkEndpoints.punches(WorkTestSupport.server()).size() - 1);
        assertEquals(0, punch.type);
        assertEquals(2, punch.result);
        assertEquals("公司", punch.request.get("address"));
    }

    @Test
    public void insideTheRangeAPunchOutBeforeTheShiftEndIsRecordedEarly() throws Exception {
        // punchedIn seeds a midnight punch-in, so card 0 holds that punch and card 1 is the open
        // punch-out.
        RecyclerView cards = openPunchTab("下班人", new LatLng(39.9088, 116.3976), 0, true);
        assertTrue(rangeText(cards), rangeText(cards).startsWith("已进入考勤范围"));
        assertEquals("正常", text(cards, 0, R.id.hit_card_tip1_tv)); // the morning's punch
        assertEquals("下班打卡", text(cards, 1, R.id.hit_card_type_tv));

        card(cards, 1).findViewById(R.id.hit_card_lly).performClick();
        assertTrue(WorkTestSupport.await(() -> "早退".equals(text(cards, 1, R.id.hit_card_tip1_tv))));
        WorkEndpoints.Punch punch = WorkEndpoints.punches(WorkTestSupport.server()).get(WorkEndpoints.punches(WorkTestSupport.server()).size() - 1);
        assertEquals(1, punch.type);
        // Type 1 marks the punch-out, and 5 is the result the backend stores for this early one.
        assertEquals(5, punch.result);
    }

    @Test
    public void outsideTheRangeWithoutOutsidePunchingNothingIsRecorded() throws Exception {
        RecyclerView cards = openPunchTab("外勤人", new LatLng(40.0, 116.5), 0, false);
        assertTrue(rangeText(cards), rangeText(cards).startsWith("当前不在考勤范围内"));
        assertEquals("外勤打卡", text(cards, R.id.hit_card_type_tv));
        // The count is taken before the tap, so the check below compares against this case's
        // starting size rather than a fixed number shared with earlier cases.
        int before = WorkEndpoints.punches(WorkTestSupport.server()).size();

        firstCard(cards).findViewById(R.id.hit_card_lly).performClick();
        for (int i = 0; i < 20; i++) WorkTestSupport.await(() -> true); // the request, if one were sent
        assertEquals(before, WorkEndpoints.punches(WorkTestSupport.server()).size());
    }

    @Test
    public void outsideTheRangeWhereTheGroupAllowsItThePunchIsRecordedAsOutside() throws Exception {
        RecyclerView cards = openPunchTab("出差人", new LatLng(40.0, 116.5), 1, false);
        assertTrue(rangeText(cards), rangeText(cards).startsWith("当前不在考勤范围内"));
        assertEquals("外勤打卡", text(cards, R.id.hit_card_type_tv));

        firstCard(cards).findViewById(R.id.hit_card_lly).performClick();
        // The test expects the recorded punch-in to keep type 0, with outside 1 and validateType 0
        // in its request.
        assertTrue(WorkTestSupport.await(() -> "外勤".equals(text(cards, R.id.hit_card_tip1_tv))));
        WorkEndpoints.Punch punch = WorkEndpoints.punches(WorkTestSupport.server()).get(WorkEndpoints.punches(WorkTestSupport.server()).size() - 1);
        assertEquals(0, punch.type);
        assertEquals(1, ((Number) punch.request.get("outside")).intValue());
        assertEquals(0, ((Number) punch.request.get("validateType")).intValue());
    }

    @Test
    public void theRangeScreenPunchesAndHandsThePunchBackToTheCard() throws Exception {
        RecyclerView cards = openPunchTab("定位人", new LatLng(39.9088, 116.3976), 0, false);
        AttendanceCardActivity screen = (AttendanceCardActivity) cards.getContext();
        // The range line starts the range screen for a result. Robolectric records that intent,
        // which is then read back to build the screen by hand.
        firstCard(cards).findViewById(R.id.attendance_range_tv).performClick(); // its "去重新定位" link
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AttendanceLocationActivity.class.getName(), open.intent.getComponent().getClassName());
        AttendanceLocationActivity location = Robolectric.buildActivity(AttendanceLocationActivity.class, open.intent).setup().visible().get();
        TextView punch = location.findViewById(R.id.sub_card_tv);
        assertTrue(WorkTestSupport.await(() -> punch.getText().toString().startsWith("迟到打卡")));

        punch.performClick();
        // The range screen finishes itself after a successful punch, so isFinishing marks that the
        // request went through.
        assertTrue(WorkTestSupport.await(location::isFinishing));
        WorkEndpoints.Punch recorded = WorkEndpoints.punches(WorkTestSupport.server()).get(WorkEndpoints.punches(WorkTestSupport.server()).size() - 1);
        assertEquals(2, recorded.result);
        // Delivers the range screen's result intent to the card screen under request code 1002, as
        // the system would after the finish; the card then shows late.
        shadowOf(screen).receiveResult(open.intent, 1002, shadowOf(location).getResultIntent());
        assertTrue(WorkTestSupport.await(() -> "迟到".equals(text(cards, R.id.hit_card_tip1_tv))));
    }

    @Test
    public void anAddressNotYetPlacedOnTheMapLeavesTheRangeScreenWorking() throws Exception {
        // An address with empty latitude and longitude, copied into a LinkedHashMap because Map.of
        // returns an immutable map.
        Map<String, Object> unplaced = new java.util.LinkedHashMap<>(Map.of("id", "2", "addressName", "新址", "address", "新址", "latitude", "", "longitude", ""));
        RecyclerView cards = openPunchTab("新址人", new LatLng(39.9088, 116.3976), 0, false, unplaced);
        firstCard(cards).findViewById(R.id.attendance_range_tv).performClick();
        Intent open = shadowOf((AttendanceCardActivity) cards.getContext()).getNextStartedActivityForResult().intent;
        AttendanceLocationActivity location = Robolectric.buildActivity(AttendanceLocationActivity.class, open).setup().visible().get(); // takes its first fix
        location.findViewById(R.id.sub_card_tv).performClick();
        // The range screen finishing after the tap shows that the unplaced address did not stop
        // the punch.
        assertTrue(WorkTestSupport.await(location::isFinishing));
    }

    @Test
    public void aUserWhomNoGroupHoldsIsSentToTheTipThatNoticesTheManagers() throws Exception {
        // openPunchTab is not used here: this user has no group, so no location, permissions or
        // tap reset are needed before the screen opens.
        Accounts.Account user = WorkTestSupport.actAsNewUser("无组人");
        WorkTestSupport.signIn(user);
        // The backend lists ungrouped users as "companyId:identifier".
        WorkEndpoints.ungroupedUsers(WorkTestSupport.server()).add(user.companyId + ":" + user.identifier);
        com.rallato.library.LibraryApplication.app = RuntimeEnvironment.getApplication();
        AttendanceCardActivity screen = Robolectric.buildActivity(AttendanceCardActivity.class, new Intent()).setup().visible().get();
        // Instead of showing cards, the screen finishes itself and starts the tip screen.
        assertTrue(WorkTestSupport.await(screen::isFinishing));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AttendanceCardTipActivity.class.getName(), next.getComponent().getClassName());

        AttendanceCardTipActivity tip = Robolectric.buildActivity(AttendanceCardTipActivity.class, next).setup().visible().get();
        assertEquals(View.GONE, tip.findViewById(R.id.setting_tip_tv).getVisibility()); // no admin: no "set a group" tip
        // The tap throttle is reset just before the notice button, this case's only tap.
        WorkTestSupport.afterEarlierTaps();
        tip.findViewById(R.id.notice_manager_btn).performClick();
        java.util.List<String> requests = WorkEndpoints.adminRequests(WorkTestSupport.server());
        // The notice is matched by content: a request naming this company and saying that this
        // user has no attendance group.
        assertTrue(WorkTestSupport.await(() -> requests.stream().anyMatch(m -> m.contains(user.companyId) && m.contains("无组人 还没有考勤组"))));
    }

    @Test
    public void outsideTheRangeWithoutOutsidePunchingTheRangeScreenOffersAnApplication() throws Exception {
        RecyclerView cards = openPunchTab("外出人", new LatLng(40.0, 116.5), 0, false);
        com.rallato.clientapp.common.common.QzdRouterHelper.Companion.setRoute("/s_login/LoginOutProvide"); // as LoginInitializer at the start (the page's token)
        AttendanceCardActivity screen = (AttendanceCardActivity) cards.getContext();
        firstCard(cards).findViewById(R.id.attendance_range_tv).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        AttendanceLocationActivity location = Robolectric.buildActivity(AttendanceLocationActivity.class, open).setup().visible().get();
        // Counted after the range screen opens, so only the tap and the application path below
        // could change the size.
        int before = WorkEndpoints.punches(WorkTestSupport.server()).size();

        location.findViewById(R.id.sub_card_tv).performClick();
        // Outside the range with no outside punching allowed, the tap opens a tip dialog instead
        // of punching; its ok button offers to submit an application.
        TextView apply = ShadowDialog.getLatestDialog().findViewById(R.id.ok); // the tip's action
        assertEquals("提交申请", apply.getText().toString());
        apply.performClick();
        // The process menu loads from the backend, so the case waits for the outside-approval row
        // before tapping it.
        assertTrue(WorkTestSupport.await(() -> menuRow("外出审批") != null)); // the group's processes
        menuRow("外出审批").performClick();
        Intent page = shadowOf(location).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("approval/apply/") && page.getStringExtra("url").endsWith("/business"));
        // The whole application path leaves the backend's punch list unchanged.
        assertEquals(before, WorkEndpoints.punches(WorkTestSupport.server()).size());
    }

    /** The row showing [text] in the menu dialog shown last, or null. */
    private static View menuRow(String text) {
        // Only the latest dialog is searched. A missing dialog or rows container gives null, which
        // keeps await polling.
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup rows = menu == null ? null : menu.findViewById(R.id.menu_items_ll);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** Opens the attendance screen on a tab (1 apply, 2 count) as a new user who was late today by [late] minutes. */
    private static AttendanceCardActivity openTab(int tab, int late) throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("统计人");
        WorkTestSupport.signIn(user);
        // Seeds one punch-in at 9:late with result 2 and late minutes, so late must stay below 60.
        // openTab(1, 0) seeds it at 9:00 with zero minutes.
        WorkEndpoints.punches(WorkTestSupport.server()).add(punch(user, 0, java.time.LocalTime.of(9, late), 2, late));
        // The position extra chooses the tab the screen opens on.
        return Robolectric.buildActivity(AttendanceCardActivity.class, new Intent().putExtra("position", tab)).setup().visible().get();
    }

    /**
     * Lays the list out at full size, then returns the first row in which any text view contains
     * text, or null.
     */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth-first, using contains rather than equals so that a row matches
        // on part of its text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theCountTabShowsTheMonthsLatenessAndItsDays() throws Exception {
        WorkTestSupport.awayFromMidnight(); // today's day is listed under today's date
        AttendanceCardActivity screen = openTab(2, 25);
        RecyclerView list = screen.findViewById(R.id.attendance_count_rv);
        // The single late punch of 25 minutes shows in the month's late row as one time, 25
        // minutes in all.
        assertTrue(WorkTestSupport.await(() -> row(list, "1次, 共25分钟") != null));
        assertTrue(shows(list, "默认考勤组"));

        row(list, "1次, 共25分钟").performClick(); // the late row opens to its day, named with its weekday
        assertTrue(WorkTestSupport.await(() -> row(list, "上班迟到25分钟") != null));
        java.time.LocalDate today = java.time.LocalDate.now();
        // The expected label is today's ISO date followed by the weekday character. getValue runs
        // from 1 for Monday to 7 for Sunday, so minus one indexes the seven characters; a
        // Wednesday gives index 2, 三.
        assertTrue(shows(list, today + " (周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1) + ")"));
    }

    @Test
    public void theApplyTabListsTheApplicationKinds() throws Exception {
        AttendanceCardActivity screen = openTab(1, 0);
        RecyclerView list = screen.findViewById(R.id.attendance_apply_rv);
        assertTrue(WorkTestSupport.await(() -> row(list, "请假") != null)); // the attendance group's kinds
        // Checked only after the await above, when the list has already loaded.
        assertTrue(shows(list, "补卡"));
    }
}
