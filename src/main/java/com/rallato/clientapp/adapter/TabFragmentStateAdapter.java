/*
 * Pages fragments with titles in a ViewPager while keeping the caller's two lists by reference, so
 * their current contents are what the pager sees. Both lists must be non-null, and titles needs an
 * entry for every fragment position, or the lookups throw.
 */
package com.rallato.clientapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentStateAdapter extends FragmentStatePagerAdapter {
  private List<Fragment> fragments;
  private List<String> titles;

  public TabFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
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
    return titles.get(position);
  }
}
