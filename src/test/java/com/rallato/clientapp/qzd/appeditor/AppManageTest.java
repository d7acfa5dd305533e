package com.rallato.clientapp.qzd.appeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.stub.server.Accounts;
import com.rallato.work.WorkTestSupport;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app manager: in edit mode a tap on one of the user's own apps takes it out, a long press and a drag move it to
 * another place, and "done" saves the user's apps in their order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.qzd.appeditor") // a sandbox of its own: its session and app client stay here
public class AppManageTest {

    @Test
    public void takingAnAppOutInEditModeSavesTheUsersOwnApps() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("应用管理");
        AppManageActivity screen = openInEditMode(user);
        GridView grid = companyGrid(screen);
        int approve = indexOfApprove(grid);
        grid.performItemClick(null, approve, approve); // the user has it: the tap takes it out
        screen.findViewById(R.id.top_done).performClick();

        Map<String, List<String>> own = WorkTestSupport.server().shared("work.ownApps", java.util.HashMap::new);
        String key = user.companyId + ":" + user.identifier;
        assertTrue(WorkTestSupport.await(() -> own.containsKey(key)));
        assertEquals(Arrays.asList("attendance", "scheduleManagement", "contractApproval", "serviceApplication"), own.get(key));
        assertTrue(WorkTestSupport.await(() -> screen.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE)); // saved: edit mode is left
    }

    @Test
    public void leavingEditModeWithoutSavingShowsTheUsersOwnAppsAsBefore() throws Exception {
        AppManageActivity screen = openInEditMode(WorkTestSupport.actAsNewUser("应用返回"));
        GridView grid = companyGrid(screen);
        int at = indexOfApprove(grid);
        CompanyApplicationBean approve = (CompanyApplicationBean) grid.getAdapter().getItem(at);
        grid.performItemClick(null, at, at); // taken out, but not saved
        screen.findViewById(R.id.top_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, approve.getMyApp()); // still the user's own app: the list shows it as added
    }

    @Test
    public void draggingAnAppInEditModeSavesTheNewOrder() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("应用排序");
        AppManageActivity screen = openInEditMode(user);

        android.support.v7.widget.RecyclerView grid = screen.findViewById(R.id.gridview); // the user's own apps, in edit mode
        View first = grid.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a long press lifts the first app
        for (int step = 1; step <= 6; step++) { // the finger takes it past the second app's far edge
            grid.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + first.getWidth() * step / 4f, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid lays the move out
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + first.getWidth() * 1.5f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.top_done).performClick();

        Map<String, List<String>> own = WorkTestSupport.server().shared("work.ownApps", java.util.HashMap::new);
        String key = user.companyId + ":" + user.identifier;
        assertTrue(WorkTestSupport.await(() -> own.containsKey(key)));
        assertEquals(Arrays.asList("approve", "attendance", "scheduleManagement", "contractApproval", "serviceApplication"), own.get(key));
    }

    /** Signs the user in, opens the app manager and enters edit mode once the company's apps show. */
    private static AppManageActivity openInEditMode(Accounts.Account user) throws Exception {
        WorkTestSupport.signIn(user);
        AppManageActivity screen = Robolectric.buildActivity(AppManageActivity.class).setup().visible().get();
        ExpandableListView groups = screen.findViewById(R.id.expandableListView);
        assertTrue(WorkTestSupport.await(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() == 1)); // the company's apps; the user's own are the top row
        screen.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click listeners take the next click once the main looper has run
        return screen;
    }

    /** The grid of the company's apps (the first group's row). */
    private static GridView companyGrid(AppManageActivity screen) {
        ExpandableListView groups = screen.findViewById(R.id.expandableListView);
        return groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.gv_toolbar);
    }

    private static int indexOfApprove(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("approve".equals(((CompanyApplicationBean) grid.getAdapter().getItem(i)).getAppCode())) return i;
        }
        return -1;
    }
}
