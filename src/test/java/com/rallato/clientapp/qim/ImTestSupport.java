package com.rallato.clientapp.qim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.thirdpush.bean.QPushContent;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.rallato.clientapp.qim.push.vendor.PushCallback;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.helpers.UserSession;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.ImEndpoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The IM tests' common ground: one backend (with the IM server stand-in) for the whole run, since qim reads
 * its server setting once, and qim set up against it the way the app's start does.
 */
public final class ImTestSupport {

    private static BackendServer server;
    private static final AtomicInteger phones = new AtomicInteger(1000);
    private static long tapsPast;

    private ImTestSupport() {
    }

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start(0);
        }
        return server;
    }

    public static ImEndpoints im() throws Exception {
        return ImEndpoints.of(server());
    }

    /** A new backend user of company c1; returns {identifier, token, name}. */
    public static String[] newUser(String name) throws Exception {
        Accounts accounts = Accounts.of(server());
        Accounts.Account a = accounts.add("1390000" + phones.incrementAndGet(), "pw", name, "c1", "Rallato");
        return new String[]{a.identifier, accounts.issueToken(a), name};
    }

    /** The app's login of this user (newlogin's session, which the screens ask for their user and company). */
    public static void appLogin(String[] user) {
        LoginUserModel model = new LoginUserModel();
        model.setIdentifier(user[0]);
        model.setCompanyId("c1");
        model.setUsername(user[2]);
        UserSession.Companion.setCurrentUser(model);
    }

    /** The peer writes to the signed-in user, which makes their single chat; returns its session id. */
    public static String chatFrom(String[] peer, String text) throws Exception {
        String sessionId = SessionType.joinSingleSessionId(peer[0], "c1");
        im().state().send(peer[0] + ":c1", sessionId, "text/plain", text, "", "m-" + phones.incrementAndGet());
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);
        return sessionId;
    }

    /** The chat page on a session, as the message tab's row opens it (QzdRouterHelper.openCvsDetail). */
    public static CvsDetailActivity openChat(String sessionId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE); // the chat asks for it on open
        return Robolectric.buildActivity(CvsDetailActivity.class,
                new Intent(app, CvsDetailActivity.class).putExtra("sessionId", sessionId)).setup().get();
    }

    /** The laid-out row of a list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        View found = null;
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) found = list.getChildAt(i);
        return found;
    }

    /** Taps the row that shows the text (a row takes the tap, not its text). */
    public static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
    }

    /** Long-presses the chat row's message; returns its menu's items, laid out. */
    public static RecyclerView messageMenu(View row) {
        row.findViewById(R.id.msgLayout).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView() instanceof RecyclerView ? (RecyclerView) menu.getContentView()
                : menu.getContentView().findViewById(R.id.functionRv);
        laidOut(items);
        return items;
    }

    /** What qim needs before its set-up: a validated network, WorkManager, the application and the IM server setting. */
    public static Application prepareQim() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager runs network-constrained work only on a validated network, as a device's is.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // one per process
        }
        QimSdk.getInstance().setApplication(app);
        QimUtils.saveServerConfig(im().serverConfig());
        return app;
    }

    /** Sets qim up in this test's application, pointed at the IM server stand-in. */
    public static void initQim() throws Exception {
        Application app = prepareQim();
        QimSdk.getInstance().init(false, 1, app.getFilesDir().getPath(), "test", null, new PushCallback() {
            @Override
            public boolean isShowNotification() {
                return false;
            }

            @Override
            public int getIconRes() {
                return android.R.drawable.sym_def_app_icon;
            }

            @Override
            public void onMessage(QPushContent pushContent) {
            }

            @Override
            public Intent buildIntent(QPushContent pushContent) {
                return new Intent();
            }
        });
    }

    /** Binds qim to this user of company c1, as the app's login does, and waits until the IM server has it online. */
    public static void signIn(String[] user) throws Exception {
        await(ApiHolder.pathUtil.bindAccount("c1", user[0], user[1]));
        until(() -> {
            try {
                return im().link().online(user[0] + ":c1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The signed-in user makes the group "Team" with these two members of c1; its id once qim has bound its session. */
    public static String teamWith(String[] first, String[] second) throws Exception {
        String groupId = await(ApiHolder.groupApi.createGroup("Team", java.util.Arrays.asList(
                new com.rallato.clientapp.qim.api.common.bean.QUserIdPart(first[0], "c1"),
                new com.rallato.clientapp.qim.api.common.bean.QUserIdPart(second[0], "c1")), SessionType.Group)).getGroupId();
        until(() -> ApiHolder.session.bindSessionInfo(groupId) != null);
        return groupId;
    }

    /**
     * Runs the main looper until the observable emits; fails on its error or after 20 s. The subscription is
     * held until then, as the app's screens hold theirs: qim keeps a sent message's emitter only weakly, so a
     * dropped subscription could be collected before the server's answer and the send would never emit.
     */
    public static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Disposable subscription = observable.take(1).subscribe(value::set, error::set);
        until(() -> value.get() != null || error.get() != null);
        subscription.dispose();
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /**
     * Runs the main looper until the condition holds, its clock passing as the wall clock does (a message pushed
     * while its chat's fetch runs is fetched 55 ms on, as on a device); fails after 60 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    // the start's module inits, as HostApplication runs them, then a fresh IM client and database
    public static void startModules() throws Exception {
        // past the earlier tests' taps: ClickUtils keeps one last tap for the sandbox, and each test's clock starts again
        tapsPast += 60_000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(tapsPast));
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime"); // a test of another part may have tapped later on its clock
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
        initQim();
        DbManager.closeDb();
    }

    // the chat and group screens' tests: a list laid out at a phone's size, a text shown or tapped anywhere under a view
    public static View laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    public static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    // a label's or button's background: the colour at the centre of the image it shows in its state now
    public static int background(View view) {
        Bitmap shown = ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
