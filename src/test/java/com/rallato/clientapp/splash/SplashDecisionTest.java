package com.rallato.clientapp.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.guide.FirstGuideActivity;
import com.rallato.service.HostApplication;
import com.rallato.service.StartRunner;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's decision, through the app's own HostApplication and SplashActivity against the backend
 * stand-in: the first start opens the guide; a later start, once the guide was seen, takes a user who
 * is not logged in to the home screen as a guest. Its own sandbox keeps the app's started singletons (the
 * HTTP clients' host, the activity stack) from the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rallato.clientapp.splash")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashDecisionTest {

    @Test
    public void firstStartOpensTheGuideAndALaterStartTheHomeScreen() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            StartRunner.pointCustomHostAt(server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof HostApplication);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);

            Activity first = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(FirstGuideActivity.class, first.getClass());

            SharePreferencesManager.INSTANCE.setFirst(false);
            Activity later = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(HomeActivity.class, later.getClass());
        } finally {
            server.stop();
        }
    }
}
