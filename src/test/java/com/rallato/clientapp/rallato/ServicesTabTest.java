package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.rallato.newhome.NewRallatoFragment;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.ProgressPolicySupportHomeActivity;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.common.AppApplication;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.BackendServer;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The services tab, the home screen's first tab, shows the applications that the backend holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato")
public class ServicesTabTest {

    /** One backend for the class: the network layer keeps the services it first made, with the first address. */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void servicesTabShowsTheBackendsApplications() throws Exception {
        ViewGroup content = servicesTab().getView().findViewById(R.id.llServerContent);
        until(() -> shows(content, "查询") && shows(content, "专利查询")); // frames lay the lists out
        assertTrue(shows(content, "查询")); // the section title
        assertTrue(shows(content, "专利查询")); // and the applications under it
        assertTrue(shows(content, "法律法规"));
    }

    /** The two top applications (政策扶持, 知产概况) lie side by side in one row, show their logos and open their screens. */
    @Test
    public void topApplicationsShowSideBySideAndOpen() throws Exception {
        View tab = servicesTab().getView();
        until(() -> loaded(tab.findViewById(R.id.ivFindTechnical)) && loaded(tab.findViewById(R.id.ivFindService)));
        ImageView policy = tab.findViewById(R.id.ivFindTechnical), overview = tab.findViewById(R.id.ivFindService);
        assertTrue(loaded(policy) && loaded(overview)); // the stand-in's placeholder logos
        assertTrue(policy.getWidth() > 0 && policy.getHeight() > 0 && overview.getWidth() > 0 && overview.getHeight() > 0);
        assertEquals(policy.getTop(), overview.getTop());
        assertTrue(overview.getLeft() >= policy.getRight());

        policy.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProgressPolicySupportHomeActivity.class.getName(), opened.getComponent().getClassName());
        overview.performClick(); // a guest's 知产概况 asks for the login first
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The image applications (行政处罚, 项目查询) are tiles of 70 dp at most, the query grid stays on the first screen, and each tile opens its search. */
    @Test
    public void imageApplicationsAreBoundedTilesThatOpenTheirSearch() throws Exception {
        View tab = servicesTab().getView();
        until(() -> loaded(tab.findViewById(R.id.ivApp)) && tab.findViewById(R.id.name_tv) != null);
        View sanction = tab.findViewById(R.id.ivApp);
        View project = ((ViewGroup) sanction.getParent().getParent()).getChildAt(1).findViewById(R.id.ivApp);
        float bound = 70 * tab.getResources().getDisplayMetrics().density;
        assertTrue(loaded(sanction) && sanction.getHeight() > 0 && sanction.getHeight() <= bound && project.getHeight() <= bound);
        TextView patent = tab.findViewById(R.id.name_tv);
        int[] at = new int[2];
        patent.getLocationInWindow(at);
        assertEquals("专利查询", patent.getText().toString());
        assertTrue(at[1] + patent.getHeight() <= tab.getHeight());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // a pause: the app drops a tap soon after the last (ClickUtils)
        project.performClick();
        Intent toProjects = nextStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sanction.performClick();
        Intent toSearch = nextStarted();
        assertEquals(ProjectLibActivity.class.getName(), toProjects.getComponent().getClassName());
        assertTrue(String.valueOf(toSearch.getExtras()).contains("/rallato/AdminPenaltySearchFragment"));
    }

    /** The 商城 tiles are as big as the image applications (the cell's width, 70 dp high) on their shade; 专利 opens its product, 1000002. */
    @Test
    public void shopTilesFillTheirCellsAndOpenTheirProducts() throws Exception {
        ViewGroup content = servicesTab().getView().findViewById(R.id.llServerContent);
        until(() -> shows(content, "商城") && loaded(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.ivApp)));
        View patent = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.ivApp);
        assertEquals(Math.round(70 * patent.getResources().getDisplayMetrics().density), patent.getHeight());
        assertEquals(((View) patent.getParent()).getWidth(), patent.getWidth());
        assertNotNull(patent.getBackground());

        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true); // the product page asks the host that the settings name,
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server.baseUrl());
        Field client = HttpClientManager.class.getDeclaredField("instance"); // which its client keeps from its first request
        client.setAccessible(true);
        client.set(null, null);
        patent.performClick();
        BaseProductDetailsActivity page = Robolectric.buildActivity(BaseProductDetailsActivity.class, nextStarted()).setup().get();
        TextView name = page.findViewById(R.id.product_name_tv);
        for (int i = 0; i < 2000 && !"发明专利申请".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发明专利申请", name.getText().toString());
    }

    /** With the app bar collapsed, a finger's drag down on the list expands it (the city and search row come back); at the top a drag down refreshes. */
    @Test
    public void dragDownExpandsTheCollapsedAppBarBeforeItRefreshes() throws Exception {
        View tab = servicesTab().getView();
        AppBarLayout bar = (AppBarLayout) tab.findViewById(R.id.ctbLayout).getParent();
        SmartRefreshLayout refresh = tab.findViewById(R.id.srfRoot);
        // the applications and the list come, and the app bar is taller than the screen
        until(() -> bar.getTotalScrollRange() > refresh.getHeight() && ((RecyclerView) tab.findViewById(R.id.rvChildContent)).getChildCount() > 0);
        for (int i = 0; i < 20 && bar.getTop() > -bar.getTotalScrollRange(); i++) drag(refresh, -150); // up: the app bar collapses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the fling ends
        assertTrue(bar.getTotalScrollRange() > refresh.getHeight() && bar.getTop() == -bar.getTotalScrollRange());

        for (int i = 0; i < 20 && bar.getTop() < 0; i++) {
            assertFalse(refresh.isRefreshing()); // no drag so far, which left the app bar collapsed, refreshed
            drag(refresh, 100); // down on the list: it scrolls back, then the app bar expands
        }
        assertEquals(0, bar.getTop());
        until(() -> !refresh.isRefreshing()); // a refresh that the last drag's end started ends
        drag(refresh, 150);
        assertTrue(refresh.isRefreshing());
    }

    /** A finger's drag by dy px (down if positive) from the middle of the view's part on screen, as the window hands it on. */
    private static void drag(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = (Math.max(at[1], 0) + Math.min(at[1] + view.getHeight(), root.getHeight())) / 2f - dy / 2f;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 0 : 16)); // a frame between events
            MotionEvent e = MotionEvent.obtain(0, i * 16, action, x, y + dy * Math.min(i, 10) / 10f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The next screen started, waited for (ARouter's interceptors hand it on from their own thread), past the home's permission requests. */
    private static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null || next.getComponent() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    private static boolean loaded(View tile) {
        return tile instanceof ImageView && ((ImageView) tile).getDrawable() != null;
    }

    /** The home screen's services tab, under the start's module inits (as HostApplication runs them). */
    private static Fragment servicesTab() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        OkHttpClient client = new OkHttpClient();
        RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE); // as the common init does
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_SERVICES);
        assertTrue(tab instanceof NewRallatoFragment);
        return tab;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
