/*
 * Binds a FilterItemAdapter by hand for three items in filter group 2, taps the rows directly and
 * checks each item's select flag and what the listener heard. Rows are created and bound one by
 * one without a RecyclerView, so the clicks reach the adapter's own handlers.
 */
package com.rallato.work.attendance.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.rallato.work.attendance.apply.list.filter.FilterItemAdapter;
import com.rallato.work.attendance.bean.FilterItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A filter group of the attendance applications: one choice at a time, and tapping the chosen one
 * clears it; the popup hears the group and the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyFilterChoiceTest {

    private static FilterItemBean item(String name) {
        FilterItemBean bean = new FilterItemBean();
        bean.setName(name);
        return bean;
    }

    @Test
    public void oneChoicePerGroupAndTappingItAgainClearsIt() {
        // Each entry holds the group and the position that the adapter passed to the listener.
        List<int[]> heard = new ArrayList<>();
        FilterItemAdapter<Object> adapter = new FilterItemAdapter<>(RuntimeEnvironment.getApplication(),
                (v, group, position) -> heard.add(new int[]{group, position}));
        List<FilterItemBean> items = Arrays.asList(item("请假"), item("加班"), item("出差"));
        // 2 is the group number the adapter hands back on every tap, checked later as
        // heard.get(0)[0].
        adapter.setItems(items, 2);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            rows.add(row);
        }

        // Choosing row 1 leaves row 0 unselected and reports group 2, position 1.
        rows.get(1).itemView.performClick();
        assertFalse(items.get(0).isSelect());
        assertTrue(items.get(1).isSelect());
        assertEquals(2, heard.get(0)[0]);
        assertEquals(1, heard.get(0)[1]);

        // Choosing another row in the same group clears the previous choice.
        rows.get(2).itemView.performClick();
        assertFalse(items.get(1).isSelect());
        assertTrue(items.get(2).isSelect());

        // Tapping the chosen row again clears it. The listener hears all three taps, the clearing
        // one included.
        rows.get(2).itemView.performClick();
        assertFalse(items.get(2).isSelect());
        assertEquals(3, heard.size());
    }
}
