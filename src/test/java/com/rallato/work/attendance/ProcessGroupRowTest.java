/*
 * Builds the holder for one process group row directly, with no screen or backend involved. It
 * binds a group named 请假 holding three empty process items, then checks the title, the nested
 * list's count and the fold that the expand area toggles. A plain Application is enough, since
 * nothing here reads the app's start.
 */
package com.rallato.work.attendance;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.rallato.work.R;
import com.rallato.work.attendance.bean.ProcessGroupBean;
import com.rallato.work.attendance.bean.ProcessItem;
import com.rallato.work.container.HContainerViewHolder;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A group of application types on the attendance apply page: its title and its types, folded and unfolded
 * by the row's arrow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessGroupRowTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aGroupShowsItsTypesAndTheArrowFoldsThem() {
        ProcessGroupBean group = new ProcessGroupBean();
        group.setGroupName("请假");
        group.setProcessList(new ArrayList<>(Arrays.asList(new ProcessItem(), new ProcessItem(), new ProcessItem())));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // createx builds the row holder inside the given parent; the unchecked cast is why the
        // method suppresses that warning.
        HContainerViewHolder row = ((HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder>)
                group.getHolderMetaData()).createx(parent, null);
        // Called before binding; the row is then bound with the group and an empty payload list.
        row.getInitTask();
        row.performUpdate(group, new ArrayList<>());

        RecyclerView types = row.rootView().findViewById(R.id.container_ll);
        assertEquals("请假", row.title_tv.getText().toString());
        assertEquals(3, types.getAdapter().getItemCount());

        // The first tap folds the row, so the nested adapter reports no items. A second tap brings
        // all three back, and the expand area stays visible.
        row.rootView().findViewById(R.id.expand_layout).performClick();
        assertEquals(0, types.getAdapter().getItemCount());
        row.rootView().findViewById(R.id.expand_layout).performClick();
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row.expand_layout.getVisibility());
    }
}
