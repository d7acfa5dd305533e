/*
 * Checks the VIP list reached from the company management screen. A member of a new master's
 * company is made a VIP with a position through the data sources. The list opened from the hub's
 * VIP entry must come to show that member's name and position, and its add must start the picker
 * capped at the places left.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;

import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.OrgManagementActivity;
import com.rallato.clientapp.org.management.vip.VipManageListActivity;
import com.rallato.clientapp.org.management.vip.bean.VipAddBean;
import com.rallato.clientapp.org.management.vip.presenter.VipManageDataSourceImpl;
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
 * VIP management, the list (from the company management screen): the company's VIPs with their positions; its add opens
 * the member picker for the places left. A sandbox of its own: the add button passes ClickUtils' app-wide throttle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org.management.vip")
public class OrgVipListTest {

    @Test
    public void theVipListShowsTheVipsAndItsAddPicksOnlyThePlacesLeft() throws Exception {
        // The VIP is made without a company, and newUser does not change the acting token, so the
        // adds below are sent as the master.
        Accounts.Account vip = OrgTestSupport.newUser("会员丙", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("会员名单主人");
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(vip.username);
        p.setPhone(vip.phone);
        value(new AddMemberDataSourceImpl().addMember(p));
        VipAddBean bean = new VipAddBean();
        bean.setIdentifier(vip.identifier);
        bean.setPositionName("总监");
        // This request is sent as the master, so the VIP lands in the master's company with the
        // position the list should show.
        value(new VipManageDataSourceImpl().addVipUser(List.of(bean)));
        OrgTestSupport.signIn(master);

        OrgManagementActivity hub = Robolectric.buildActivity(OrgManagementActivity.class).setup().get();
        hub.findViewById(R.id.tv_org_vip).performClick();
        // The list screen is built from the intent the hub started, so it gets whatever extras the
        // hub passes.
        Intent next = shadowOf(hub).getNextStartedActivity();
        VipManageListActivity screen = Robolectric.buildActivity(VipManageListActivity.class, next).setup().get();
        android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.rlv_vip_manage_list_content);
        // The list loads from the backend, so the test waits for the name to show before checking
        // the position among all row texts.
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(rows, "会员丙") >= 0);
        assertTrue(OrgTestSupport.rows(rows).contains("总监"));

        screen.findViewById(R.id.tv_actionbar_right).performClick();
        Intent[] picker = new Intent[1];
        OrgTestSupport.until(() -> (picker[0] = shadowOf(screen).getNextStartedActivity()) != null); // the router may start it on the main looper
        assertEquals(4, picker[0].getIntExtra("max_select_num", 0)); // the company's five places less the one VIP
    }
}
