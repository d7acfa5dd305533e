/*
 * Binds CaptureLoginActivity's five view fields to views found by id in a source view, and clears
 * them again on unbind. Lookups go through ButterKnife's findRequiredViewAsType, which throws when
 * a view is missing or has the wrong type, so the layout must contain all five ids. unbind nulls
 * every field and the target, and a second call throws.
 */
package com.rallato.clientapp.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;

/**
 * 扫码登录
 */
public class CaptureLoginActivity_ViewBinding implements Unbinder {
    private CaptureLoginActivity target;

    @UiThread
    public CaptureLoginActivity_ViewBinding(CaptureLoginActivity target, View source) {
        // The target is kept so unbind can clear the same activity's fields later.
        this.target = target;

        // Each string names the field in ButterKnife's error message if the id is missing or the
        // view has the wrong class.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnLogin'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
        target.mTvPlatForm = Utils.findRequiredViewAsType(source, R.id.tv_platForm, "field 'mTvPlatForm'", TextView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureLoginActivity target = this.target;
        // target is nulled on the first unbind, so a second call ends here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, and any code that still touches them
        // throws NullPointerException.
        target.mTopTitle = null;
        target.mBtnLogin = null;
        target.mCancel = null;
        target.mTvPlatForm = null;
        target.mTvError = null;
    }
}
