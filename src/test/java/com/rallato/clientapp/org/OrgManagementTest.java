/*
 * Exercises the organization management data sources against the stub server. It covers naming and
 * listing sub-administrators, reading the permission catalogue, the VIP member limit with a paged
 * query, and searching external contacts by phone. Tests create their plain accounts before the
 * master. Members join the company through join, and only then are they named sub-administrators
 * or VIPs. Replies are unwrapped with value, while refused calls are compared by errorCode. actAs
 * later switches which account the data source calls act as.
 */
package com.rallato.clientapp.org;

import android.app.Application;

import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel;
import com.rallato.clientapp.org.extcontact.search.SearchExtPersonDataSourceImpl;
import com.rallato.clientapp.org.management.addSubAdmin.add.SubAdminAddRemoteModel;
import com.rallato.clientapp.org.management.addSubAdmin.bean.AdminInfoBean;
import com.rallato.clientapp.org.management.addSubAdmin.set.SubAdminSetDataSourceImpl;
import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.management.addSubAdmin.bean.NewPermissionListModel;
import com.rallato.clientapp.org.management.addSubAdmin.permission.AssignPermissionDataSourceImpl;
import com.rallato.clientapp.org.management.vip.bean.VipAddBean;
import com.rallato.clientapp.org.management.vip.presenter.IVipManageContract;
import com.rallato.clientapp.org.management.vip.presenter.VipManageDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.OrgEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static com.rallato.clientapp.org.OrgTestSupport.errorCode;
import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;

/** Sub-administrators and their permissions, VIP members, and the search for external contacts by phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgManagementTest {

    /**
     * Adds the account to the company by username and phone through the add-member data source.
     * value unwraps the reply, so the join has to succeed before the caller goes on to name this
     * account as an administrator or VIP.
     */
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
        // The calls differ in identifier, application ids and the seventh argument. A joined
        // member given the catalogue's app1 and 2 gets code 0. The outsider never joined, so it is
        // refused with BAD_REQUEST even with an empty application list.
        assertEquals(0, value(add.addAdmin(member.identifier, "app1", master.companyId, "", "", 1, 2, "")).getCode());
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(add.addAdmin(outsider.identifier, "", master.companyId, "", "", 1, 1, "")));

        // Only permissions of the catalogue can be given.
        assertEquals(OrgEndpoints.BAD_REQUEST, errorCode(add.addAdmin(member.identifier, "app-none", master.companyId, "", "", 1, 2, "")));

        // Only the accepted naming is listed, because the two refused calls left no entry. The
        // record keeps the application id string, and the 2 passed as the seventh argument of the
        // accepted call comes back from getPermissionAll.
        List<AdminInfoBean> admins = value(new SubAdminSetDataSourceImpl().getSubAdminList());
        assertEquals(1, admins.size());
        assertEquals("孙八", admins.get(0).getAdminNameStr());
        assertEquals("app1", admins.get(0).getApplicationIds());
        assertEquals(2, admins.get(0).getPermissionAll());
        // The sub-administrator may now manage, but not name other administrators.
        OrgTestSupport.actAs(member);
        // The same naming call is refused with NO_PERMISSION rather than BAD_REQUEST once the
        // sub-administrator acts, so the caller's role is what answers here.
        assertEquals(OrgEndpoints.NO_PERMISSION, errorCode(add.addAdmin(member.identifier, "", master.companyId, "", "", 1, 1, "")));
        // The catalogue is nested, and the test reads the first application of the first group and
        // the first base function. The stub server must therefore keep these entries first in its
        // order.
        NewPermissionListModel permissions = value(new AssignPermissionDataSourceImpl().reqPermissionList());
        assertEquals("考勤", permissions.getAllApplicationModels().get(0).getApplicationJsonModels().get(0).getApplicationName());
        assertEquals("f1", permissions.getBaseFunctionJsons().get(0).getFunctionId());
    }

    @Test
    public void vipMembersStayWithinTheCompanyLimit() throws Exception {
        OrgTestSupport.server();
        List<Accounts.Account> people = new ArrayList<>();
        // The loop runs VIP_MAX + 1 times, because i goes from 0 to VIP_MAX inclusive, which is
        // one person over the limit. For example, a limit of 5 makes six accounts, and each one
        // joins and gets a VIP bean.
        for (int i = 0; i <= OrgEndpoints.VIP_MAX; i++) {
            people.add(OrgTestSupport.newUser("会员" + i, null, null));
        }
        Accounts.Account master = OrgTestSupport.newMaster("会员管理员");
        List<VipAddBean> vips = new ArrayList<>();
        for (Accounts.Account a : people) {
            join(a);
            VipAddBean bean = new VipAddBean();
            bean.setIdentifier(a.identifier);
            bean.setPositionName("经理");
            vips.add(bean);
        }
        VipManageDataSourceImpl source = new VipManageDataSourceImpl();
        // The whole batch of VIP_MAX + 1 is refused with VIP_LIMIT. The next call, with exactly
        // the first VIP_MAX entries, is accepted with code 0.
        assertEquals(OrgEndpoints.VIP_LIMIT, errorCode(source.addVipUser(vips)));
        assertEquals(0, value(source.addVipUser(vips.subList(0, OrgEndpoints.VIP_MAX))).getCode());

        // The paging helper gets 3, which matches the three records asserted below. It also gets a
        // no-op function returning Unit.INSTANCE, because the Kotlin constructor takes a function
        // value.
        PagingDataHelper paging = new PagingDataHelper(null, 3, 0.5f, null, null, () -> Unit.INSTANCE);
        IVipManageContract.VipUserPage page = value(source.queryCompanyVipUser(master.companyId, paging)).getData();
        // The total counts all VIP_MAX stored VIPs, while the records hold only one page. The
        // expansion field carries the same count as a string.
        assertEquals(OrgEndpoints.VIP_MAX, page.getTotal());
        assertEquals(3, page.getRecords().size());
        assertEquals("经理", page.getRecords().get(0).getPositionName());
        assertEquals(String.valueOf(OrgEndpoints.VIP_MAX), page.getExpansion());
    }

    @Test
    public void phoneSearchMarksColleagues() throws Exception {
        OrgTestSupport.server();
        Accounts.Account stranger = OrgTestSupport.newUser("周九", "c-other", "别家公司");
        Accounts.Account master = OrgTestSupport.newMaster("吴十");
        Accounts.Account colleague = OrgTestSupport.newUser("郑一", master.companyId, master.companyName);
        SearchExtPersonDataSourceImpl search = new SearchExtPersonDataSourceImpl();

        // A phone search finds exactly one match, with its name. hasColleague is 0 because the
        // stranger's company id differs from the master's. It is 1 below for an account created in
        // the master's own company.
        List<? extends ExtUserSimpleInfoModel> found = value(search.reqSearchData(stranger.phone));
        assertEquals(1, found.size());
        assertEquals("周九", found.get(0).getName());
        assertEquals(0, found.get(0).getHasColleague());
        assertEquals(1, value(search.reqSearchData(colleague.phone)).get(0).getHasColleague());
    }
}
