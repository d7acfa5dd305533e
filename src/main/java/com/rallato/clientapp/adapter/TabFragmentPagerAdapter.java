/*
 * Pages fragments with tab titles in a ViewPager, copying both given lists. When the pager needs a
 * new fragment for a position, getItem also calls refresh() on fragments that implement
 * Refreshable and marks them visible to the user before handing them over.
 */
package com.rallato.clientapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();


  public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
    super(fm);
    if (fragments!=null) {
      this.fragments.clear();
      this.fragments.addAll(fragments);
    }
    if (titles!=null) {
      this.titles.clear();
      this.titles.addAll(titles);
    }
  }


  @Override
  public int getCount() {
    return fragments.size();
  }

  //主要是覆盖此方法来设置显示的内容
  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter calls getItem only when no fragment for that position is already
    // attached, so the refresh runs when a page is first created, not on every swipe back to it.
    Fragment fm = fragments.get(position);
    if (fm instanceof Refreshable) {
      ((Refreshable) fm).refresh();
      fm.setUserVisibleHint(true);
    }
    return fm;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // An empty title list gives "" for every tab, but a non-empty list shorter than the fragment
    // list throws for the missing positions.
    if (titles!=null && titles.size() > 0) {
      return titles.get(position);
    }else{
      return "";
    }
  }
}
