/*
 * Pages a list of fragments in a ViewPager, copying the given list so later changes to the
 * caller's list do not leak in, and lets replaceFragments swap the whole set. Because
 * getItemPosition answers POSITION_NONE for every page, each notifyDataSetChanged makes the pager
 * drop all current pages and request them again from getItem.
 */
package com.rallato.clientapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
  private List<Fragment> fragments = new ArrayList<>();

  public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    if (fragments!=null) {
      this.fragments.clear();
      this.fragments.addAll(fragments);
    }
  }

  /**
   * A null argument leaves the pager empty; the notify call then rebuilds pages through
   * POSITION_NONE.
   */
  public void replaceFragments(List<Fragment> fragments) {
    if (this.fragments!=null) {
      this.fragments.clear();
      if (fragments!=null) {
        this.fragments.addAll(fragments);
      }
      notifyDataSetChanged();
    }
  }
  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments==null ? 0 : fragments.size();
  }

  @Override
  public int getItemPosition(Object object){
    return POSITION_NONE;
  }
}
