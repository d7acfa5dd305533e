/*
 * Drives the one-question-a-page company information form by tapping the options' visible texts,
 * found with showing. Each tap is followed by a wait with until, because the next page appears
 * only after the tap. A logged-in company's answers are read back from the backend's
 * getCompanyExtendInfo. A guest's answers are read from the copy kept on the device. The checked
 * helper reads the CheckBox in an option's row. The next helper turns started()'s assertion
 * failure into null, so a wait can poll until a screen has been started.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.clickable;
import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.intellectuaproperty.matchinfo.EditCompanyOtherInfoActivity;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Match information (the policy-support home's card for a company without it): the company's master answers one
 * page a question; the answers are saved as the company's information and the suitable projects open with their
 * match rates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.policysupport")
public class MatchInfoTest {

    @Test
    public void theAnswersAreTheCompanysInformation() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        String backend = LoginTest.backend();
        EditCompanyOtherInfoActivity.start(app, 8449, null); // the policy-support home's type
        View page = Robolectric.buildActivity(EditCompanyOtherInfoActivity.class, started(app, EditCompanyOtherInfoActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        // A tap on a single-answer page moves the form on, so each answer must be awaited before
        // it is tapped. The last one, 发明专利, sits on the rights page, which takes several answers
        // and stays where it is.
        for (String answer : new String[]{"3-5年", "500万以下", "100万以下", "50万以下", "1000万以下", "100万以下", "发明专利"}) {
            until(() -> showing(page, answer) != null);
            tap(showing(page, answer));
        }
        tap(showing(page, app.getString(R.string.next_title_str))); // the patents page takes several answers
        until(() -> showing(page, "以上都没有") != null);
        tap(showing(page, "以上都没有")); // excludes the others: submits at once
        String company = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        // A one-element array lets the lambda store the last body it fetched, which then serves as
        // the failure message below.
        String[] saved = new String[1];
        // The answers are saved asynchronously, so this polls the backend until the establish year
        // shows up.
        until(() -> (saved[0] = LoginTest.get(backend + "qzd-bff-app/qzd/v1/company/getCompanyExtendInfo?companyId=" + company))
                .contains("\"establishYear\":3"));
        // Only 发明专利 was picked on the rights page, so the list holds a single code.
        assertTrue(saved[0], saved[0].contains("\"possessTrademarkList\":[1]") && saved[0].contains("\"otherConditionList\":[5]"));
        Intent[] opened = {null};
        // The check for null comes first, so once the intent is found it is not looked up again.
        until(() -> opened[0] != null || (opened[0] = next(app, ProjectLibActivity.class)) != null); // once the answer is back
        View library = Robolectric.buildActivity(ProjectLibActivity.class, opened[0]).setup().visible().get().getWindow().getDecorView();
        until(() -> showing(library, "高新技术企业认定") != null && showing(library, "匹配度：90 %") != null); // the suitable projects
    }

    /** A guest's answers are kept on the device as the company's information (no company to save them to). */
    @Test
    public void aGuestsAnswersAreKeptOnTheDevice() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        // The login state is switched after demoUser has logged in, so the form treats the user as
        // a guest and keeps the answers locally.
        IBaseHelperProvide.Companion.getInstance().setLoginState(LoginState.LOGIN_OUT); // a guest
        EditCompanyOtherInfoActivity.start(app, 8449, null);
        View page = Robolectric.buildActivity(EditCompanyOtherInfoActivity.class, started(app, EditCompanyOtherInfoActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        // Here the seventh answer is the rights page's own 以上都没有, which moves on without a Next
        // tap, unlike the first test.
        for (String answer : new String[]{"3-5年", "500万以下", "100万以下", "50万以下", "1000万以下", "100万以下", "以上都没有"}) {
            until(() -> showing(page, answer) != null);
            tap(showing(page, answer));
        }
        until(() -> showing(page, "高新技术企业") != null);
        tap(showing(page, "以上都没有")); // submits
        // The local copy is written asynchronously as well, so it is polled rather than read just
        // once.
        until(() -> SharePreferencesManager.INSTANCE.getLocalCompanyExpendInfo().contains("\"establishYear\":3"));
        assertTrue(SharePreferencesManager.INSTANCE.getLocalCompanyExpendInfo().contains("\"otherConditionList\":[5]"));
    }

    /** 拥有的知识产权 takes several rights, 软件著作权 (its fifth) too; its own last option, 以上都没有, clears them and moves on. */
    @Test
    public void theRightsPageTakesSeveralRightsAndItsOwnNoneClearsThem() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        String backend = LoginTest.backend();
        EditCompanyOtherInfoActivity.start(app, 8449, null);
        View page = Robolectric.buildActivity(EditCompanyOtherInfoActivity.class, started(app, EditCompanyOtherInfoActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        // Every page is answered with its highest option, and the last answer, 软件著作权, checks a
        // right on the rights page.
        for (String answer : new String[]{"10年以上", "1亿以上", "1000万以上", "500万以上", "1000万-5000万", "500万-1000万", "软件著作权"}) {
            until(() -> showing(page, answer) != null);
            tap(showing(page, answer));
        }
        // Checking a right does not change the page, so the test waits for the box to be checked
        // instead.
        until(() -> checked(page, "软件著作权")); // stays on its page
        tap(showing(page, "以上都没有"));
        until(() -> showing(page, "高新技术企业") != null);
        // Going back shows the rights page again with 以上都没有 still checked and 软件著作权 cleared.
        tap(page.findViewById(R.id.img_back));
        until(() -> showing(page, "发明专利") != null && checked(page, "以上都没有") && !checked(page, "软件著作权"));
        // Each right is waited on until it shows as checked before the next tap, so the three taps
        // do not run into one another.
        for (String right : new String[]{"发明专利", "外观设计专利", "软件著作权"}) {
            tap(showing(page, right));
            until(() -> checked(page, right));
        }
        // Checking a right unchecks 以上都没有.
        assertTrue(checked(page, "发明专利") && !checked(page, "以上都没有"));
        tap(showing(page, app.getString(R.string.next_title_str)));
        until(() -> showing(page, "高新技术企业") != null);
        tap(showing(page, "以上都没有")); // 其他条件's: submits
        String company = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        // The three rights are saved as the codes 1, 3 and 5, in that order.
        until(() -> LoginTest.get(backend + "qzd-bff-app/qzd/v1/company/getCompanyExtendInfo?companyId=" + company)
                .contains("\"possessTrademarkList\":[1,3,5]"));
    }

    private static boolean checked(View page, String option) {
        // clickable walks up from the option's text to its row, which holds the check box.
        return ((CheckBox) clickable(showing(page, option)).findViewById(R.id.check_box)).isChecked();
    }

    @Test
    public void theTitlesBackStepsToThePreviousPageAndLeavesFromTheFirst() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        EditCompanyOtherInfoActivity.start(app, 8449, null);
        EditCompanyOtherInfoActivity form = Robolectric.buildActivity(EditCompanyOtherInfoActivity.class,
                started(app, EditCompanyOtherInfoActivity.class)).setup().visible().get();
        // The back view is looked up once and reused, on both the second page and the first.
        View page = form.getWindow().getDecorView(), back = page.findViewById(R.id.img_back);
        until(() -> showing(page, "3-5年") != null);
        // On the first page the back button is shown with a real height, and the exit text is
        // visible.
        assertTrue(back.isShown() && back.getHeight() > 0 && showing(page, app.getString(R.string.common_exit)) != null);
        tap(showing(page, "3-5年"));
        until(() -> showing(page, "500万以下") != null);
        tap(back);
        until(() -> showing(page, "3-5年") != null);
        tap(back); // the first page's back leaves
        // Back on the first page closes the activity rather than moving to another page.
        assertTrue(form.isFinishing());
    }

    private static Intent next(Application app, Class<?> screen) {
        try {
            return started(app, screen);
        } catch (AssertionError notYet) {
            return null;
        }
    }
}
