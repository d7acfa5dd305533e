/*
 * Binds the views of the department-selection layout into a DepartmentSelectActivity's fields and
 * routes clicks on four of those views to its single onViewClicked handler through ButterKnife.
 * The constructor looks up each required view by id and casts it to the field's type. For the
 * clickable views it also keeps the raw view, so unbind can detach that listener later. unbind
 * nulls every bound field on the target and removes the four listeners, and it throws if it is
 * called a second time.
 */
package com.rallato.clientapp.organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class DepartmentSelectActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private DepartmentSelectActivity target;

    /**
     * These raw views are kept apart from the target's fields so unbind can still reach them to
     * remove click listeners after the fields are nulled.
     */
    private View allSelectLLyView;
    private View addDepartmentRlyView;
    private View selectTitleView;
    private View selectBtnView;

    @UiThread
    public DepartmentSelectActivity_ViewBinding(DepartmentSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted description only names the field in that exception's message.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TemplateTitle.class);
        target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recycler_view, "field 'tabRecyclerView'", RecyclerView.class);
        // Lookup and cast are split here so the same raw view can be stored, cast into the field,
        // and given the click listener.
        View view = Utils.findRequiredView(source, R.id.add_department_rly, "field 'addDepartmentRly' and method 'onViewClicked'");
        target.addDepartmentRly = Utils.castView(view, R.id.add_department_rly, "field 'addDepartmentRly'", RelativeLayout.class);
        addDepartmentRlyView = view;
        // ButterKnife's DebouncingOnClickListener passes only the first of clicks arriving close
        // together on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call the same onViewClicked, so the activity must tell
                // them apart by the view it receives, e.g. by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_select_lly, "field 'allSelectLLy' and method 'onViewClicked'");
        target.allSelectLLy = Utils.castView(view, R.id.all_select_lly, "field 'allSelectLLy'", LinearLayout.class);
        allSelectLLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.allSelectCB = Utils.findRequiredViewAsType(source, R.id.all_select_cb, "field 'allSelectCB'", CheckBox.class);
        target.departmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'departmentRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.select_title, "field 'selectTitle' and method 'onViewClicked'");
        target.selectTitle = Utils.castView(view, R.id.select_title, "field 'selectTitle'", TextView.class);
        selectTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onViewClicked'");
        target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", TextView.class);
        selectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.selectNumRly = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectNumRly'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken before this.target is cleared, so the fields can still be nulled
        // through it.
        DepartmentSelectActivity target = this.target;
        // Calling unbind a second time throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.tabRecyclerView = null;
        target.addDepartmentRly = null;
        target.allSelectLLy = null;
        target.allSelectCB = null;
        target.departmentRecyclerView = null;
        target.selectTitle = null;
        target.selectBtn = null;
        target.selectNumRly = null;

        // Each anonymous listener captured target, so removing the listeners drops the views'
        // references back to the activity.
        addDepartmentRlyView.setOnClickListener(null);
        addDepartmentRlyView = null;
        allSelectLLyView.setOnClickListener(null);
        allSelectLLyView = null;
        selectTitleView.setOnClickListener(null);
        selectTitleView = null;
        selectBtnView.setOnClickListener(null);
        selectBtnView = null;
    }
}
