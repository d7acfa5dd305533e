/*
 * Connects MyOrderListActivity's annotated fields to views under source and forwards the pager's
 * page selections to target.OnPageChange. The constructor looks up each view by id and fails if a
 * required view is missing or has the wrong type. unbind reverses this by clearing the fields and
 * removing the listener, and a second call throws.
 */
package com.rallato.clientapp.market.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.library.holder.TabLayout;

public class MyOrderListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    private MyOrderListActivity target;

    /**
     * The pager view and its listener are kept so that unbind can remove exactly this listener.
     */
    private View viewPagerView;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    @UiThread
    public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.project_tab, "field 'tabLayout'", TabLayout.class);
        // One lookup serves both the field and the page listener, so the failure description names
        // both.
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'view_pager' and method 'OnPageChange'");
        target.view_pager = Utils.castView(view, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        viewPagerView = view;
        // Only onPageSelected forwards to the activity, and scroll progress and scroll-state
        // callbacks are ignored.
        viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.OnPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and this.target is cleared before the work, so any later
        // call finds null and throws.
        MyOrderListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topTitle = null;
        target.tabLayout = null;
        target.view_pager = null;

        ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
        viewPagerPageChangeListener = null;
        viewPagerView = null;
    }
}
