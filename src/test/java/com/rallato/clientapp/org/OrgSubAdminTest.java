/*
 * Drives the add-sub-administrator form end to end. A member joins, the master signs in, and the
 * form's fragment then receives a picked member and, from the permission screen, the chosen
 * applications before saving. Results reach the fragment through direct onActivityResult calls
 * with the request codes the test uses, so the fragment never waits on a real activity return. The
 * save is then confirmed on the stub server by reading the sub-administrator list.
 */
package com.rallato.clientapp.org;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.home.bean.FrequentContactBean;
import com.rallato.clientapp.org.management.addSubAdmin.add.SubAdminAddActivity;
import com.rallato.clientapp.org.management.addSubAdmin.permission.AssignPermissionActivity;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.stub.server.Accounts;

import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.addSubAdmin.set.SubAdminSetDataSourceImpl;
import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a sub-administrator: the picked member and the permissions switched on (a group's switch takes all its
 * applications) fill the form, whose save names the sub-administrator with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgSubAdminTest {

    @Test
    public void pickedMemberAndSwitchedOnPermissionsFillTheForm() throws Exception {
        Accounts.Account member = OrgTestSupport.newUser("吴管理", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("权限主人");
        WebUserCompanyInfoParams join = new WebUserCompanyInfoParams();
        join.setUsername(member.username);
        join.setPhone(member.phone);
        OrgTestSupport.value(new AddMemberDataSourceImpl().addMember(join));
        OrgTestSupport.signIn(master);

        SubAdminAddActivity add = Robolectric.buildActivity(SubAdminAddActivity.class).setup().get();
        // The form lives in the fragment tagged SubAdminAdd, so its views are looked up from the
        // fragment's view.
        android.support.v4.app.Fragment page = add.getSupportFragmentManager().findFragmentByTag("SubAdminAdd");
        // The member picker's answer.
        FrequentContactBean picked = new FrequentContactBean();
        picked.setIdentifier(member.identifier);
        picked.setUsername(member.username);
        // The picked member is put in the static selected list on ChatContact before request 1001
        // is answered with no intent.
        ChatContact.mCommonPersonSelectedBean.add(picked);
        page.onActivityResult(1001, Activity.RESULT_OK, null);

        page.getView().findViewById(R.id.assign_permission_tv).performClick();
        Intent ask = shadowOf(add).getNextStartedActivity();
        AssignPermissionActivity permissions = Robolectric.buildActivity(AssignPermissionActivity.class, ask).setup().get();
        // The permission screen is built from the intent the tap recorded and given 500 ms to load
        // its rows.
        OrgTestSupport.await(Observable.timer(500, TimeUnit.MILLISECONDS));
        RecyclerView rows = permissions.findViewById(R.id.rv_permission);
        // Every bound row is scanned, and only the named group's switch is tapped, which selects
        // all applications in that group.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = OrgTestSupport.row(rows, i);
            if ("办公应用".equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) {
                row.findViewById(R.id.select_btn).performClick();
            }
        }
        // The action bar's right button sets result code 1001. The fragment receives that as the
        // answer to request 1000, together with the result intent.
        permissions.findViewById(R.id.tv_actionbar_right).performClick();
        ShadowActivity answered = shadowOf(permissions);
        assertEquals(1001, answered.getResultCode());
        page.onActivityResult(1000, 1001, answered.getResultIntent());
        // The form shows the names of the selected applications joined by 、.
        assertEquals("考勤、审批", ((TextView) page.getView().findViewById(R.id.assign_permission_tv)).getText().toString());

        assertEquals("吴管理", ((TextView) page.getView().findViewById(R.id.member_name_tv)).getText().toString());
        // Saved for the session's company: its sub-administrators now hold the member with those permissions.
        page.getView().findViewById(R.id.tv_actionbar_right).performClick();
        // Saving finishes the activity after its request completes, so the test waits for that
        // before reading the list.
        OrgTestSupport.until(add::isFinishing);
        List<AdminInfoBean> admins = OrgTestSupport.value(new SubAdminSetDataSourceImpl().getSubAdminList());
        assertEquals(1, admins.size());
        assertEquals("吴管理", admins.get(0).getAdminNameStr());
        // The stored application ids are the two selected applications joined by a semicolon, app1
        // then app2.
        assertEquals("app1;app2", admins.get(0).getApplicationIds());
    }
}
