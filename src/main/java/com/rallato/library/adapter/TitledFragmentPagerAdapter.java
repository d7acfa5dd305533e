/*
 * Backs a pager with a fragment list and a parallel title list, each an adapter-owned copy filled
 * from the caller's lists. updateData replaces either list, leaving one unchanged when its
 * argument is null, then notifies the pager. getItemPosition reports fragments no longer in the
 * list as POSITION_NONE so the pager drops their pages, and getItemId keys each page by the
 * fragment's identity hash instead of its index.
 */
package com.rallato.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 标题碎片页面适配器
 */

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {


    /**
     * These lists are filled with addAll, so later edits to the caller's lists reach the pager
     * only through updateData.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm);
        if (fragments!=null){
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }
        if (titles!=null){
            this.titles.clear();
            this.titles.addAll(titles);
        }
    }

    public void updateData(List<Fragment> fragments,List<String> titles) {
        if (fragments!=null){
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }
        if (titles!=null){
            this.titles.clear();
            this.titles.addAll(titles);
        }
        notifyDataSetChanged();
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
    public long getItemId(int position) {
        // FragmentPagerAdapter finds an already-added fragment by item id, so an identity-based id
        // follows a fragment that moved to another position instead of matching whatever sits at
        // its old index.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title list gives "" for every page; otherwise position must fall inside the
        // title list, which is not checked against the fragment count.
        if(titles != null && titles.size() > 0){
            return titles.get(position);
        }else {
            return "";
        }
    }
}
