/*
 * Drives the enterprise certification screens under Robolectric against the backend that LoginTest
 * serves. Each test signs in, either with logIn for a demo company or with enter for fresh
 * accounts. It then asks the identification provider which screen suits the company's state
 * (askProvider), builds that activity from the intent, and moves on by taking the next intent a
 * screen starts (next). sendDocuments, followed by the backend's review request, puts a company
 * into review, refusal or pass before its check screen opens. The view helpers find and press
 * controls by id or by text, and they idle the main looper so click guards, layout passes and
 * posted answers run.
 */
package com.rallato.clientapp.qzd.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.client.identification.api.AuthType;
import com.rallato.client.identification.api.IIdentificationProvider;
import com.rallato.client.identification.cert.CertInReviewActivity;
import com.rallato.client.identification.guide.CertGuideActivity;
import com.rallato.client.identification.noauth.export.ExportNoAuthActivity;
import com.rallato.clientapp.AddressChooseActivity;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.auth.CompanyAuthInfo;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.qzd.certification.presenter.CompanyAuthPresenter;
import com.rallato.clientapp.qzd.certification.presenter.CompanyAuthView;
import com.rallato.clientapp.service.h5.ServiceH5ContainerActivity;
import com.rallato.clientapp.service.h5.jsbridge.ServiceJsInterface;
import com.rallato.clientapp.widget.pictureselector.PictureSelectorActivity;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallato.client.identification.permission.PushMsgToAdminActivity;
import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;
import org.robolectric.shadows.ShadowToast;
import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Enterprise certification through the identification provider that the app's pages call (AuthRequestNetData asks the
 * backend for the company's state and opens the screen for it): the guide, type, documents, company information and
 * submission; the state in review; a refused certification with its reason; and the web page's guide outside the
 * enterprise app (the export notice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.qzd") // a sandbox of its own: its session and app client stay here
public class CertificationTest {

    /**
     * The custom H5 service address takes the backend's port, and the login follows, so the Me
     * page's entry opens the service container on that address.
     */
    @Test
    public void webPageGuideAfterTheLoginOpensTheExportNoticeOutsideTheEnterpriseApp() throws Exception {
        String backend = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        SharePreferencesManager.INSTANCE.saveCustomH5ServiceSaasUrl("http://h5.portal.example.localhost:" + Uri.parse(backend).getPort());
        logIn(1);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Me tab has to show before its collect entry can be tapped. The wait after it keeps
        // the two taps from counting as one.
        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // taps that close together count as one
        home.findViewById(com.rallato.service.me.R.id.ll_me_p_home_behavior_collect_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The container is built from the intent that the collect entry started on the home
        // screen.
        ServiceH5ContainerActivity page = Robolectric.buildActivity(ServiceH5ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // getView returns the platform WebView inside the X5 wrapper. Its shadow keeps the
        // JavaScript interfaces the page registered, so the next step calls the bridge's guide
        // method directly with type 1, as the page's script would.
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.web_view)).getView();

        ((ServiceJsInterface) shadowOf(web).getJavascriptInterface("qzdApp")).QZDAPP_guideUserApprove("{\"type\":\"1\"}");

        // next(page) waits for the screen the bridge started. The notice's title confirms the
        // export notice opened and not the enterprise guide.
        Activity notice = Robolectric.buildActivity(ExportNoAuthActivity.class, next(page)).setup().get(); // no enterprise-app host identifier
        assertEquals("专家认证", ((TextView) notice.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    /**
     * Company index 1 has no certification, so the provider opens the guide. The test walks the
     * guide, the choice, the type, both uploads, the company details, the region and the
     * submission, then asks the provider again and finds the company in review.
     */
    @Test
    public void uncertifiedCompanyGoesFromTheGuideThroughTheDocumentsToSubmittedAndThenInReview() throws Exception {
        logIn(1); // 演示第二有限公司: not certified
        // Runs every main-looper task due within the next minute of virtual time, so work posted
        // by the login has finished before the first screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        java.lang.reflect.Field lastTap = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true); // no earlier test's tap in the app-wide fast-click window (other parts' tests run on clocks of their own)
        // The field is private and static, so it is opened through reflection and set with a null
        // target.
        lastTap.setLong(null, 0L);
        // The title shows that the provider chose the company guide for ENTERPRISE_TECH.
        Activity guide = Robolectric.buildActivity(CertGuideActivity.class, askProvider(AuthType.ENTERPRISE_TECH)).setup().get();
        assertEquals(guide.getString(R.string.cert_company_cert_guide_title_str), ((TextView) guide.findViewById(R.id.cert_title_tv)).getText().toString());
        guide.findViewById(R.id.buttom_btn_tv).performClick();

        Activity select = Robolectric.buildActivity(SelectCertificationActivity.class, next(guide)).setup().get();
        tap(select, R.id.primary_cert);
        assertEquals(null, shadowOf(select).getNextStartedActivity()); // the service agreement is not agreed yet
        // Ticking the agreement is what lets the second tap on the same button start the next
        // screen.
        tap(select, R.id.check_primary_service_protocol);
        tap(select, R.id.primary_cert);

        Activity choose = Robolectric.buildActivity(ChooseCertActivity.class, next(select)).setup().get();
        // A RecyclerView has no view holders until it is measured and laid out, so layOut runs
        // before position 0 is read.
        RecyclerView types = layOut(choose.findViewById(R.id.RvChoose));
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootView).performClick(); // 企业

        Activity upload = Robolectric.buildActivity(UploadQualificationtActivity.class, next(choose)).setup().get();
        pickImage(upload, R.id.iv_upload_one);
        pickImage(upload, R.id.iv_upload_two);
        View submit = upload.findViewById(R.id.submit_btn);
        tap(upload, R.id.item_multi); // 多证合一营业执照
        // The check polls for up to 300 rounds of 20 ms. Each round idles the looper, so answers
        // to the uploads posted to the main thread are applied, and submit turns on once both
        // slots are answered.
        for (int i = 0; i < 300 && !submit.isEnabled(); i++) { // both uploads answered
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(submit.isEnabled());
        // Lets the click guards' interval pass before the submit is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        clickText(upload.getWindow().getDecorView(), "下一步"); // the upload's submit, by its word

        Intent toInfo = next(upload);
        // The intent to the information screen carries the address the backend gave the uploaded
        // licence.
        assertTrue(toInfo.getStringExtra("businessLicenseUrl").contains("stub/file?id="));
        Activity info = Robolectric.buildActivity(AddMoreCertInfoActivity.class, toInfo).setup().get();
        ((EditText) info.findViewById(R.id.edit_enterprise_name)).setText("瑞拉托");
        // Typing the name starts the registry search, and its results fill this list.
        RecyclerView found = info.findViewById(R.id.bi_company_result_rv);
        for (int i = 0; i < 300 && found.getChildCount() == 0; i++) { // the registry's answer, its rows laid out
            Thread.sleep(20);
            // idleFor advances the virtual clock as well as draining the queue, so tasks posted
            // with a delay also run between the real sleeps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // reached fails unless the row shows whole after scrolling. Tapping it asks the registry
        // for that company's details.
        reached(found.getChildAt(0).findViewById(R.id.company_name_tv)).performClick(); // on the 320x470 dp screen, as each control below
        EditText legal = info.findViewById(R.id.edit_enterprise_legal);
        for (int i = 0; i < 300 && legal.getText().length() == 0; i++) { // the registry's detail fills the fields
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The credit code comes from the registry's details, not from anything typed.
        assertEquals("91330000MA0000002X", ((EditText) info.findViewById(R.id.edit_enterprise_num)).getText().toString());
        // The submit is found by its text and must stay disabled while no region is chosen.
        assertFalse(reached(info, info.getString(R.string.ui_cert_submit)).isEnabled()); // no region chosen yet
        reached(info.findViewById(R.id.enterprise_location));
        tap(info, R.id.enterprise_location);
        // The region screen is started for a result, so the request comes back with the intent
        // that the result is later matched to.
        ShadowActivity.IntentForResult toChoose = shadowOf(info).getNextStartedActivityForResult();
        Activity region = Robolectric.buildActivity(AddressChooseActivity.class, toChoose.intent).setup().visible().get();
        // Each row pairs a list's id with the adapter position to tap. Idling before each tap lets
        // the previous tap fill the next list.
        for (int[] row : new int[][]{{R.id.RvProvince, 4}, {R.id.RvCity, 0}, {R.id.RvArea, 1}}) { // 浙江省 杭州市 西湖区
            shadowOf(Looper.getMainLooper()).idle();
            layOut(region.findViewById(row[0])).findViewHolderForAdapterPosition(row[1]).itemView.performClick();
        }
        // Hands the region screen's result code and intent back to the information screen, as
        // onActivityResult would. The submit then turns on.
        shadowOf(info).receiveResult(toChoose.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertTrue(info.findViewById(R.id.submit_btn).isEnabled());
        tap(info, R.id.submit_btn);

        Intent submitted = next(info);
        // The submission ends on the success screen, carrying type 1.
        assertEquals(CertSubmitSuccessActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals(1, submitted.getIntExtra("type", 0));
        Intent again = askProvider(AuthType.ENTERPRISE_TECH); // the same entry now finds the company in review
        assertEquals(CertInReviewActivity.class.getName(), again.getComponent().getClassName());
        Activity review = Robolectric.buildActivity(CertInReviewActivity.class, again).setup().get();
        assertEquals(review.getString(R.string.cert_enterprise_title_str), ((TextView) review.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertEquals(review.getString(R.string.cert_btn_find_tech_str), ((TextView) review.findViewById(R.id.buttom_btn_tv)).getText().toString());
    }

    /**
     * Company index 0 is sent into review, and the backend then refuses it with a reason. The
     * check screen must show the refusal and the reason, and retrying leads back to the
     * certification choice.
     */
    @Test
    public void refusedCertificationShowsTheReasonAndStartsAgainFromTheChoice() throws Exception {
        String backend = logIn(0);
        String companyId = sendDocuments();
        LoginTest.get(backend + "stub/cert/review?pass=false&refuseMsg=%E6%89%A7%E7%85%A7%E6%A8%A1%E7%B3%8A&companyId=" + companyId); // 执照模糊

        Activity check = Robolectric.buildActivity(CheckCertActivity.class, askProvider(AuthType.ENTERPRISE_COMMON)).setup().get();
        TextView status = check.findViewById(R.id.TvCertificationStatus);
        // Polls until the status reads as not passed, for up to 300 rounds of 20 ms.
        for (int i = 0; i < 300 && !check.getString(R.string.cert_company_audit_un_pass_str).contentEquals(status.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(check.getString(R.string.cert_company_audit_un_pass_str), status.getText().toString());
        // texts reads every row of the laid-out list, so the reason is found wherever it sits.
        assertTrue(texts(layOut(check.findViewById(R.id.RvCheck))).contains("执照模糊"));
        clickText(check.getWindow().getDecorView(), "重新认证");
        assertEquals(SelectCertificationActivity.class.getName(), next(check).getComponent().getClassName());
    }

    /** The current company's documents sent as the certification pages send them (it is then in review); its id. */
    private static String sendDocuments() throws Exception {
        // The company is whichever one the current login entered, and its id is what the review
        // request takes afterwards.
        String companyId = IBaseHelperProvide.getInstance().getCompanyId();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CompanyAuthInfo update = new CompanyAuthInfo();
        update.setCompanyId(companyId);
        update.setCompanyName(IBaseHelperProvide.getInstance().getCompanyName());
        update.setAuthType(1);
        update.setAuthLevel(2);
        update.setCompanyCardType(0);
        // This code differs from the one the registry fills in the full flow, so the certified
        // test can tell that its rows come from these documents.
        update.setUnifiedCreditCode("91330000MA0000001X");
        AtomicReference<Object> saved = new AtomicReference<>();
        // All three callbacks write to the same reference, so the wait ends on success, error or
        // logout alike. Only the answer "ok" passes.
        CompanyAuthView view = new CompanyAuthView() {
            @Override public void showError(String err, int code) { saved.set(err); }
            @Override public <T> void showResult(T response, int responeCall) { saved.set(response); }
            @Override public void logout() { saved.set("logout"); }
        };
        new CompanyAuthPresenter(from, view, new CompositeDisposable()).saveCompanyAuthInfo(2, update);
        assertEquals("ok", LoginTest.await(saved));
        // The view is used after the wait, so it stays strongly reachable and the weakly held
        // reference cannot be cleared before the answer arrives.
        assertNotNull(view); // the presenter holds its view weakly: kept until the answer
        return companyId;
    }

    /** The check screen of a company whose documents the review has passed, once it shows the pass. */
    private Activity certifiedCheckScreen() throws Exception {
        // Sends the documents for company index 0 and has the backend pass the review. The polling
        // below then waits until the check screen shows the pass.
        String backend = logIn(0);
        String companyId = sendDocuments();
        LoginTest.get(backend + "stub/cert/review?pass=true&companyId=" + companyId);
        Activity check = Robolectric.buildActivity(CheckCertActivity.class, askProvider(AuthType.ENTERPRISE_COMMON)).setup().get();
        TextView status = check.findViewById(R.id.TvCertificationStatus);
        for (int i = 0; i < 300 && !check.getString(R.string.cert_company_audit_pass_str).contentEquals(status.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(check.getString(R.string.cert_company_audit_pass_str), status.getText().toString());
        return check;
    }

    @Test
    public void certifiedCompanyOpensTheCheckScreenWithItsCertificate() throws Exception {
        Activity check = certifiedCheckScreen();
        // The rows are read after layOut, so every bound row's text is part of the string, and the
        // assertion message shows it on failure.
        String rows = texts(layOut(check.findViewById(R.id.RvCheck)));
        assertTrue(rows, rows.contains("91330000MA0000001X") && rows.contains("企业"));
    }

    @Test
    public void updatingACertifiedCompanyLeadsOnASmallScreenToTheSeniorUploadWithEveryChoiceShowing() throws Exception {
        Activity check = certifiedCheckScreen();
        // The update entry lies below the certificate's rows. reached scrolls it fully into view
        // before the tap.
        reached(check, "更新认证").performClick(); // on Robolectric's 320x470 dp screen, below the certificate's rows

        Activity select = Robolectric.buildActivity(SelectCertificationActivity.class, next(check)).setup().get();
        // Lets the click guards' interval pass before the senior choice is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((View) showing(select.getWindow().getDecorView(), select.getString(R.string.senior_certification)).getParent()).performClick(); // its row takes the tap
        Intent toUpload = next(select);
        assertEquals(UploadQualificationtActivity.class.getName(), toUpload.getComponent().getClassName());
        Activity upload = Robolectric.buildActivity(UploadQualificationtActivity.class, toUpload).setup().get();
        // On this small screen, both licence types and the next-step button must each show whole
        // once scrolled to.
        for (String word : new String[]{"多证合一营业执照", "普通营业执照", "下一步"}) reached(upload, word);
        for (int slot : new int[]{R.id.iv_upload_one, R.id.iv_upload_two}) {
            assertTrue(upload.findViewById(slot).getHeight() > 0); // the upload icons
        }
    }

    /** The control with the word once the screen is scrolled to it, as a user brings it into view: shown whole. */
    private static View reached(Activity screen, String word) {
        // A layout pass runs first, so isShown and the sizes that the search and the check below
        // read are current.
        shadowOf(Looper.getMainLooper()).idle(); // the screen's layout pass
        View control = showing(screen.getWindow().getDecorView(), word);
        assertNotNull(word, control);
        return reached(control);
    }

    /**
     * requestRectangleOnScreen with immediate set asks each scrolling parent to bring the whole
     * control into view at once. Its visible rectangle must then be as tall as the control, so a
     * control clipped at the edge fails.
     */
    private static View reached(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        String word = control.toString();
        control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(word + " is " + control.getHeight() + " px high", control.getHeight() > 0
                && control.getGlobalVisibleRect(seen) && seen.height() == control.getHeight());
        return control;
    }

    /**
     * A depth-first search that returns the first shown TextView whose text matches exactly, or
     * null. isShown leaves out views that are hidden themselves or sit under a hidden parent.
     */
    private static View showing(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = showing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A fresh master creates a company that holds a fresh member. The member, signed in there,
     * asks for tech certification and is shown the reminder screen. Sending the reminder shows the
     * sent toast and closes the screen.
     */
    @Test
    public void memberWhoMayNotCertifyIsToldSoAndRemindsTheAdministrators() throws Exception {
        String backend = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        HomeActivityTest.startSession(app);
        String master = LoginTest.newAccount("first1");
        String member = LoginTest.newAccount("first1");
        // The master logs in first, so the token sent with the request below is the master's.
        enter(app, master);
        JsonObject company = new JsonObject();
        company.addProperty("companyName", "认证成员有限公司" + System.nanoTime());
        JsonObject colleague = new JsonObject();
        colleague.addProperty("account", member);
        colleague.addProperty("username", "新同事");
        JsonArray users = new JsonArray();
        users.add(colleague);
        company.add("users", users);
        try (Response made = new OkHttpClient().newCall(new Request.Builder().url(backend + "qzd-bff-app/qzd/v1/company/createCompany")
                .header("accessToken", IBaseHelperProvide.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), company.toString())).build()).execute()) {
            // The create request answers with the new company's id, which shows the member was
            // added under it.
            assertTrue(made.body().string().contains("companyId")); // the master's company, with the member in it
        }
        enter(app, member);
        // Sets the state that the login screen would set once the member enters the company.
        IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_IN);

        Activity notice = Robolectric.buildActivity(PushMsgToAdminActivity.class, askProvider(AuthType.ENTERPRISE_TECH)).setup().get();
        assertEquals(notice.getString(R.string.cert_tech_no_auth_content_title), ((TextView) notice.findViewById(R.id.push_msg_content_title_tv)).getText().toString());
        tap(notice, R.id.push_msg_to_admin_btn);
        // Polls until the reminder's answer closes the screen.
        for (int i = 0; i < 300 && !notice.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(notice.getString(R.string.cert_push_msg_to_admin_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isFinishing());
    }

    /** The account (password first1) logs in and enters its one company, or none. */
    private static void enter(Application app, String phone) throws InterruptedException {
        // Both callbacks of each call write to one reference. The wait therefore ends on failure
        // too, and the casts and checks below then fail the test.
        CompositeDisposable disposable = new CompositeDisposable();
        AtomicReference<Object> first = new AtomicReference<>();
        new LoginNetProvideImpl().login(app, disposable, phone, EncryptUtils.encrypt("first1"), true,
                it -> { first.set(it); return Unit.INSTANCE; }, e -> { first.set(e); return Unit.INSTANCE; });
        FirstLoginCompanyModel model = (FirstLoginCompanyModel) LoginTest.await(first);
        // With no company, or an empty list, the company id is the empty string, so the account
        // enters none.
        String companyId = model.getCompanys() == null || model.getCompanys().isEmpty() ? "" : model.getCompanys().get(0).getCompanyId();
        AtomicReference<Object> user = new AtomicReference<>();
        LoginCommonNetRequest.Companion.checkCompany(app, disposable, companyId, model.getCodeId(),
                it -> { user.set(it); return Unit.INSTANCE; }, e -> { user.set(e); return Unit.INSTANCE; });
        // Only a LoginUserModel means the company was entered. An error object also lands here.
        assertTrue(LoginTest.await(user) instanceof LoginUserModel);
    }

    /** The demo user logs in to the company at [index] as the login screen ends it; the backend's address. */
    private static String logIn(int index) throws Exception {
        String backend = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        // The session is started before the demo login, which logs in to the company at that
        // index.
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, index);
        IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_IN);
        return backend;
    }

    /** The screen that the identification provider opens for the current company's state. */
    private static Intent askProvider(AuthType type) throws InterruptedException {
        // A fresh activity starts the provider, so the only intent next can return is the one the
        // provider started.
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        while (shadowOf(from).getNextStartedActivity() != null) ; // screens that earlier steps started stay out of the answer
        // The provider looks up the current company's state for the given type and starts the
        // matching screen from the activity.
        IIdentificationProvider.Companion.getIdentificationProvider().authPermissionWithSkipUi(from, from.getLifecycle(),
                IBaseHelperProvide.getInstance().getCompanyId(), false, type);
        return next(from);
    }

    /** Picks an image from the album for the upload slot, as a user does through the menu and the picker. */
    private static void pickImage(Activity screen, int slot) throws Exception {
        // The slot's tap opens a menu dialog, and the album entry starts the picker for a result.
        tap(screen, slot);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.photo_album));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        // The picker in turn asks the gallery for an image. That request is answered with a
        // temporary four-byte file.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        File picked = File.createTempFile("licence", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picker's own result is passed back to the upload screen under the original request,
        // so the screen receives it as from a real pick.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A tap after the app-wide fast-click interval (and the bound views' debounce, which the looper lifts). */
    private static void tap(Activity screen, int id) {
        // 400 ms of virtual time clears both the fast-click interval and the bound views' debounce
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screen.findViewById(id).performClick();
    }

    /**
     * Polls for up to 300 rounds of 20 ms of real time, about six seconds, because the answers
     * come from other threads. Each round idles the main looper and takes the next started intent.
     */
    private static Intent next(Activity screen) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("no next screen", next);
        return next;
    }

    /**
     * Measures and lays the list out at an exact 1080 by 1920 px, so the positions the tests read
     * have view holders.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Joins the text of every TextView under the root, one per line and depth first. Unlike
     * showing, it also reads hidden views.
     */
    private static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Clicks every TextView whose text matches exactly, not just the first one, and does not check
     * whether it is shown.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
