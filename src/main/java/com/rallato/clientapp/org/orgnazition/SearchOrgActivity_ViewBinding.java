/*
 * Connects SearchOrgActivity to its layout. The constructor resolves the search bar, empty view,
 * two RecyclerViews, select button, select bar and refresh layout by id, casts each to its field
 * type and assigns it. unbind nulls all seven so the activity no longer holds them. The activity
 * releases them from onDestroy through the Unbinder returned by ButterKnife.bind.
 */
package com.rallato.clientapp.org.orgnazition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;
import com.rallato.library.views.EmptyView;
import com.rallato.library.views.SearchTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchOrgActivity_ViewBinding implements Unbinder {
    private SearchOrgActivity target;

    @UiThread
    public SearchOrgActivity_ViewBinding(SearchOrgActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must hold all seven views even in modes that hide some of them.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchTitleView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyView.class);
        target.mCompanyStructureRv = Utils.findRequiredViewAsType(source, R.id.company_structure_rv, "field 'mCompanyStructureRv'", RecyclerView.class);
        target.mSelectContactRv = Utils.findRequiredViewAsType(source, R.id.SelectContactRv, "field 'mSelectContactRv'", RecyclerView.class);
        target.mSelectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'mSelectBtn'", TextView.class);
        target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Subclasses overriding unbind must call this version so the seven fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        SearchOrgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mSearchLayout = null;
            target.mEmptyLayout = null;
            target.mCompanyStructureRv = null;
            target.mSelectContactRv = null;
            target.mSelectBtn = null;
            target.mSelectLayout = null;
            target.mSmartRefreshLayout = null;
        }
    }
}
