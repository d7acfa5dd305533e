/*
 * Hosts three attendance tabs (card, apply and count) in a FragmentTabHost. initView builds one
 * tab for each entry of the parallel arrays fragmentClasses, titleResIds, iconResIds and tabTags.
 * It passes the launching intent's extras to each fragment and selects the tab given by the
 * "position" extra. onAttachedToWindow then sends the tab change again for a non-zero position.
 */
package com.rallato.work.attendance;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.support.v4.app.FragmentTabHost;
import com.rallato.work.R;
import com.rallato.work.attendance.apply.home.NewAttendanceApplyFragment;
import com.rallato.work.attendance.count.AttendanceCountFragment;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

@Route(path = "/oa/attendance/AttendanceCardActivity")
public class AttendanceCardActivity extends BaseActivity {

    /**
     * These four arrays are indexed together, so adding a tab means adding an entry to each one;
     * tabCount comes from fragmentClasses.
     */
    private final Class[] fragmentClasses = {NewAttendanceCardFragment.class, NewAttendanceApplyFragment.class, AttendanceCountFragment.class};
    private int[] titleResIds = {R.string.attendance_card, R.string.attendance_apply, R.string.attendance_count,};
    private int[] iconResIds = {R.drawable.attendance_card_tab, R.drawable.attendance_apply_tab, R.drawable.attendance_count_tab};
    private String[] tabTags = {"card", "apply", "count"};

    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    private int position = 0;

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_attendance_card;
    }

    private View createTabView(int index) {
        // Inflated with a null parent, so the view gets its layout params from the tab widget once
        // it is set as the indicator.
        View view = inflater.inflate(R.layout.attendance_home_tab, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(iconResIds[index]);
        ((TextView) view.findViewById(R.id.title)).setText(titleResIds[index]);
        return view;
    }

    @Override
    public void initView(View view) {
        inflater = LayoutInflater.from(this);

        Intent intent = getIntent();
        // Must be 0..2 because it indexes tabTags in onAttachedToWindow, where a larger value
        // throws ArrayIndexOutOfBoundsException.
        position = intent.getIntExtra("position", 0);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.contentPanel);
        int tabCount = fragmentClasses.length;
        for (int i = 0; i < tabCount; i++) {
            TabHost.TabSpec localTabSpec = tabHost.newTabSpec(tabTags[i]).setIndicator(createTabView(i));
            tabHost.addTab(localTabSpec, fragmentClasses[i], getIntent().getExtras());
            tabHost.getTabWidget().setDividerDrawable(null);
        }

        tabHost.setCurrentTab(position);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Position 0 is already the default current tab, so only other positions trigger an extra
        // onTabChanged with the matching tag.
        if (position != 0)
            tabHost.onTabChanged(tabTags[position]);
    }
}
