package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.org.addressbook.AddressBookActivity;
import com.rallato.clientapp.org.orgnazition.SearchOrgActivity;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the organisation: the structure's search (SearchOrgActivity) lists the members that hold the key, leaves
 * out those it is told to, and hands the tapped one back to its caller; the address book's search lists the colleagues
 * that hold the key on its "全部" page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org.search")
public class OrgContactSearchTest {

    /** A new company of the returned master (signed in) with members of the given names (kept in [colleagues]). */
    private static Accounts.Account companyWithColleagues(java.util.Map<String, Accounts.Account> colleagues, String... names) throws Exception {
        java.util.List<Accounts.Account> added = new java.util.ArrayList<>();
        for (String name : names) added.add(OrgTestSupport.newUser(name, null, null));
        Accounts.Account me = OrgTestSupport.newMaster("搜索的人");
        for (Accounts.Account colleague : added) {
            WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
            p.setUsername(colleague.username);
            p.setPhone(colleague.phone);
            value(new AddMemberDataSourceImpl().addMember(p));
            colleagues.put(colleague.username, colleague);
        }
        OrgTestSupport.signIn(me);
        return me;
    }

    @Test
    public void theStructureSearchHandsBackTheTappedMemberAndHidesTheExcludedOnes() throws Exception {
        java.util.Map<String, Accounts.Account> colleagues = new java.util.HashMap<>();
        Accounts.Account me = companyWithColleagues(colleagues, "结构甲", "结构乙");
        String hidden = colleagues.get("结构乙").identifier;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchOrgActivity.class)
                .putExtra("companyId", me.companyId).putExtra("fromType", 1)
                .putStringArrayListExtra("noSelectedUserIdList", new java.util.ArrayList<>(java.util.List.of(hidden)));
        SearchOrgActivity screen = Robolectric.buildActivity(SearchOrgActivity.class, open).setup().get();
        ((com.rallato.library.views.SearchTitleView) screen.findViewById(R.id.search_layout)).getEditTextView().setText("结构");
        RecyclerView list = screen.findViewById(R.id.company_structure_rv);
        OrgTestSupport.until(() -> OrgTestSupport.indexOf(list, "结构甲 (结构甲)") >= 0);
        java.util.List<String> rows = OrgTestSupport.rows(list);
        assertTrue(rows.toString(), rows.contains("结构甲 (结构甲)") && !rows.contains("结构乙 (结构乙)"));

        View row = OrgTestSupport.row(list, OrgTestSupport.indexOf(list, "结构甲 (结构甲)"));
        row.performClick();
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertEquals("结构甲", ((com.rallato.greendao.temp_org.UserInfoModel) shadowOf(screen).getResultIntent().getSerializableExtra("bean")).getUsername());
    }

    @Test
    public void theAddressBooksSearchListsTheColleaguesThatHoldTheKey() throws Exception {
        companyWithColleagues(new java.util.HashMap<>(), "通讯丙", "通讯丁", "别人戊");
        new com.rallato.clientapp.im.ImSdkInit(RuntimeEnvironment.getApplication()).shoot(); // as the start does: the search's chat sections read the IM config
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        book.findViewById(R.id.ll_common_search).performClick();
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(CommonSearchActivity.class.getName(), open.getComponent().getClassName());
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class, open).setup().visible().get();
        ((android.widget.EditText) search.findViewById(R.id.cet_search_key)).setText("通讯");
        ((android.widget.EditText) search.findViewById(R.id.cet_search_key)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); // the user's search saves its key
        // The results show once every section of the "全部" page has answered: its contacts' section lists those found.
        View results = search.findViewById(R.id.fl_content);
        OrgTestSupport.until(() -> results.getVisibility() == View.VISIBLE);
        java.util.List<String> shown = OrgTestSupport.texts(results);
        assertTrue(shown.toString(), shown.contains("通讯丙") && shown.contains("通讯丁") && !shown.contains("别人戊"));
    }
}
