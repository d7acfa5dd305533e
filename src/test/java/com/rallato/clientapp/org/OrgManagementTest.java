package com.rallato.clientapp.org;

import android.app.Application;

import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel;
import com.rallato.clientapp.org.extcontact.search.SearchExtPersonDataSourceImpl;
import com.rallato.clientapp.org.management.addSubAdmin.add.SubAdminAddRemoteModel;
import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean;
import com.rallato.clientapp.org.management.addSubAdmin.set.SubAdminSetDataSourceImpl;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.OrgEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.rallato.clientapp.org.OrgTestSupport.errorCode;
import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;

/** Sub-administrators of a company and the search for external contacts by phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgManagementTest {

    private static void join(Accounts.Account member) throws Exception {
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(member.username);
        p.setPhone(member.phone);
        value(new AddMemberDataSourceImpl().addMember(p));
    }

    @Test
    public void masterNamesSubAdminsFromTheMembers() throws Exception {
        OrgTestSupport.server();
        Accounts.Account outsider = OrgTestSupport.newUser("外人", null, null);
        Accounts.Account member = OrgTestSupport.newUser("孙八", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("老板");
        join(member);
        SubAdminAddRemoteModel add = new SubAdminAddRemoteModel();
        assertEquals(0, value(add.addAdmin(member.identifier, "app1", master.companyId, "", "", 1, 2, "")).getCode());
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(add.addAdmin(outsider.identifier, "", master.companyId, "", "", 1, 1, "")));

        List<AdminInfoBean> admins = value(new SubAdminSetDataSourceImpl().getSubAdminList());
        assertEquals(1, admins.size());
        assertEquals("孙八", admins.get(0).getAdminNames());
        assertEquals("app1", admins.get(0).getApplicationIds());
        assertEquals(2, admins.get(0).getPermissionAll());
    }

    @Test
    public void phoneSearchMarksColleagues() throws Exception {
        OrgTestSupport.server();
        Accounts.Account stranger = OrgTestSupport.newUser("周九", "c-other", "别家公司");
        Accounts.Account master = OrgTestSupport.newMaster("吴十");
        Accounts.Account colleague = OrgTestSupport.newUser("郑一", master.companyId, master.companyName);
        SearchExtPersonDataSourceImpl search = new SearchExtPersonDataSourceImpl();

        List<? extends ExtUserSimpleInfoModel> found = value(search.reqSearchData(stranger.phone));
        assertEquals(1, found.size());
        assertEquals("周九", found.get(0).getName());
        assertEquals(0, found.get(0).getHasColleague());
        assertEquals(1, value(search.reqSearchData(colleague.phone)).get(0).getHasColleague());
    }
}
