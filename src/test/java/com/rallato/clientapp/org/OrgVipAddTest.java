/*
 * Drives the VIP add screen against the shared backend. A master with a company of its own adds
 * two members. The screen opens with those two as picked. One row's clear icon removes its member,
 * and the other member gets a position typed in. After the save, the backend must list exactly
 * that member as the company's one VIP.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.common.common.PagingDataHelper;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.management.vip.VipManageAddActivity;
import com.rallato.clientapp.org.management.vip.bean.VipUserBean;
import com.rallato.clientapp.org.management.vip.presenter.VipManageDataSourceImpl;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;

/** VIP management, add: the members picked for it are listed, one is taken off, the other saved with a position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgVipAddTest {

    /**
     * Makes a backend user with no company and adds them to the company of whoever the test acts
     * as at that moment, so it must run after newMaster. value fails the test if the add errors.
     */
    private static Accounts.Account member(String name) throws Exception {
        Accounts.Account a = OrgTestSupport.newUser(name, null, null);
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(a.username);
        p.setPhone(a.phone);
        value(new AddMemberDataSourceImpl().addMember(p));
        return a;
    }

    @Test
    public void thePickedMembersBecomeVips() throws Exception {
        Accounts.Account master = OrgTestSupport.newMaster("设会员的人");
        Accounts.Account first = member("会员甲");
        Accounts.Account second = member("会员乙");
        // Runs after both adds; it also points the screens' older requests at the backend and
        // sends the master's token with them.
        OrgTestSupport.signIn(master);
        // The member picker's answer: the company's VIPs (none yet) and the two picked members.
        ChatContact.mCommonPersonSelectedBean.clear();
        ChatContact.mCommonPersonSelectedBean.add(new OtherUserBean(first.identifier, first.username, null));
        ChatContact.mCommonPersonSelectedBean.add(new OtherUserBean(second.identifier, second.username, null));
        VipManageAddActivity screen = Robolectric.buildActivity(VipManageAddActivity.class).setup().get();
        ChatContact.mCommonPersonSelectedBean.clear(); // read; the next picker's answer starts empty (tests share the sandbox)
        RecyclerView rows = screen.findViewById(R.id.rlv_vip_manage_add_content);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Row 0 is the first member here; its clear icon drops that entry from the adapter,
        // leaving one.
        OrgTestSupport.row(rows, 0).findViewById(R.id.iv_vip_manage_add_clear).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row is made again from the adapter, since position 0 now holds the second member.
        android.view.View left = OrgTestSupport.row(rows, 0);
        assertEquals(second.username, ((TextView) left.findViewById(R.id.tv_vip_manage_add_username)).getText().toString());
        ((EditText) left.findViewById(R.id.cet_vip_manage_add_position)).setText("顾问");

        screen.findViewById(R.id.tv_actionbar_right).performClick();
        // Waits, for about five seconds at most, for the save to finish the screen before the
        // backend is read.
        OrgTestSupport.until(screen::isFinishing);
        // The query is read as the master, whose token is still sent, so the master's company's
        // VIPs come back; the removed first member must not be among them.
        List<VipUserBean> vips = value(new VipManageDataSourceImpl().queryCompanyVipUser(master.companyId, new PagingDataHelper(null, 10, 0.5f, null, null, () -> kotlin.Unit.INSTANCE))).getData().getRecords();
        assertEquals(1, vips.size());
        assertEquals(second.identifier, vips.get(0).getIdentifier());
        assertEquals("顾问", vips.get(0).getPositionName());
    }
}
