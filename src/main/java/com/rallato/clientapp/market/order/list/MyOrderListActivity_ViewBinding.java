/*
 * Butter Knife view binding for MyOrderListActivity. The constructor finds the title view, tab
 * strip and pager by id, failing if one is absent or of the wrong type, and registers a page
 * change listener that forwards page selections to target.OnPageChange. unbind reverses this: it
 * clears the three fields and removes the listener, and a second call throws.
 */
package com.rallato.clientapp.market.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.library.holder.TabLayout;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  @UiThread
  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.common_title_view, "field 'topTitle'", TemplateTitleView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.project_tab, "field 'tabLayout'", TabLayout.class);
    // The pager is looked up once and used for both the field and the listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'OnPageChange'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      public void onPageScrolled(int i, float v, int i1) {
      }

      // Only page selection is forwarded; scroll offsets and scroll state changes are ignored.
      public void onPageSelected(int i) {
        target.OnPageChange(i);
      }

      public void onPageScrollStateChanged(int i) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
  }
}
