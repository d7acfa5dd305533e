/*
 * Checks that the my-groups screen lists a group the signed-in user created with two other users,
 * showing the group's name and a member count that includes the creator. The setup runs in a fixed
 * order: the injection library and the IM client are initialised, the local database is closed,
 * three users are created, the first is signed in, and the group creation is awaited. Only after
 * that is the activity built, and its list is polled until exactly one row has been laid out.
 */
package com.rallato.clientapp.im.group;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.service.autoinject.AutoInjectLibraryInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * My groups: a group the user made with two others on the IM server stand-in is listed with its
 * name and member count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.group")
public class MyGroupTest {

    @Test
    public void madeGroupIsListed() throws Exception {
        new AutoInjectLibraryInit(RuntimeEnvironment.getApplication()).shoot(); // as the start does
        ImTestSupport.initQim();
        DbManager.closeDb();
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        String[] carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        // Blocks until the server answers the creation. The group ends up with the creator plus
        // the two listed members, which is why the count checked below reads 3人.
        await(ApiHolder.groupApi.createGroup("Patent team", Arrays.asList(new QUserIdPart(bob[0], "c1"),
                new QUserIdPart(carol[0], "c1")), SessionType.Group));

        MyGroupActivity activity = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_group_list_view);
        // Robolectric adds no rows to a RecyclerView until it is measured and laid out, so each
        // poll lays the list out at 1080x1920 and then checks for exactly one row.
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        assertEquals("Patent team", ((TextView) list.getChildAt(0).findViewById(R.id.groupName)).getText().toString());
        assertEquals("3人", ((TextView) list.getChildAt(0).findViewById(R.id.memberNumber)).getText().toString());
    }
}
