/*
 * Robolectric tests of the org module's user detail, external contact form, label catalogue and
 * simple member detail, run as accounts created on the backend server from OrgTestSupport. Each
 * test sets up users and contacts, through addMember or a direct Api post to the extperson
 * addOrUpdate path, then signs in. It builds activities from intents carrying the extras the
 * screens read. openDetail is the shared entry point: it builds UserDetailActivity for an
 * identifier and company id, then waits for either info rows or the hidden-details view, so
 * callers can assert on whichever state the server's answer produced.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.org.addMember.AddMemberDataSourceImpl;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.org.extcontact.AddOrUpdateExtContactActivity;
import com.rallato.clientapp.org.extcontact.GetLabelListActivity;
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel;
import com.rallato.clientapp.org.userdetail.UserDetailActivity;
import com.rallato.clientapp.org.userdetail.UserSimpleDetailActivity;
import com.rallato.clientapp.widget.imagepreview.PreviewImageActivity;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's detail (a colleague's rows, an unknown user's hidden details), adding an external contact, editing one with a
 * label from the label catalogue, and the simple detail a chat group's member opens (name and company).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgContactDetailTest {

    private static UserDetailActivity openDetail(Accounts.Account user, String companyId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("identifier", user.identifier).putExtra("companyId", companyId);
        UserDetailActivity screen = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.out_info_recyclerview);
        View hidden = screen.findViewById(R.id.evEmpty);
        // The wait ends on either outcome, so a stranger's detail returns once evEmpty shows and
        // does not wait for rows.
        OrgTestSupport.until(() -> rows.getAdapter().getItemCount() > 0 || hidden.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void showsAColleagueAndHidesAStranger() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("孙同事", null, null);
        // The stranger gets a company of its own, "c-elsewhere", so the viewer shares no company
        // with it.
        Accounts.Account stranger = OrgTestSupport.newUser("路人", "c-elsewhere", "别处公司");
        Accounts.Account viewer = OrgTestSupport.newMaster("看详情的人");
        WebUserCompanyInfoParams p = new WebUserCompanyInfoParams();
        p.setUsername(colleague.username);
        p.setPhone(colleague.phone);
        // The colleague is created with no company and joins one only through this addMember call.
        value(new AddMemberDataSourceImpl().addMember(p));
        OrgTestSupport.signIn(viewer);

        UserDetailActivity detail = openDetail(colleague, viewer.companyId);
        List<String> rows = OrgTestSupport.rows(detail.findViewById(R.id.out_info_recyclerview));
        // Spaces are removed from the joined row text before the phone is looked for, so digits
        // shown in spaced groups still match. The company row must read the master's name followed
        // by "的公司", as the next line checks as well.
        assertTrue(rows.toString(), rows.contains("孙同事") && rows.toString().replace(" ", "").contains(colleague.phone) && rows.contains("看详情的人的公司"));
        assertEquals("看详情的人的公司", ((TextView) detail.findViewById(R.id.out_contact_company)).getText().toString());

        UserDetailActivity unknown = openDetail(stranger, viewer.companyId);
        // For a user outside the viewer's company, the detail shows evEmpty instead of rows.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.evEmpty).getVisibility());
    }

    @Test
    public void addsAnExternalContactThatItsDetailThenShows() throws Exception {
        Accounts.Account buyer = OrgTestSupport.newUser("采购员", "c-buyer", "买方公司");
        Accounts.Account owner = OrgTestSupport.newMaster("销售员");
        OrgTestSupport.signIn(owner);
        // The phone search's row, as it opens the form.
        ExtUserSimpleInfoModel found = new ExtUserSimpleInfoModel();
        found.setIdentifier(buyer.identifier);
        found.setName(buyer.username);
        found.setPhone(buyer.phone);
        found.setCompanyId(buyer.companyId);
        found.setCompanyName(buyer.companyName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrUpdateExtContactActivity.class)
                .putExtra("extUserSimpleInfoModelObj", found);
        // The form gets the found user under "extUserSimpleInfoModelObj", and only the job field
        // is filled before saving.
        AddOrUpdateExtContactActivity form = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_contact_job)).setText("采购经理");
        // common_txt_more is the form's save action. The form finishes only after the save call
        // returns, so the test polls isFinishing.
        form.findViewById(R.id.common_txt_more).performClick();
        OrgTestSupport.until(form::isFinishing);
        assertTrue(form.isFinishing());

        // The buyer's detail, opened as the owner, must then show the name, the job just saved and
        // the buyer's own company.
        List<String> rows = OrgTestSupport.rows(openDetail(buyer, owner.companyId).findViewById(R.id.out_info_recyclerview));
        assertTrue(rows.toString(), rows.contains("采购员") && rows.contains("采购经理") && rows.contains("买方公司"));
    }

    @Test
    public void anExternalContactsDetailScrollsToItsRowsAndCard() throws Exception {
        Accounts.Account client = OrgTestSupport.newUser("名片客户", "c-card", "名片公司");
        Accounts.Account owner = OrgTestSupport.newMaster("收名片的人");
        OrgTestSupport.signIn(owner);
        // The contact is created by posting JSON straight to the add-or-update path, with a card
        // image URL on the test server; value reads the reply.
        value(Api.api().postJson("/qzd-bff-app/qzd/v1/extperson/addOrUpdate", Map.of("identifier", client.identifier, "name", client.username,
                "phone", client.phone, "personCardUrl", OrgTestSupport.server().baseUrl() + "card.png"), ""));

        // On the small screen the rows and the card lie below the head, in the detail's scroll.
        UserDetailActivity detail = openDetail(client, owner.companyId);
        View card = detail.findViewById(R.id.rlCard);
        // The card has a height only after its data arrives and layout runs, so it is polled
        // before the rows are measured.
        OrgTestSupport.until(() -> card.getHeight() > 0);
        RecyclerView rows = detail.findViewById(R.id.out_info_recyclerview);
        assertTrue(rows.getHeight() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) { // each info row is as tall as its title and content
            View title = rows.getChildAt(i).findViewById(R.id.profile_title);
            // Rows without a profile_title view are skipped. For the others, the row's height must
            // equal the height of the title's parent.
            if (title != null) assertEquals(((View) title.getParent()).getHeight(), rows.getChildAt(i).getHeight());
        }
        ((android.support.v4.widget.NestedScrollView) detail.findViewById(R.id.root_scrollview)).scrollTo(0, card.getBottom());
        // After scrolling to the card's bottom, getGlobalVisibleRect becomes true once part of the
        // card lies in the window; only then is it tapped.
        OrgTestSupport.until(() -> card.getGlobalVisibleRect(new android.graphics.Rect()));
        card.performClick();
        assertEquals(PreviewImageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExternalContactsDetailHasItsNameOnTopAndCallAndMessageOnceAtTheFoot() throws Exception {
        new com.rallato.clientapp.common.ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot(); // the chat's route
        Accounts.Account client = OrgTestSupport.newUser("底栏客户", "c-foot", "底栏公司");
        OrgTestSupport.signIn(OrgTestSupport.newMaster("联系客户的人"));
        // This contact is posted with a company id, the same id the detail is opened with, and no
        // card.
        value(Api.api().postJson("/qzd-bff-app/qzd/v1/extperson/addOrUpdate", Map.of("identifier", client.identifier, "name", client.username,
                "phone", client.phone, "companyId", client.companyId), ""));

        UserDetailActivity detail = openDetail(client, client.companyId); // as the external contacts' list opens it
        TextView title = detail.findViewById(R.id.title);
        View bar = detail.findViewById(R.id.app_bar_layout), scroll = detail.findViewById(R.id.root_scrollview), foot = detail.findViewById(R.id.send_layout);
        // The layout checks wait until the foot bar has a height, since the positions compared
        // below are 0 before layout.
        OrgTestSupport.until(() -> foot.getHeight() > 0);
        assertEquals("底栏客户", title.getText().toString());
        // Bar, scroll and foot must stack with no gap: the bar at top 0, the scroll starting at
        // the bar's bottom and the foot at the scroll's bottom. The title must be fully opaque and
        // share a parent with the back and more buttons.
        assertTrue(title.getAlpha() == 1 && bar.getTop() == 0 && title.getParent() == detail.findViewById(R.id.img_back).getParent()
                && title.getParent() == detail.findViewById(R.id.ivMore).getParent() && scroll.getTop() == bar.getBottom() && foot.getTop() == scroll.getBottom());
        List<String> shown = OrgTestSupport.texts(detail.getWindow().getDecorView());
        // Each of the call and message texts must appear exactly once in the whole window, so a
        // copy in the head or scroll fails.
        assertTrue(shown.toString(), java.util.Collections.frequency(shown, "打电话") == 1 && java.util.Collections.frequency(shown, "发消息") == 1);

        ((View) OrgTestSupport.showing(foot, "打电话").getParent()).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The dial intent's action and data are joined so one assertion checks both. A phone p
        // gives "android.intent.action.DIAL tel:p".
        assertEquals(Intent.ACTION_DIAL + " tel:" + client.phone, call.getAction() + " " + call.getData());
        ((View) OrgTestSupport.showing(foot, "发消息").getParent()).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The message tap must start CvsDetailActivity with the contact's identifier under
        // "userId".
        assertEquals(com.rallato.clientapp.im.chat.CvsDetailActivity.class.getName() + " " + client.identifier, chat.getComponent().getClassName() + " " + chat.getStringExtra("userId"));
    }

    @Test
    public void theSimpleDetailShowsTheMembersNameAndCompany() throws Exception {
        Accounts.Account adviser = OrgTestSupport.newUser("顾问甲", "c-adviser", "顾问公司");
        OrgTestSupport.signIn(OrgTestSupport.newMaster("会员企业主"));
        // As a service group's member opens it (ImUtil.skipToUserDetailsPage): the member's company and the group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSimpleDetailActivity.class)
                .putExtra("companyId", adviser.companyId).putExtra("identifier", adviser.identifier).putExtra("sessionId", "s-adviser");
        UserSimpleDetailActivity screen = Robolectric.buildActivity(UserSimpleDetailActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.out_contact_name);
        // The name arrives after the screen opens, so it is polled. The company text and the GONE
        // no-user view then show the lookup found the member.
        OrgTestSupport.until(() -> "顾问甲".contentEquals(name.getText()));
        assertEquals("顾问公司", ((TextView) screen.findViewById(R.id.out_contact_company)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.evNoUserEmpty).getVisibility());
    }

    @Test
    public void editingAnExternalContactGivesItTheLabelPickedFromTheCatalogue() throws Exception {
        Accounts.Account client = OrgTestSupport.newUser("标签客户", "c-label", "标签公司");
        Accounts.Account owner = OrgTestSupport.newMaster("贴标签的人");
        OrgTestSupport.signIn(owner);
        // Only identifier, name and phone are posted here, so the contact has no company or card.
        value(Api.api().postJson("/qzd-bff-app/qzd/v1/extperson/addOrUpdate", Map.of("identifier", client.identifier, "name", client.username, "phone", client.phone), ""));

        // The contact's detail: its menu's edit opens the form with the contact.
        UserDetailActivity detail = openDetail(client, owner.companyId);
        detail.findViewById(R.id.ivMore).performClick();
        // The more button shows a popup window. Robolectric keeps the latest one on the
        // application shadow, and its list row holding the edit string is tapped.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.customer_pop_recyclerview);
        OrgTestSupport.row(items, OrgTestSupport.indexOf(items, detail.getString(R.string.editor_out_contact_str))).performClick();
        // The edit entry starts the form, which is built from the intent the detail recorded.
        AddOrUpdateExtContactActivity form = Robolectric.buildActivity(AddOrUpdateExtContactActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        // The label row opens the catalogue; a label of its second group is picked and confirmed.
        form.findViewById(R.id.contact_label).performClick();
        // The label row starts the catalogue for a result, so both the intent and the request code
        // are taken from the form's shadow.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        GetLabelListActivity labels = Robolectric.buildActivity(GetLabelListActivity.class, pick.intent).setup().get();
        RecyclerView groups = labels.findViewById(R.id.rv_label);
        // The catalogue's groups load asynchronously. The wait needs both the adapter and the
        // named group's row before that row's tag grid is used.
        OrgTestSupport.until(() -> groups.getAdapter() != null && OrgTestSupport.indexOf(groups, "客户来源") >= 0);
        android.widget.GridView tags = OrgTestSupport.row(groups, OrgTestSupport.indexOf(groups, "客户来源")).findViewById(R.id.flow_tag);
        // The item view for position 1 is made from the grid's adapter, so the click does not
        // depend on the grid having laid out children.
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1); // 转介绍
        ((com.rallato.clientapp.vendor.TemplateTitleView) labels.findViewById(R.id.top_title)).getMoreTextView().performClick();
        // The title's more text confirms the pick, and the catalogue must be finishing after it.
        assertTrue(labels.isFinishing());
        // answer hands the catalogue's result code and intent back to the form under the request
        // code it used.
        OrgTestSupport.answer(form, pick.requestCode, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());

        // Saving finishes the form.
        form.findViewById(R.id.common_txt_more).performClick();
        OrgTestSupport.until(form::isFinishing);
        UserDetailActivity again = openDetail(client, owner.companyId);
        // A freshly opened detail must show the picked label in its labels_flex view.
        List<String> shown = OrgTestSupport.texts(again.findViewById(R.id.labels_flex));
        assertTrue(shown.toString(), shown.contains("转介绍"));
    }

    @Test
    public void aDetailRefusedForAnExpiredLoginShowsTheNoUserView() throws Exception {
        Accounts.Account colleague = OrgTestSupport.newUser("过期时的同事", null, null);
        Accounts.Account viewer = OrgTestSupport.newMaster("登录过期的人");
        OrgTestSupport.signIn(viewer);
        com.rallato.stub.server.BackendServer server = OrgTestSupport.server();
        UserDetailActivity detail;
        try {
            // The accounts clock moves 8 days ahead (8 × 86400000 = 691200000 ms) so the viewer's
            // login is refused as expired while the detail loads.
            Accounts.of(server).setClock(System.currentTimeMillis() + java.util.concurrent.TimeUnit.DAYS.toMillis(8));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                    .putExtra("identifier", colleague.identifier).putExtra("companyId", viewer.companyId);
            detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
            View noUser = detail.findViewById(R.id.evNoUserEmpty);
            // The refused load must end with evNoUserEmpty visible. Only the no-user view is
            // awaited, not rows.
            OrgTestSupport.until(() -> noUser.getVisibility() == View.VISIBLE);
        } finally {
            // setClock(-1) runs in finally, so the moved clock is undone even if the wait throws.
            Accounts.of(server).setClock(-1);
        }
        // The assertion sits after the try so it runs only once the clock has been set back.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evNoUserEmpty).getVisibility());
    }
}
