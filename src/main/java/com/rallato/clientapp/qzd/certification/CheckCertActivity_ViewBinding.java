/*
 * Looks up the CheckCertActivity views inside a source view, stores them in the activity's fields,
 * and sends taps on the submit button to the activity's onViewClicked through ButterKnife's
 * debouncing listener. unbind reverses this once: it nulls every field it set and detaches the
 * submit listener, and a second call throws.
 */
package com.rallato.clientapp.qzd.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

public class CheckCertActivity_ViewBinding implements Unbinder {
    private CheckCertActivity target;

    /**
     * Kept only so unbind can detach the click listener, because the target's mSubmitBtn field is
     * nulled on its own.
     */
    private View viewSubmitBtn;

    @UiThread
    public CheckCertActivity_ViewBinding(final CheckCertActivity target, View source) {
        this.target = target;

        View view;
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.mRvCheck = Utils.findRequiredViewAsType(source, R.id.RvCheck, "field 'mRvCheck'", RecyclerView.class);
        // One untyped lookup serves both the field and the click binding. The description string
        // appears in the exception thrown if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        viewSubmitBtn = view;
        // The anonymous listener reaches the activity through the captured target until unbind
        // removes it from the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvCertificationStatus = Utils.findRequiredViewAsType(source, R.id.IvCertificationStatus, "field 'mIvCertificationStatus'", ImageView.class);
        target.mTvCertificationStatus = Utils.findRequiredViewAsType(source, R.id.TvCertificationStatus, "field 'mTvCertificationStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckCertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes any later unbind fail at the check above
        // instead of running twice.
        this.target = null;

        target.mTopTitle = null;
        target.mRvCheck = null;
        target.mSubmitBtn = null;
        target.mIvCertificationStatus = null;
        target.mTvCertificationStatus = null;

        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
