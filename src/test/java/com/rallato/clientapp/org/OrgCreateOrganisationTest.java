package com.rallato.clientapp.org;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.intellectuaproperty.ipoverview.IpOverViewActivity;
import com.rallato.clientapp.intellectuaproperty.ipoverview.NotAuthActivity;
import com.rallato.clientapp.intellectuaproperty.ipoverview.NotInCompanyActivity;
import com.rallato.clientapp.org.createOrganization.CreateOrganizationalActivity;
import com.rallato.clientapp.org.createOrganization.DisplaySelectMemberActivity;
import com.rallato.clientapp.org.phone.PhoneContactActivity;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create an organisation: its name, industry, staff size and place, at least five members chosen from the phone's
 * contacts (a contact a row; three are refused with the minimum; one taken off in the chosen list), then the server's
 * company with the founder and the members, in which 知产总览 finds the founder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgCreateOrganisationTest {
    /** Opens the picker behind [field] and confirms what it shows. */
    private static void pick(CreateOrganizationalActivity screen, int field) {
        screen.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    /** Chooses the named contacts in the phone's contacts that the add-member dialog opens; the create screen takes the choice. */
    private static RecyclerView chooseFromPhone(CreateOrganizationalActivity screen, String... names) throws Exception {
        OrgTestSupport.showing(screen.getWindow().getDecorView(), "添加成员").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.title_tv).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        PhoneContactActivity contacts = Robolectric.buildActivity(PhoneContactActivity.class, opened.intent).setup().get();
        RecyclerView list = contacts.findViewById(R.id.phone_contact_rView);
        OrgTestSupport.until(() -> list.getAdapter().getItemCount() == 7);
        for (String name : names) {
            OrgTestSupport.row(list, OrgTestSupport.indexOf(list, name)).performClick();
        }
        contacts.findViewById(R.id.btn_confirm_view).performClick();
        assertTrue(contacts.isFinishing());
        OrgTestSupport.answer(screen, 2, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        return list;
    }

    @Test
    public void createsTheOrganisationWithMembersFromThePhonesContacts() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("钱同事", null, null);
        OrgTestSupport.PHONE.clear();
        OrgTestSupport.PHONE.add(new String[]{colleague.username, colleague.phone});
        for (int i = 0; i < 6; i++) OrgTestSupport.PHONE.add(new String[]{"通讯录" + i, "1390000300" + i});
        Robolectric.setupContentProvider(OrgTestSupport.PhoneContacts.class, ContactsContract.AUTHORITY);
        Accounts.Account founder = OrgTestSupport.newUser("无公司的创始人", null, null);
        OrgTestSupport.signIn(founder);
        com.rallato.greendao.login.LoginUserModel stored = com.rallato.newlogin.api.IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        stored.setLoginTime(System.currentTimeMillis());
        com.rallato.newlogin.helpers.LoginPersister.Companion.saveUserModel(stored); // the login's stored user, which the create screen reloads
        SelectionManager.getInstance().clearAll();
        CreateOrganizationalActivity screen = Robolectric.buildActivity(CreateOrganizationalActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.org_title)).setText("星河科技");
        pick(screen, R.id.industry_content);
        pick(screen, R.id.staff_content);
        pick(screen, R.id.location_content);
        // The add-member dialog's "从手机通讯录导入" opens the phone's contacts to choose from, a contact a row.
        RecyclerView list = chooseFromPhone(screen, colleague.username, "通讯录0", "通讯录1");
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(list.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(list.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertTrue(list.getChildCount() + " rows shown", list.getChildCount() >= 4);
        assertEquals("3人", ((TextView) screen.findViewById(R.id.has_member_num)).getText().toString());
        // Fewer than five members: refused before any request, with the minimum the check wants.
        screen.findViewById(R.id.create_organizational_btn).performClick();
        assertEquals("请至少添加五名成员", ShadowToast.getTextOfLatestToast());
        chooseFromPhone(screen, "通讯录2", "通讯录4", "通讯录3");
        assertEquals("6人", ((TextView) screen.findViewById(R.id.has_member_num)).getText().toString());

        // The chosen members' list (删除成员) takes one off.
        OrgTestSupport.showing(screen.getWindow().getDecorView(), "删除成员").performClick();
        ShadowActivity.IntentForResult shown = shadowOf(screen).getNextStartedActivityForResult();
        DisplaySelectMemberActivity chosen = Robolectric.buildActivity(DisplaySelectMemberActivity.class, shown.intent).setup().get();
        RecyclerView rows = chosen.findViewById(R.id.select_recyclerview);
        assertTrue(OrgTestSupport.rows(rows).containsAll(List.of(colleague.username, "通讯录4")));
        OrgTestSupport.row(rows, OrgTestSupport.indexOf(rows, "通讯录4")).findViewById(R.id.delete_select_item).performClick();
        chosen.findViewById(R.id.common_title_back).performClick(); // back answers the create screen
        OrgTestSupport.answer(screen, shown.requestCode, shadowOf(chosen).getResultCode(), null);
        assertEquals("5人", ((TextView) screen.findViewById(R.id.has_member_num)).getText().toString());

        screen.findViewById(R.id.create_organizational_btn).performClick();
        OrgTestSupport.until(screen::isFinishing);
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isCreate", false));
        // Back on 知产总览's "not in a company" screen, which opened this one: the overview again finds the founder in the
        // new company, whose master is sent to certify it.
        NotInCompanyActivity notIn = Robolectric.buildActivity(NotInCompanyActivity.class).setup().get();
        OrgTestSupport.answer(notIn, 1, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(notIn.isFinishing());
        IpOverViewActivity overview = Robolectric.buildActivity(IpOverViewActivity.class, shadowOf(notIn).getNextStartedActivity()).setup().get();
        OrgTestSupport.until(overview::isFinishing);
        assertEquals(NotAuthActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Accounts.of(OrgTestSupport.server()).byPhone(founder.phone).companyId,
                com.rallato.newlogin.api.IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId());
        // The founder now works in the new company, with the colleague who has an account; the others are invited.
        String root = value(Api.api().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", Map.of("departmentId", "0"), ""));
        assertTrue(root, root.contains("无公司的创始人") && root.contains(colleague.username));
        assertEquals("星河科技", Accounts.of(OrgTestSupport.server()).byPhone(founder.phone).companyName);
        Accounts.Account after = Accounts.of(OrgTestSupport.server()).byPhone(colleague.phone);
        OrgTestSupport.actAs(after);
        String theirs = value(Api.api().postJson("/qzd-bff-app/qzd/v1/unite/virtual/org/getOneLevelDepartment", Map.of("departmentId", "0"), ""));
        assertTrue(theirs, theirs.contains("无公司的创始人"));
        assertFalse(theirs, theirs.contains("通讯录4"));
    }
}
