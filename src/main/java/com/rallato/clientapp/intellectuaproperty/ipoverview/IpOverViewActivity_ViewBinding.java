/*
 * Connects IpOverViewActivity's fields to views in the inflated layout by id, and sends clicks on
 * the two back views to onViewClicked through debouncing listeners. unbind reverses all of this:
 * it sets every bound field to null and removes both listeners. It can run only once, because a
 * second call finds no target and throws.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.widget.statecardview.ProgressStateCardView;
import com.rallato.clientapp.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IpOverViewActivity_ViewBinding implements Unbinder {
    private IpOverViewActivity target;
    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view8;
    private View view2;

    @UiThread
    public IpOverViewActivity_ViewBinding(final IpOverViewActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view has another type, so a layout change shows up when the screen opens.
        target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", TextView.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);

        target.mImgWhiteBack = Utils.findRequiredViewAsType(source, R.id.img_white_back, "field 'mImgWhiteBack'", ImageView.class);
        target.mTitleLayoutBar = Utils.findRequiredViewAsType(source, R.id.title_layout_bar, "field 'mTitleLayoutBar'", FrameLayout.class);

        target.mPatentIp = Utils.findRequiredViewAsType(source, R.id.patentIp, "field 'mPatentIp'", ProgressStateCardView.class);
        target.mTrademarkIp = Utils.findRequiredViewAsType(source, R.id.trademarkIp, "field 'mTrademarkIp'", ProgressStateCardView.class);
        target.mCopyrightIp = Utils.findRequiredViewAsType(source, R.id.copyrightIp, "field 'mCopyrightIp'", ProgressStateCardView.class);
        target.mProjectIp = Utils.findRequiredViewAsType(source, R.id.projectIp, "field 'mProjectIp'", ProgressStateCardView.class);
        target.mTopStateIp = Utils.findRequiredViewAsType(source, R.id.top_state, "field 'mTopStateIp'", ProgressStateCardView.class);
        target.mFinanceIp = Utils.findRequiredViewAsType(source, R.id.financeIp, "field 'mFinanceIp'", ProgressStateCardView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mPermissionView = Utils.findRequiredViewAsType(source, R.id.permission_view, "field 'mPermissionView'", EmptyView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
        // back_layout fills the mBackLayout field and is also a click target, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onViewClicked'");
        target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", LinearLayout.class);
        view8 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on one another, so a
        // double tap calls finish only once.
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.start_refreshlayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        // ip_back_layout has no field and is only wired for clicks.
        view2 = Utils.findRequiredView(source, R.id.ip_back_layout, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IpOverViewActivity target = this.target;
        // Clearing target first makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCompanyName = null;
        target.mScrollview = null;
        target.mImgWhiteBack = null;
        target.mTitleLayoutBar = null;
        target.mPatentIp = null;
        target.mTrademarkIp = null;
        target.mCopyrightIp = null;
        target.mProjectIp = null;
        target.mTopStateIp = null;
        target.mFinanceIp = null;
        target.mTitle = null;
        target.mPermissionView = null;
        target.mEmptyView = null;
        target.mBackLayout = null;
        target.swipeRefreshLayout = null;
        // Removing the listeners drops their references to the activity after it is destroyed.
        view8.setOnClickListener(null);
        view8 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
