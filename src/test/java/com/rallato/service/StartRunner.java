package com.rallato.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.ImEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "Start"): runs the backend stand-in on 127.0.0.1, points the app's developer settings
 * at it (the custom host and qim's IM server), starts HostApplication with a validated network and
 * SplashActivity in Robolectric, follows the screens the app opens, and prints the activity reached and its
 * visible texts. Run with {@code -Dtest=StartRunner}.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartRunner {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(BackendServer.configuredPort());
        try {
            System.out.println("backend stand-in: " + server.baseUrl());
            pointAt(server);
            Application app = RuntimeEnvironment.getApplication();
            validateNetwork(app);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
            Class<? extends Activity> launcher = Class.forName("com.rallato.clientapp.splash.SplashActivity").asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(launcher).setup().get();
            screen = follow(screen, Long.getLong("start.seconds", 20) * 1000);
            System.out.println("activity: " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  text: " + text);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Stores the developer settings that reach the stand-ins, before the app starts: the custom host (the
     * backend) and qim's IM server setting ({@code qim_common} {@code server_config}, the JSON map that the
     * developer settings' IM fields save through QimUtils.saveServerConfig), pointed at the IM stand-in.
     */
    public static void pointAt(BackendServer server) throws IOException {
        pointCustomHostAt(server.baseUrl());
        String config = new Gson().toJson(ImEndpoints.of(server).serverConfig()).replace("&", "&amp;").replace("\"", "&quot;");
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.rallato.clientapp-dataDir").toFile(),
                "shared_prefs/qim_common.xml");
        Files.write(prefs.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"server_config\">" + config + "</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * What a phone has: its network is validated, and the network callbacks hear it (WorkManager's network
     * constraint, which qim's message work has, waits for it).
     */
    public static void validateNetwork(Application app) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
    }

    /**
     * Stores the developer setting "custom host" (SharePreferencesManager's customBaseUrlOpen and
     * customBaseUrl) in the app's preferences before the app starts, as an earlier session would have.
     */
    public static void pointCustomHostAt(String baseUrl) throws IOException {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.rallato.clientapp-dataDir");
        File prefs = new File(dataDir.toFile(), "shared_prefs/rallato_common.xml");
        prefs.getParentFile().mkdirs();
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <boolean name=\"customBaseUrlOpen\" value=\"true\" />\n"
                + "    <string name=\"customBaseUrl\">" + baseUrl + "</string>\n"
                + "</map>\n";
        Files.write(prefs.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets the main thread and the app's background work run, opening each screen the app starts, until none follows. */
    public static Activity follow(Activity screen, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            // The looper's clock follows the wall clock, so the app's delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    quietSince = System.currentTimeMillis();
                    continue;
                } catch (ClassNotFoundException e) {
                    System.out.println("started, not in the build: " + next.getComponent().getClassName());
                    return screen;
                }
            }
            if (System.currentTimeMillis() - quietSince > 3000 && screen.isFinishing() == false) {
                return screen;
            }
            Thread.sleep(50);
        }
        return screen;
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
