/*
 * ButterKnife binding for CompanyDetailActivity. The constructor looks up each bound id in source,
 * checks its type, assigns it to the matching activity field, and attaches a click handler to the
 * edit button that calls onViewClicked. unbind undoes these steps, and it can run only once per
 * binding.
 */
package com.rallato.clientapp.intellectuaproperty.policysupport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.widget.CircleProgressView;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private CompanyDetailActivity target;

    /**
     * Kept separately so that unbind can remove the listener after the activity field has been
     * nulled.
     */
    private View otherInfoEditBtnView;

    @UiThread
    public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source or the view is of the wrong type, and the
        // message names the field.
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
        target.companyTypeTv = Utils.findRequiredViewAsType(source, R.id.company_type_tv, "field 'companyTypeTv'", TextView.class);
        target.registerCityTv = Utils.findRequiredViewAsType(source, R.id.register_city_tv, "field 'registerCityTv'", TextView.class);
        target.integrityTv = Utils.findRequiredViewAsType(source, R.id.integrity_tv, "field 'integrityTv'", TextView.class);
        target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'circleProgressView'", CircleProgressView.class);
        target.businessInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.business_info_recycler_view, "field 'businessInfoRecyclerView'", RecyclerView.class);
        target.businessScopeTv = Utils.findRequiredViewAsType(source, R.id.business_scope_tv, "field 'businessScopeTv'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.other_info_edit_btn, "field 'otherInfoEditBtn' and method 'onViewClicked'");
        target.otherInfoEditBtn = Utils.castView(view, R.id.other_info_edit_btn, "field 'otherInfoEditBtn'", DrawableTextView.class);
        otherInfoEditBtnView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.otherInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_info_recycler_view, "field 'otherInfoRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.companyNameTv = null;
        target.companyTypeTv = null;
        target.registerCityTv = null;
        target.integrityTv = null;
        target.circleProgressView = null;
        target.businessInfoRecyclerView = null;
        target.businessScopeTv = null;
        target.otherInfoEditBtn = null;
        target.otherInfoRecyclerView = null;

        // Detaching the listener drops the reference from the view back to this binding and its
        // target.
        otherInfoEditBtnView.setOnClickListener(null);
        otherInfoEditBtnView = null;
    }
}
