/*
 * Tests the company management hub and three screens it opens: adding a member by hand, adding a
 * department and listing sub-administrators. Each test creates a fresh master account on the stub
 * server. It then opens a new hub, clicks an entry and builds the target screen from the intent
 * that was started. Where a screen needs a department, the picker's answer is passed in directly
 * as a result intent holding the company's root. Outcomes are checked on screen where a screen
 * shows them and through the Api otherwise.
 */
package com.rallato.clientapp.org;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.rallato.clientapp.AddMemberResultActivity;
import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.addMember.AddMemberActivity;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.OrgManagementActivity;
import com.rallato.clientapp.org.management.addDepartment.AddDepartmentActivity;
import com.rallato.clientapp.org.management.addSubAdmin.add.SubAdminAddRemoteModel;
import com.rallato.clientapp.org.management.addSubAdmin.set.SubAdminSetActivity;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company management screen and the screens it opens: add a member and its result, add a department, the sub-administrators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgManagementScreensTest {

    /**
     * Builds a new hub on every call, so no state carries over between entries. It returns null if
     * the click started nothing.
     */
    private static Intent open(int entry) {
        OrgManagementActivity hub = Robolectric.buildActivity(OrgManagementActivity.class).setup().get();
        hub.findViewById(entry).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void addsAMemberByHandAndShowsTheInvitationSent() throws Exception {
        Accounts.Account master = OrgTestSupport.newMaster("招人主管");
        OrgTestSupport.signIn(master);
        Intent next = open(R.id.tv_org_add_member);
        AddMemberActivity screen = Robolectric.buildActivity(AddMemberActivity.class, next).setup().get();
        // Under its title row, each field has its label beside it, in the order the form reads them.
        android.view.View page = screen.getSupportFragmentManager().findFragmentByTag("AddMember").getView();
        List<String> labels = new ArrayList<>();
        for (int id : new int[]{R.id.edName, R.id.edPhone, R.id.dTvDepartMent, R.id.etEmail, R.id.etJob, R.id.cetWorkNumber,
                R.id.dTvInTheTime, R.id.dTvSecurityLevel, R.id.etNote}) {
            android.view.ViewGroup row = (android.view.ViewGroup) page.findViewById(id).getParent();
            // Each label is taken as the sibling just before its field in the same parent, and is
            // expected to be a TextView.
            labels.add(((android.widget.TextView) row.getChildAt(row.indexOfChild(page.findViewById(id)) - 1)).getText().toString());
        }
        assertEquals(List.of("姓名", "手机号", "部门", "邮箱", "职位", "工号", "入职时间", "安全级别", "备注"), labels);
        List<String> onPage = OrgTestSupport.texts(page); // the work number and security level rows show with the address-book permission
        // Keeps the order of labels but drops any that are not on the page. If both
        // permission-dependent rows are hidden, seven labels remain.
        List<String> shownLabels = labels.stream().filter(onPage::contains).collect(java.util.stream.Collectors.toList());
        // The first three texts form the page's title row: cancel, the title and save.
        assertEquals(List.of("取消", "添加成员", "保存"), onPage.subList(0, 3));
        // The shown labels must follow the title row directly and in form order.
        assertEquals(shownLabels, onPage.subList(3, 3 + shownLabels.size()));
        ((EditText) screen.findViewById(R.id.edName)).setText("新同事");
        ((EditText) screen.findViewById(R.id.edPhone)).setText("1359999");
        // The department picker's answer (to the form's page): the company's root department.
        CurrentOneLevelDepartmentBean root = new CurrentOneLevelDepartmentBean();
        // Same root id "0" that the department test later queries for its one-level departments.
        root.departmentId = "0";
        root.departmentName = master.companyName;
        ArrayList<CurrentOneLevelDepartmentBean> picked = new ArrayList<>();
        picked.add(root);
        android.support.v4.app.Fragment form = screen.getSupportFragmentManager().findFragmentByTag("AddMember");
        // The picker's result is delivered straight to the form fragment with request code 1 and
        // result code 1001, under the extra "datas".
        form.onActivityResult(1, 1001, new Intent().putExtra("datas", picked));

        // A phone number that is no mobile number is refused before any request.
        android.view.View save = form.getView().findViewById(R.id.tv_actionbar_right); // the page's own title bar ("保存")
        save.performClick();
        // The seven-digit number is refused with a toast and no screen is started.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // A mobile number without an account: the invitation is sent, and its result screen opens.
        ((EditText) screen.findViewById(R.id.edPhone)).setText("13599990077");
        save.performClick();
        // The screen finishes once the invitation succeeds, so the test polls for that before
        // reading the started intent.
        OrgTestSupport.until(screen::isFinishing);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMemberResultActivity.class.getName(), result.getComponent().getClassName());
        AddMemberResultActivity shown = Robolectric.buildActivity(AddMemberResultActivity.class, result).setup().get();
        List<String> texts = OrgTestSupport.texts(shown.getWindow().getDecorView());
        // The labels in the result texts use a full-width colon followed by a space.
        assertTrue(texts.toString(), texts.containsAll(List.of("已发送邀请，等待对方加入", "姓名： 新同事", "手机号： 13599990077", "部门： " + master.companyName)));
    }

    @Test
    public void addsADepartmentUnderThePickedParent() throws Exception {
        Accounts.Account master = OrgTestSupport.newMaster("研发主管");
        Intent next = open(R.id.tv_org_add_department);
        AddDepartmentActivity screen = Robolectric.buildActivity(AddDepartmentActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.edName)).setText("研发部");
        // The department picker's answer: the company's root department.
        CurrentOneLevelDepartmentBean root = new CurrentOneLevelDepartmentBean();
        root.departmentId = "0";
        root.departmentName = master.companyName;
        ArrayList<CurrentOneLevelDepartmentBean> picked = new ArrayList<>();
        picked.add(root);
        // Activity.onActivityResult is protected, so it is reached by reflection. Invoking it on
        // the screen still dispatches to the screen's own override.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Request code 2 and result code 1001 carry the picked parent in "datas".
        result.invoke(screen, 2, 1001, new Intent().putExtra("datas", picked));
        screen.findViewById(R.id.tv_actionbar_right).performClick();
        // A fixed wait for the save request, after which the screen should have finished.
        OrgTestSupport.await(Observable.timer(800, TimeUnit.MILLISECONDS));

        assertTrue(screen.isFinishing());
        // Checks on the server side that the new department now sits under id "0".
        String level = value(Api.api().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", Map.of("departmentId", "0"), ""));
        assertTrue(level, level.contains("研发部"));
    }

    @Test
    public void listsTheSubAdministrators() throws Exception {
        Accounts.Account member = OrgTestSupport.newUser("周管理", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("子管理员主人");
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(member.username);
        p.setPhone(member.phone);
        value(new AddMemberDataSourceImpl().addMember(p));
        // Makes the added member a sub-administrator of the master's company before the list is
        // opened.
        value(new SubAdminAddRemoteModel().addAdmin(member.identifier, "app1", master.companyId, "", "", 1, 2, ""));

        Intent next = open(R.id.tv_org_sub_admin);
        assertEquals(SubAdminSetActivity.class.getName(), next.getComponent().getClassName());
        SubAdminSetActivity screen = Robolectric.buildActivity(SubAdminSetActivity.class, next).setup().get();
        // A fixed wait for the sub-administrator list to load before its rows are read.
        OrgTestSupport.await(Observable.timer(500, TimeUnit.MILLISECONDS));
        List<String> texts = OrgTestSupport.rows(screen.findViewById(R.id.rv_sub_admin));
        assertTrue(texts.toString(), texts.contains("周管理"));
    }
}
