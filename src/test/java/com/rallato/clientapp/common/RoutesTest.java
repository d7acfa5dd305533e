/*
 * Runs in a Robolectric sandbox with a plain Application and first registers the module route
 * tables. It then resolves one path to a provider object and a second path to an activity start.
 * The provider lookup returns its object at once. The activity start only shows up after the main
 * looper has run, so the test polls the looper for it.
 */
package com.rallato.clientapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.versionupdate.ApkUpdateVersionProvideImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ModuleARouterInit registers the committed route tables: a provider and a screen of two modules are reached by path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutesTest {

    @Test
    public void reachesCommittedRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registration runs before any build(...).navigation() call, so that both paths below can
        // be resolved.
        new ModuleARouterInit(app).shoot();

        assertTrue(ARouter.getInstance().build("/versionupdate/apkprovider").navigation() instanceof ApkUpdateVersionProvideImpl);

        ARouter.getInstance().build("/s_container/HomeActivity").navigation(app);
        Intent started = null;
        // Polls up to 100 times at 20 ms each, about two seconds in all. Each round idles the main
        // looper so the handed-back start can run, then reads the shadow for a started intent.
        for (int i = 0; i < 100 && started == null; i++) { // the interceptor chain hands the start back to the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
