package com.rallato.clientapp.common.common;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A screen hears of network changes while it lives, and no longer after it is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateListenerTest {

    @Test
    public void listensUntilScreenDestroyed() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Boolean> changes = new ArrayList<>();
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(screen.get(), new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onConnectionChanged(boolean connectionState) {
                changes.add(connectionState);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());

        screen.pause().stop().destroy();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
    }
}
