/*
 * Connects EditCompanyOtherInfoActivity's annotated view fields to views in a layout and later
 * clears them. The constructor looks up each required id in source, checks its type and writes it
 * into the target. unbind nulls the same fields so the views can be released.
 */
package com.rallato.clientapp.intellectuaproperty.matchinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.customview.CustomTextView;

public class EditCompanyOtherInfoActivity_ViewBinding implements Unbinder {
    private EditCompanyOtherInfoActivity target;

    @UiThread
    public EditCompanyOtherInfoActivity_ViewBinding(EditCompanyOtherInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TemplateTitle.class);
        target.pageTv = Utils.findRequiredViewAsType(source, R.id.page_tv, "field 'pageTv'", CustomTextView.class);
        target.totalPageTv = Utils.findRequiredViewAsType(source, R.id.total_page_tv, "field 'totalPageTv'", CustomTextView.class);
        target.infoTagTv = Utils.findRequiredViewAsType(source, R.id.info_tag_tv, "field 'infoTagTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.selectTypeTv = Utils.findRequiredViewAsType(source, R.id.select_type_tv, "field 'selectTypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCompanyOtherInfoActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind call throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.pageTv = null;
        target.totalPageTv = null;
        target.infoTagTv = null;
        target.recyclerView = null;
        target.selectTypeTv = null;
    }
}
