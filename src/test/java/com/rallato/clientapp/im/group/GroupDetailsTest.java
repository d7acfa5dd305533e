package com.rallato.clientapp.im.group;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.row;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * A group chat's details on the IM server stand-in: they show the group's members and count, clear the chat's
 * messages from the menu, and open the full member list, which marks the owner; its owner renames the group
 * (the rename page's bar shows its title, back and save, which an empty name disables; the chat's title and notice show the name),
 * publishes its notice (the editor's bar shows its title, cancel and publish) and opens it (its page shows it, its publisher and its bar) and hands it over to Bob; the group's QR code card shows the group and how long the code is valid; the details mute the group; the members and the details leave by their bars' back arrows. Own sandbox
 * (instrumentedPackages), set up as the start sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.group.adapter")
public class GroupDetailsTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
    }

    @Test
    public void detailsClearTheChatAndOpenTheMembers() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        String[] carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        String groupId = ImTestSupport.teamWith(bob, carol);
        im().state().send(bob[0] + ":c1", groupId, "text/plain", "hello team", "", "details-1");
        until(() -> ApiHolder.msgApi.getLastMsgInfo(groupId) != null
                && "hello team".equals(ApiHolder.msgApi.getLastMsgInfo(groupId).getContent()));

        // The group chat's settings button opens the details with the group's id (/im/GroupDetailsActivity).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class).putExtra("groupId", groupId);
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, open).setup().get();
        RecyclerView grid = details.findViewById(R.id.delete_group_member_recycle_list);
        until(() -> shows(laidOut(grid), "Bob") && shows(grid, "Carol") && shows(grid, "Alice"));
        TemplateTitleView title = details.findViewById(R.id.top_title_view);
        assertTrue(title.getTitleText(), title.getTitleText().endsWith("(3)"));

        details.findViewById(R.id.clear_chat_record).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(menu, details.getString(R.string.clear_msg));
        until(() -> ApiHolder.msgApi.getLastMsgInfo(groupId) == null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the screen's click throttle
        details.findViewById(R.id.look_group_member).performClick();
        Intent members = shadowOf(details).getNextStartedActivity();
        assertEquals(GroupMembersActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(groupId, members.getStringExtra("the_group_id"));
        assertEquals("Team", members.getStringExtra("the_group_name"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes taps again on a task it posts (else the next test's are lost)
        RecyclerView list = Robolectric.buildActivity(GroupMembersActivity.class, members).setup().get()
                .findViewById(R.id.group_member_recycler_view);
        until(() -> shows(laidOut(list), "Carol") && row(list, "Alice").findViewById(R.id.tv_owner).getVisibility() == View.VISIBLE);
        assertTrue(row(list, "Bob").findViewById(R.id.tv_owner).getVisibility() != View.VISIBLE); // only the owner is marked
    }

    private String[] alice;
    private String[] bob;
    private String groupId;
    private ImState state;

    /** Alice, logged in to the app, makes the group "Team" with Bob and Carol and opens its details. */
    private GroupDetailsActivity ownersDetails() throws Exception {
        alice = newUser("Alice");
        bob = newUser("Bob");
        String[] carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        ImTestSupport.appLogin(alice); // the details know the owner from the app's login
        groupId = ImTestSupport.teamWith(bob, carol);
        state = im().state();
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class).putExtra("groupId", groupId)).setup().get();
        until(() -> details.findViewById(R.id.eg_name).hasOnClickListeners()); // the owner's rows, once the group is loaded
        return details;
    }

    @Test
    public void theTitlesGroupLabelIsReadableOnItsBackground() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        TextView label = ((TemplateTitleView) details.findViewById(R.id.top_title_view)).getTvTitleLabel();
        until(() -> details.getString(R.string.inside_group).contentEquals(label.getText()) && label.isShown());
        for (String type : new String[]{"1", "0", "2", "3"}) { // this group's type, then the others' words and backgrounds
            GroupDialogHelper.updateGroupTypeVisibility(label, type);
            assertTrue(type, ColorUtils.calculateContrast(label.getCurrentTextColor(), ImTestSupport.background(label)) >= 4.5);
        }
    }

    @Test
    public void theMembersAndTheDetailsLeaveByTheBackOfTheirBars() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the screen's click throttle
        details.findViewById(R.id.look_group_member).performClick();
        Activity members = Robolectric.buildActivity(GroupMembersActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        for (Activity screen : new Activity[]{members, details}) {
            View back = screen.findViewById(R.id.common_title_back);
            assertTrue(back.isShown() && screen.findViewById(R.id.common_img_back).isShown()); // the arrow, at the bar's start
            back.performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theOwnerRenamesTheGroup() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        CvsDetailActivity chat = ImTestSupport.openChat(groupId); // the group's chat, open as well
        details.findViewById(R.id.eg_name).performClick();
        Intent rename = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(UpdateGroupNameActivity.class.getName(), rename.getComponent().getClassName());
        UpdateGroupNameActivity screen = Robolectric.buildActivity(UpdateGroupNameActivity.class, rename).setup().get();
        TemplateTitleView bar = screen.findViewById(R.id.top_title);
        TextView save = bar.getMoreTextView();
        assertEquals(screen.getString(R.string.im_group_name), bar.getTitleText());
        assertTrue(bar.getmImgBack().isShown() && save.isShown() && save.isEnabled());
        EditText name = screen.findViewById(R.id.edit_group_name);
        name.setText("");
        assertFalse(save.isEnabled()); // an empty name cannot be saved
        name.setText("Launch team");
        click(bar, screen.getString(R.string.save));
        until(() -> "Launch team".equals(state.group(groupId).name));
        until(screen::isFinishing);
        until(() -> shows(details.findViewById(R.id.edit_group_name), "Launch team"));
        until(() -> shows(chat.findViewById(R.id.im_title), "Launch team")
                && shows(laidOut(chat.findViewById(R.id.rvContent)), "Alice 将群名称修改为“Launch team”"));
    }

    @Test
    public void theQrCodeCardShowsTheGroupAndItsWeek() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        details.findViewById(R.id.rl_group_qr).performClick();
        until(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent qr = shadowOf(details).getNextStartedActivity(); // through ARouter's /im/GroupQrCodeActivity
        assertEquals(GroupQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        GroupQrCodeActivity card = Robolectric.buildActivity(GroupQrCodeActivity.class, qr).setup().get();
        String lastDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(state.group(groupId).createTime + 7 * 86_400_000L));
        until(() -> shows(card.findViewById(R.id.tv_effective_day), lastDay)); // a code is valid for a week
        assertTrue(shows(card.findViewById(R.id.tv_group_name), "Team"));
        assertTrue(shows(card.findViewById(R.id.tv_company_name), "Rallato"));
    }

    @Test
    public void theDetailsMuteTheGroup() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        SwitchButton mute = details.findViewById(R.id.switch_btn_message);
        assertFalse(mute.isOn());
        mute.performClick();
        until(mute::isOn); // at once; the server is told in the background
        until(() -> state.seat(alice[0] + ":c1", groupId).mute);
    }

    @Test
    public void theOwnerPublishesTheNotice() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        details.findViewById(R.id.rl_group_notice).performClick(); // no notice yet: the editor
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(UpdateGroupNotifyEditActivity.class.getName(), edit.getComponent().getClassName());
        UpdateGroupNotifyEditActivity screen = Robolectric.buildActivity(UpdateGroupNotifyEditActivity.class, edit).setup().get();
        TemplateTitleView bar = screen.findViewById(R.id.top_title);
        assertEquals(screen.getString(R.string.im_group_notice), bar.getTitleText());
        assertTrue(shows(bar.getTvBack(), screen.getString(R.string.cancel)) && bar.getTvBack().isShown());
        assertFalse(bar.getMoreTextView().isEnabled()); // nothing written yet
        ((EditText) screen.findViewById(R.id.edit_group_notice)).setText("Stand-up at nine");
        assertTrue(bar.getMoreTextView().isShown() && bar.getMoreTextView().isEnabled());
        click(bar, screen.getString(R.string.update_groupnotice_confim_btn)); // publish, then confirm
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.update_groupnotice_confim_btn));
        until(() -> "Stand-up at nine".equals(state.group(groupId).noticeContent));
        until(screen::isFinishing);
        until(() -> shows(details.findViewById(R.id.edit_group_notice), "Stand-up at nine"));

        details.findViewById(R.id.rl_group_notice).performClick(); // now the notice: its page with its publisher and bar
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(UpdateGroupNotifyActivity.class.getName(), view.getComponent().getClassName());
        UpdateGroupNotifyActivity page = Robolectric.buildActivity(UpdateGroupNotifyActivity.class, view).setup().get();
        TemplateTitleView pageBar = page.findViewById(R.id.top_title);
        assertEquals(page.getString(R.string.im_group_notice), pageBar.getTitleText());
        assertTrue(shows(pageBar.getMoreTextView(), page.getString(R.string.common_edit)) && pageBar.getMoreTextView().isShown());
        assertTrue(shows(page.findViewById(R.id.edit_group_notice), "Stand-up at nine") && shows(page.findViewById(R.id.member_name), "Alice"));
    }

    @Test
    public void theOwnerTransfersTheGroupToBob() throws Exception {
        GroupDetailsActivity details = ownersDetails();
        details.findViewById(R.id.transfer_group_chat).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(TransferGroupActivity.class.getName(), pick.intent.getComponent().getClassName());
        TransferGroupActivity screen = Robolectric.buildActivity(TransferGroupActivity.class, pick.intent).setup().get();
        RecyclerView members = screen.findViewById(R.id.group_member_recycler_view);
        until(() -> shows(laidOut(members), "Bob"));
        assertFalse(shows(members, "Alice")); // not to herself
        ImTestSupport.row(members, "Bob").findViewById(R.id.item_lly).performClick();
        screen.findViewById(R.id.common_txt_more).performClick(); // finish, then confirm Bob as the new owner
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(confirm, details.getString(R.string.become_owner, "").trim()) && shows(confirm, "Bob"));
        click(confirm, details.getString(R.string.confirm));
        assertTrue(screen.isFinishing());

        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        until(() -> (bob[0] + ":c1").equals(state.group(groupId).owner));
        until(() -> details.findViewById(R.id.transfer_group_chat).getVisibility() == View.GONE); // no longer the owner
    }
}
