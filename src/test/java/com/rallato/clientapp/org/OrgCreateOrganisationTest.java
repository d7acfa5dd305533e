package com.rallato.clientapp.org;

import android.app.Application;
import android.widget.EditText;

import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.org.createOrganization.CreateOrganizationalActivity;
import com.rallato.clientapp.org.createOrganization.DisplaySelectMemberActivity;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create an organisation: its name, at least five members, industry, staff size and place, then the server's company. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgCreateOrganisationTest {

    /** Opens the picker behind [field] and confirms what it shows. */
    private static void pick(CreateOrganizationalActivity screen, int field) {
        screen.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void createsTheOrganisationOnceItHasFiveMembers() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("钱同事", null, null);
        Accounts.Account founder = OrgTestSupport.newMaster("创始人");
        OrgTestSupport.signIn(founder);
        SelectionManager.getInstance().clearAll();
        CreateOrganizationalActivity screen = Robolectric.buildActivity(CreateOrganizationalActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.org_title)).setText("新星科技");
        pick(screen, R.id.industry_content);
        pick(screen, R.id.staff_content);
        pick(screen, R.id.location_content);

        // Fewer than five members: refused before any request.
        screen.findViewById(R.id.create_organizational_btn).performClick();
        assertEquals(screen.getString(R.string.create_org_toast_member_no_enough_str), ShadowToast.getTextOfLatestToast());

        // The phone contacts screen's answer: five people, one of them with an account.
        SelectionManager members = SelectionManager.getInstance();
        members.addPending(picked(new ContactInfo("1", colleague.username, colleague.phone)));
        for (int i = 0; i < 4; i++) {
            members.addPending(picked(new ContactInfo(String.valueOf(i + 2), "受邀" + i, "1390000100" + i)));
        }
        OrgTestSupport.answer(screen, 2, 1001, null);
        assertEquals("5人", ((android.widget.TextView) screen.findViewById(R.id.has_member_num)).getText().toString());

        screen.findViewById(R.id.create_organizational_btn).performClick();
        OrgTestSupport.until(screen::isFinishing);
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isCreate", false));
        // The founder now works in the new company.
        String root = value(Api.api().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", Map.of("departmentId", "0"), ""));
        assertTrue(root, root.contains("创始人"));
        // The colleague with an account joined it too: it is their company now.
        OrgTestSupport.actAs(colleague);
        String theirs = value(Api.api().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", Map.of("departmentId", "0"), ""));
        assertTrue(theirs, theirs.contains("创始人") && theirs.contains(colleague.username));
    }

    /** A contact as the phone contacts screen lists it for picking. */
    private static ContactInfo picked(ContactInfo contact) {
        contact.setItemViewType(291);
        return contact;
    }

    @Test
    public void theMemberListDropsAMemberBeforeTheOrganisationIsCreated() throws Exception {
        OrgTestSupport.signIn(OrgTestSupport.newMaster("挑成员的人"));
        SelectionManager.getInstance().clearAll();
        CreateOrganizationalActivity screen = Robolectric.buildActivity(CreateOrganizationalActivity.class).setup().get();
        SelectionManager members = SelectionManager.getInstance();
        for (int i = 0; i < 5; i++) {
            members.addPending(new ContactInfo(String.valueOf(i + 20), "候选" + i, "1390000200" + i));
        }
        OrgTestSupport.answer(screen, 2, 1001, null);

        // The member count opens the chosen members; the first one is taken off there.
        screen.findViewById(R.id.member_number).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(4, opened.requestCode);
        DisplaySelectMemberActivity list = Robolectric.buildActivity(DisplaySelectMemberActivity.class, opened.intent).setup().get();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.select_recyclerview);
        assertEquals(5, rows.getAdapter().getItemCount());
        OrgTestSupport.row(rows, 0).findViewById(R.id.delete_select_item).performClick();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(4, members.mergeSaved().size());

        OrgTestSupport.answer(screen, 4, 1001, null);
        assertEquals("4人", ((android.widget.TextView) screen.findViewById(R.id.has_member_num)).getText().toString());
        assertFalse(members.mergeSaved().toString(), members.mergeSaved().toString().contains("候选0"));
    }
}
