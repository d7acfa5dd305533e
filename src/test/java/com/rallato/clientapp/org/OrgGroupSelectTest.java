/*
 * Drives the address book's group-chat flow end to end under Robolectric, against the stub account
 * server and the IM test state. It first runs the injection and ARouter set-up and creates three
 * accounts. The first is created with no company and then added to the master's company by the
 * master, and the third is created straight into that company. It signs the master in to both
 * services and registers the routes the screens use to reach each other. It then walks the
 * picker's three lists and checks the finish button before and after two people are ticked.
 * Finally it reads the new group's members from the IM state, using the session id of the chat
 * that was opened.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.im.ImServiceProviderImpl;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.addressbook.AddressBookActivity;
import com.rallato.clientapp.org.groupSelect.GroupSelectMemberActivity;
import com.rallato.clientapp.org.select.SelectAndSearchHeadFragment;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book's group-chat button opens the member picker: from the contacts into the company's structure,
 * two colleagues ticked (one who never signed in), "finish" (grey while nobody is ticked, blue after, its word readable on both)
 * makes the group on the IM server and opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org.groupSelect")
public class OrgGroupSelectTest {

    /**
     * Registers one route with ARouter inside its own route group, using the first path segment as
     * the group name: "/im/service".split("/") gives "", "im" and "service", so the group is "im".
     * A path without a leading slash and a second segment fails with an index error.
     */
    private static void route(String path, RouteType type, Class<?> target) {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path, RouteMeta.build(type, target, path, path.split("/")[1], null, -1, Integer.MIN_VALUE)));
    }

    @Test
    public void makesAGroupChatOfTheColleaguesPickedInTheStructure() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot(); // as the start does
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        ImTestSupport.initQim();
        // Created with a null company so that it only joins the master's company through the
        // add-member request below.
        Accounts.Account colleague = OrgTestSupport.newUser("同事乙", null, null);
        Accounts.Account me = OrgTestSupport.newMaster("发起群聊的人");
        Accounts.Account other = OrgTestSupport.newUser("同事丙", me.companyId, me.companyName); // never signed in
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(colleague.username);
        p.setPhone(colleague.phone);
        // Adding by username and phone puts this colleague into the master's company, which is why
        // both colleagues must later appear among the structure's members.
        value(new AddMemberDataSourceImpl().addMember(p));
        OrgTestSupport.signIn(me);
        // The IM sign-in takes the identifier together with a token that the stub server issues
        // for the same account.
        ImTestSupport.signIn(new String[]{me.identifier, Accounts.of(OrgTestSupport.server()).issueToken(me)});
        // These four routes are registered before any screen is built, since the address book, the
        // picker and the finish step find their targets through these paths.
        route("/org/GroupSelectMemberActivity", RouteType.ACTIVITY, GroupSelectMemberActivity.class);
        route("/org/SelectAndSearchHeadFragment", RouteType.FRAGMENT, SelectAndSearchHeadFragment.class);
        route("/im/CvsDetailActivity", RouteType.ACTIVITY, CvsDetailActivity.class);
        route("/im/service", RouteType.PROVIDER, ImServiceProviderImpl.class);

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        book.findViewById(R.id.iv_actionbar_right).performClick();
        Intent open = shadowOf(book).getNextStartedActivity();
        // The picker is built from the same intent the button started, so it receives the fromView
        // extra exactly as the address book set it.
        assertEquals(5, open.getIntExtra("fromView", -1));
        GroupSelectMemberActivity picker = Robolectric.buildActivity(GroupSelectMemberActivity.class, open).setup().get();

        TextView finish = ((TemplateTitleView) picker.findViewById(R.id.top_title)).getMoreTextView();
        int disabled = ImTestSupport.background(finish); // grey until someone is picked, its word readable
        // 4.5 is the WCAG minimum contrast ratio for normal text, measured between the text colour
        // and the button's own background.
        assertTrue(!finish.isEnabled() && ColorUtils.calculateContrast(finish.getCurrentTextColor(), disabled) >= 4.5);

        RecyclerView start = picker.findViewById(R.id.rvOrgIm);
        // The start list fills asynchronously, so the test polls until the row text appears before
        // it reads positions.
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(start, "从通讯录中选择") >= 0);
        // A list with zero height has not been laid out, so its rows could not be found or
        // clicked.
        assertTrue("the start list is laid out", start.getHeight() > 0);
        OrgTestSupport.row(start, OrgTestSupport.indexOf(start, "从通讯录中选择")).performClick();
        RecyclerView companies = picker.findViewById(R.id.rvOrg);
        assertTrue(OrgTestSupport.rows(companies).contains(me.companyName));
        OrgTestSupport.row(companies, OrgTestSupport.indexOf(companies, "组织架构")).performClick();
        RecyclerView members = picker.findViewById(R.id.rvOrgDeparment);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(members, "同事乙") >= 0 && OrgTestSupport.indexOf(members, "同事丙") >= 0);
        OrgTestSupport.row(members, OrgTestSupport.indexOf(members, "同事乙")).performClick();
        OrgTestSupport.row(members, OrgTestSupport.indexOf(members, "同事丙")).performClick();
        // The label is the finish_num format filled with the count of ticked people, here 2.
        assertEquals(String.format(picker.getString(R.string.finish_num), 2), finish.getText().toString());
        assertTrue(finish.isEnabled() && ColorUtils.calculateContrast(finish.getCurrentTextColor(), ImTestSupport.background(finish)) >= 4.5);
        assertNotEquals(disabled, ImTestSupport.background(finish)); // enabled is told apart from disabled

        finish.performClick();
        // A one-element array lets the polling lambda store the intent it finds, since a local
        // captured by a lambda must be effectively final.
        Intent[] chat = new Intent[1];
        // The chat is looked for among activities started on the application, not on the picker.
        OrgTestSupport.until(() -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String groupId = chat[0].getStringExtra("sessionId");
        Set<String> inGroup = ImTestSupport.im().state().group(groupId).members.keySet();
        // Group member keys take the form identifier, a colon, then company id. With identifier u7
        // and company c3 the key is "u7:c3".
        assertTrue(inGroup.toString(), inGroup.contains(colleague.identifier + ":" + me.companyId));
        assertTrue(inGroup.toString(), inGroup.contains(other.identifier + ":" + me.companyId));
        assertTrue(picker.isFinishing());
    }
}
