/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles. Both lists are copied
 * in at construction, so later changes to the caller's lists do not reach the pager, and the page
 * count comes from fragments alone.
 */
package com.rallato.clientapp.rallato.project.lib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ProjectPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        if (null != fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }
        if (null != titles) {
            this.titles.clear();
            this.titles.addAll(titles);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, every page gets "". Otherwise titles needs an entry at each fragment
        // position, or get throws IndexOutOfBoundsException; for example, three fragments and two
        // titles fail at position 2.
        return titles != null && titles.size() > 0 ? titles.get(position) : "";
    }
}
