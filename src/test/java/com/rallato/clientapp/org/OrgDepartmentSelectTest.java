/*
 * Drives the department picker under Robolectric against the test server. Each test makes a
 * company through a new master, creates its top-level departments through the app's own data
 * source, signs the master in, and only then opens DepartmentSelectActivity in multi-select mode,
 * so the picker's first loads already hold those departments. Levels load asynchronously, so each
 * step into a level waits with until before reading rows. The choice comes back as the "datas"
 * extra of the finishing screen's result, read once the main looper has idled.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallato.clientapp.group.DisplayGroupSelectActivity;
import com.rallato.clientapp.organizational.DepartmentSelectActivity;
import com.rallato.clientapp.org.management.addDepartment.AddDepartmentDataSourceImpl;
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choose departments: from the company into its departments, tick one, confirm; back steps up a level. The chosen
 * departments' list takes one off the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgDepartmentSelectTest {

    /**
     * Creates a department under the given parent id and returns whatever value unwraps from the
     * data source's answer. The tests pass "0" for the company's top level and ignore the returned
     * value.
     */
    private static String department(String name, String parent) throws Exception {
        WebDepartmentCreateModel d = new WebDepartmentCreateModel();
        d.setDepartmentName(name);
        d.setDepartmentParentId(parent);
        return value(new AddDepartmentDataSourceImpl().postCreateDepartment(d));
    }

    /** The department names the level's rows show. */
    private static List<String> names(RecyclerView levels) {
        // Goes by the adapter's item count rather than the children laid out on screen, so every
        // position is read. Index i in the returned list is row i of the recycler, which later
        // lookups by indexOf rely on.
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < levels.getAdapter().getItemCount(); i++) {
            names.add(((TextView) OrgTestSupport.row(levels, i).findViewById(R.id.department_name)).getText().toString());
        }
        return names;
    }

    /**
     * The first level lists only the company. Its next_level opens a second tab with both
     * departments. Ticking one updates the count title, and the back arrow returns to a single
     * tab. Confirming finishes with result code 1001 and exactly that department.
     */
    @Test
    public void picksADepartmentOfTheCompany() throws Exception {
        Accounts.Account master = OrgTestSupport.newMaster("选部门的人");
        department("销售部", "0");
        department("研发部", "0");
        OrgTestSupport.signIn(master);
        Intent open = new Intent().putExtra("isSingle", false).putExtra("titleName", "选择部门");
        DepartmentSelectActivity screen = Robolectric.buildActivity(DepartmentSelectActivity.class, open).setup().visible().get();
        RecyclerView levels = screen.findViewById(R.id.department_recycler_view);
        assertEquals(List.of(master.companyName), names(levels));

        OrgTestSupport.row(levels, 0).findViewById(R.id.next_level).performClick();
        // The company's departments come from the server, so the wait is needed. Two is the count
        // created above.
        OrgTestSupport.until(() -> levels.getAdapter().getItemCount() == 2);
        assertTrue(names(levels).containsAll(List.of("销售部", "研发部")));
        // tabAdapter holds one tab per level entered: the company plus its department level gives
        // 2, and stepping back leaves 1.
        assertEquals(2, screen.tabAdapter.getItemCount());

        // The row is found by name because the order of the two departments in the server's answer
        // is not fixed by the test.
        int sales = names(levels).indexOf("销售部");
        OrgTestSupport.row(levels, sales).findViewById(R.id.item_cb).performClick();
        assertEquals("已选择1个部门", ((TextView) screen.findViewById(R.id.select_title)).getText().toString());
        // The title's back arrow (shown) steps up to the company; the choice stays.
        assertTrue(screen.findViewById(R.id.img_back).isShown());
        screen.findViewById(R.id.img_back).performClick();
        assertEquals(1, screen.tabAdapter.getItemCount());
        assertEquals(List.of(master.companyName), names(levels));

        screen.findViewById(R.id.select_btn).performClick();
        assertTrue(screen.isFinishing());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run
        assertEquals(1001, shadowOf(screen).getResultCode());
        @SuppressWarnings("unchecked")
        List<CurrentOneLevelDepartmentBean> chosen = (List<CurrentOneLevelDepartmentBean>) shadowOf(screen).getResultIntent().getSerializableExtra("datas");
        assertEquals("销售部", chosen.get(0).getDepartmentName());
        assertEquals(1, chosen.size());
    }

    /**
     * Both departments are ticked, and the count title opens DisplayGroupSelectActivity for a
     * result. Deleting 市场部 there leaves one row, and handing that screen's result back brings the
     * title to one. Confirming then returns only 财务部.
     */
    @Test
    public void theChosenDepartmentsListTakesOneOffTheChoice() throws Exception {
        Accounts.Account master = OrgTestSupport.newMaster("看已选部门的人");
        department("市场部", "0");
        department("财务部", "0");
        OrgTestSupport.signIn(master);
        Intent open = new Intent().putExtra("isSingle", false).putExtra("titleName", "选择部门");
        DepartmentSelectActivity screen = Robolectric.buildActivity(DepartmentSelectActivity.class, open).setup().get();
        RecyclerView levels = screen.findViewById(R.id.department_recycler_view);
        OrgTestSupport.row(levels, 0).findViewById(R.id.next_level).performClick();
        OrgTestSupport.until(() -> levels.getAdapter().getItemCount() == 2);
        // Both rows are ticked by position, since the test wants both chosen whatever their order.
        OrgTestSupport.row(levels, 0).findViewById(R.id.item_cb).performClick();
        OrgTestSupport.row(levels, 1).findViewById(R.id.item_cb).performClick();
        assertEquals("已选择2个部门", ((TextView) screen.findViewById(R.id.select_title)).getText().toString());

        // The count opens the chosen departments; one is taken off there.
        screen.findViewById(R.id.select_title).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shown = shadowOf(screen).getNextStartedActivityForResult();
        DisplayGroupSelectActivity chosen = Robolectric.buildActivity(DisplayGroupSelectActivity.class, shown.intent).setup().get();
        RecyclerView rows = chosen.findViewById(R.id.select_recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        OrgTestSupport.row(rows, OrgTestSupport.indexOf(rows, "市场部")).findViewById(R.id.delete_select_item).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(OrgTestSupport.indexOf(rows, "财务部") == 0);
        // The screen is finished directly, and its result code and intent are handed back under
        // the request code it was started with, as the system would on return.
        chosen.finish();
        OrgTestSupport.answer(screen, shown.requestCode, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
        assertEquals("已选择1个部门", ((TextView) screen.findViewById(R.id.select_title)).getText().toString());

        screen.findViewById(R.id.select_btn).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run
        @SuppressWarnings("unchecked")
        List<CurrentOneLevelDepartmentBean> picked = (List<CurrentOneLevelDepartmentBean>) shadowOf(screen).getResultIntent().getSerializableExtra("datas");
        assertEquals(1, picked.size());
        assertEquals("财务部", picked.get(0).getDepartmentName());
    }
    /**
     * At the company's level, 添加部门 opens a naming dialog, and its 确定 adds the new department as
     * row 1, after the company's row at 0. Stepping into the company then lists that department
     * alone, which shows it was created at the top of the fresh company.
     */
    @Test
    public void addsADepartmentAtTheTopLevel() throws Exception {
        OrgTestSupport.signIn(OrgTestSupport.newMaster("顶层加部门的人"));
        DepartmentSelectActivity screen = Robolectric.buildActivity(DepartmentSelectActivity.class,
                new Intent().putExtra("isSingle", false).putExtra("titleName", "选择部门")).setup().get();
        RecyclerView levels = screen.findViewById(R.id.department_recycler_view);
        screen.findViewById(R.id.add_department_rly).performClick(); // 添加部门, at the company's level ("首页")
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.name_et)).setText("质检部");
        dialog.findViewById(R.id.ok).performClick(); // 确定 sends it; the answer adds the row
        OrgTestSupport.until(() -> levels.getAdapter().getItemCount() == 2);
        assertEquals("质检部", names(levels).get(1));
        OrgTestSupport.row(levels, 1).findViewById(R.id.item_cb).performClick();
        assertEquals("已选择1个部门", ((TextView) screen.findViewById(R.id.select_title)).getText().toString());
        // The stand-in holds it under the company's root: the company's level lists it.
        OrgTestSupport.row(levels, 0).findViewById(R.id.next_level).performClick();
        // The whole list is compared because the company was just made and holds no other
        // department.
        OrgTestSupport.until(() -> names(levels).equals(List.of("质检部")));
    }
}
