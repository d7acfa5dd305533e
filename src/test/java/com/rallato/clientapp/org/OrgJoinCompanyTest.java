/*
 * Exercises applications to join a company and the administrator's review of them. The applicant
 * posts its application straight through Api using the company id as the QR code payload. The
 * administrator then signs in and acts on the rows of ApplyForJoinCompanyActivity. One test agrees
 * to the application and checks from the applicant's side that it is now in the company. The other
 * refuses it with a reason, then calls the review endpoint again and expects an error code. The
 * helpers poll for row text and clear the fast-click guard before each button tap.
 */
package com.rallato.clientapp.org;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.common.common.net.Api;
import com.rallato.clientapp.org.addapply.ApplyForJoinCompanyActivity;
import com.rallato.stub.server.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static com.rallato.clientapp.org.OrgTestSupport.value;
import static org.junit.Assert.assertTrue;

/** Apply to join a company (the company's QR code) and the admin's review of the applications. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.org")
public class OrgJoinCompanyTest {
    /**
     * Shared prefix of the invite endpoints; each call appends its action name to it.
     */
    private static final String INVITE = "/qzd-bff-app/qzd/v1/company/invite/";

    /**
     * Polls at most 40 times at 50 ms, about two seconds in all, and returns the list even if the
     * text never showed, leaving the verdict to the caller's assertion. The adapter check keeps
     * rows from being read before the list is bound.
     */
    private static RecyclerView waitForRows(ApplyForJoinCompanyActivity screen, String text) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 40; i++) {
            if (list.getAdapter() != null && OrgTestSupport.rows(list).contains(text)) break;
            OrgTestSupport.await(Observable.timer(50, TimeUnit.MILLISECONDS));
        }
        return list;
    }

    /**
     * The rows ignore a tap within the guard's interval of the last one; ClickUtils keeps that time across the tests
     * of one sandbox while each test's clock starts anew, so the guard is started empty, as in a new run of the app.
     */
    private static void passTheFastClickGuard() throws Exception {
        java.lang.reflect.Field last = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A null receiver works here only because lastClickTime is static.
        last.setLong(null, 0L);
    }

    @Test
    public void theAdminAgreesToAnApplicationAndTheApplicantJoins() throws Exception {
        Accounts.Account applicant = OrgTestSupport.newUser("申请人甲", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("审核主管");
        OrgTestSupport.actAs(applicant);
        // The QR payload is simply the company id, so both posts target the master's company.
        Map<String, Object> code = Map.of("codeId", master.companyId);
        value(Api.api().postJson(INVITE + "inviteCompanyByQR", code, ""));
        // A second application while the first waits is refused.
        String again = value(Api.api().postJson(INVITE + "inviteCompanyByQR", code, ""));
        // The refusal arrives in the response body as code 400 rather than as a failed request.
        assertTrue(again, again.contains("\"code\":400"));

        OrgTestSupport.signIn(master);
        ApplyForJoinCompanyActivity screen = Robolectric.buildActivity(ApplyForJoinCompanyActivity.class).setup().get();
        RecyclerView list = waitForRows(screen, "申请人甲");
        List<String> rows = OrgTestSupport.rows(list);
        assertTrue(rows.toString(), rows.contains("扫描公司二维码加入") && rows.contains("手机号：" + applicant.phone));

        // Keep the bound row: its pass button posts the row's data to the screen's view model.
        android.view.View row = OrgTestSupport.row(list, 0);
        // Cleared right before the tap so that no earlier tap falls inside the guard's interval.
        passTheFastClickGuard();
        row.findViewById(R.id.pass_btn).performClick();
        list = waitForRows(screen, "已同意");
        assertTrue(OrgTestSupport.rows(list).toString(), OrgTestSupport.rows(list).contains("已同意"));

        // Switches back to the applicant's identity, because the invite info query answers for the
        // caller.
        OrgTestSupport.actAs(applicant);
        String info = value(Api.api().postJson(INVITE + "getInviteCompanyInfo", code, ""));
        assertTrue(info, info.contains("\"isIntoCompany\":1"));
    }

    @Test
    public void aRefusalShowsItsReasonAndCannotBeReviewedAgain() throws Exception {
        Accounts.Account applicant = OrgTestSupport.newUser("申请人乙", null, null);
        Accounts.Account master = OrgTestSupport.newMaster("拒绝主管");
        OrgTestSupport.actAs(applicant);
        // Holds the raw response body; the application id is taken out of it further down.
        String inviteId = value(Api.api().postJson(INVITE + "inviteCompanyByQR", Map.of("codeId", master.companyId), ""));

        OrgTestSupport.signIn(master);
        ApplyForJoinCompanyActivity screen = Robolectric.buildActivity(ApplyForJoinCompanyActivity.class).setup().get();
        RecyclerView list = waitForRows(screen, "申请人乙");
        passTheFastClickGuard();
        OrgTestSupport.row(list, 0).findViewById(R.id.refuse_btn).performClick();
        // The refuse button opens a dialog asking for a reason; the latest dialog is that prompt.
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reason.findViewById(R.id.et_input)).setText("不认识");
        reason.findViewById(R.id.ok).performClick();
        list = waitForRows(screen, "已拒绝");
        List<String> rows = OrgTestSupport.rows(list);
        // The expected reason ends with a space, matching the row's text exactly.
        assertTrue(rows.toString(), rows.contains("已拒绝") && rows.contains("拒绝理由：不认识 "));

        // Keeps only the data string: a body of {"data":"42"} yields "42". If there is no match,
        // the whole body is left unchanged.
        String id = inviteId.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
        String again = value(Api.api().postJson(INVITE + "reviewInviteUser", Map.of("inviteId", id, "status", "1"), ""));
        // A second review of an application already refused must be rejected with code 20220.
        assertTrue(again, again.contains("\"code\":20220"));
    }
}
