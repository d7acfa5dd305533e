/*
 * Registers a listener on a FragmentActivity, fakes an active, connected Wi-Fi network and sends a
 * connectivity broadcast. It checks that one connection change and one Wi-Fi type arrive. After
 * the activity is destroyed, a second broadcast adds nothing. The main looper is idled after each
 * broadcast so that delivery, which runs on the main thread, happens before the assertions.
 */
package com.rallato.clientapp.common.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A screen hears of network changes, with the kind of network (Wi-Fi here), while it lives, and no longer after it is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateListenerTest {

    @Test
    public void listensUntilScreenDestroyed() {
        // setup() drives create, start and resume, so the screen is live when the listener is
        // registered.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Boolean> changes = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(screen.get(), new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onConnectionChanged(boolean connectionState) {
                changes.add(connectionState);
            }

            @Override
            public void onNetworkTypeChanged(int netWorkType) {
                types.add(netWorkType);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow makes the connectivity service report this connected Wi-Fi network as active,
        // which is why the reported type can be Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the count of connection changes is checked here, not the flag's value.
        assertEquals(1, changes.size());
        assertEquals(List.of(NetWorkStateReceiver.NetWorkType.INSTANCE.getWIFI()), types);

        // Pause, stop and destroy go through the controller, so the lifecycle events fire; the
        // next assertion shows that this ends delivery.
        screen.pause().stop().destroy();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the broadcast after destroy did not reach the listener.
        assertEquals(1, changes.size());
    }
}
