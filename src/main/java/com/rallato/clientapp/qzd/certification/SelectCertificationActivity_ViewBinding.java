/*
 * Looks up the fifteen SelectCertificationActivity views inside a source view and assigns them to
 * its fields. It also attaches a debouncing click listener to the eight views listed in the
 * activity's @OnClick, each forwarding to onViewClicked. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after nulling the activity's fields.
 * Binding happens on the UI thread. unbind may run only once, and a second call throws.
 */
package com.rallato.clientapp.qzd.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SelectCertificationActivity_ViewBinding implements Unbinder {
    private SelectCertificationActivity target;

    /**
     * One field per clickable view. These keep the views reachable after the activity's fields are
     * nulled, until unbind removes their listeners.
     */
    private View viewSeniorCert;
    private View viewCheckAuthProtocol;
    private View viewAuthProtocol;
    private View viewCheckSeniorServiceProtocol;
    private View viewServiceAgreementOne;
    private View viewPrimaryCert;
    private View viewCheckPrimaryServiceProtocol;
    private View viewServiceAgreementTwo;

    @UiThread
    public SelectCertificationActivity_ViewBinding(final SelectCertificationActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the untyped lookup feeds both the cast into the field
        // and the listener.
        View view;
        // Views without clicks are fetched with a typed lookup that throws, naming the field, if
        // the id is missing or the class differs.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.mTvSeniorCert = Utils.findRequiredViewAsType(source, R.id.tv_senior_cert, "field 'mTvSeniorCert'", TextView.class);
        // The description names both the field and the method, so a missing id reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.senior_cert, "field 'mSeniorCert' and method 'onViewClicked'");
        target.mSeniorCert = Utils.castView(view, R.id.senior_cert, "field 'mSeniorCert'", RelativeLayout.class);
        viewSeniorCert = view;
        // ButterKnife's debouncing listener ignores taps that arrive before its re-enable step,
        // posted to the main thread, has run. So a double tap on the senior row starts only one
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener holds the captured target, and unbind releases it by
                // removing the listener.
                target.onViewClicked(v);
            }
        });
        // The checkboxes get no binding listener. The activity reads them and flips them from the
        // row handlers.
        target.mCheckBoxAuthProtocol = Utils.findRequiredViewAsType(source, R.id.check_box_auth_protocol, "field 'mCheckBoxAuthProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.check_auth_protocol, "field 'mCheckAuthProtocol' and method 'onViewClicked'");
        target.mCheckAuthProtocol = Utils.castView(view, R.id.check_auth_protocol, "field 'mCheckAuthProtocol'", LinearLayout.class);
        viewCheckAuthProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The agreement link texts are clickable in addition to their rows, and each gets its own
        // field and listener.
        view = Utils.findRequiredView(source, R.id.auth_protocol, "field 'mAuthProtocol' and method 'onViewClicked'");
        target.mAuthProtocol = Utils.castView(view, R.id.auth_protocol, "field 'mAuthProtocol'", TextView.class);
        viewAuthProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCheckBoxSeniorServiceProtocol = Utils.findRequiredViewAsType(source, R.id.check_box_senior_service_protocol, "field 'mCheckBoxSeniorServiceProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.check_senior_service_protocol, "field 'mCheckSeniorServiceProtocol' and method 'onViewClicked'");
        target.mCheckSeniorServiceProtocol = Utils.castView(view, R.id.check_senior_service_protocol, "field 'mCheckSeniorServiceProtocol'", LinearLayout.class);
        viewCheckSeniorServiceProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_agreement_one, "field 'mServiceProtocolOne' and method 'onViewClicked'");
        target.mServiceProtocolOne = Utils.castView(view, R.id.service_agreement_one, "field 'mServiceProtocolOne'", TextView.class);
        viewServiceAgreementOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text labels and mCheckPrimaryCert are bound for field access only and receive no
        // listener.
        target.mTvPrimaryCert = Utils.findRequiredViewAsType(source, R.id.tv_primary_cert, "field 'mTvPrimaryCert'", TextView.class);
        // The primary row is bound like the senior row. In update mode the activity disables it,
        // which leaves this listener attached but stops taps from reaching it.
        view = Utils.findRequiredView(source, R.id.primary_cert, "field 'mPrimaryCert' and method 'onViewClicked'");
        target.mPrimaryCert = Utils.castView(view, R.id.primary_cert, "field 'mPrimaryCert'", RelativeLayout.class);
        viewPrimaryCert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCheckBoxPrimaryServiceProtocol = Utils.findRequiredViewAsType(source, R.id.check_box_primary_service_protocol, "field 'mCheckBoxPrimaryServiceProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.check_primary_service_protocol, "field 'mCheckPrimaryServiceProtocol' and method 'onViewClicked'");
        target.mCheckPrimaryServiceProtocol = Utils.castView(view, R.id.check_primary_service_protocol, "field 'mCheckPrimaryServiceProtocol'", LinearLayout.class);
        viewCheckPrimaryServiceProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_agreement_two, "field 'mServiceProtocolTwo' and method 'onViewClicked'");
        target.mServiceProtocolTwo = Utils.castView(view, R.id.service_agreement_two, "field 'mServiceProtocolTwo'", TextView.class);
        viewServiceAgreementTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last lookup. A missing id earlier would already have thrown, leaving the
        // fields assigned before it set.
        target.mCheckPrimaryCert = Utils.findRequiredViewAsType(source, R.id.check_primary_cert, "field 'mCheckPrimaryCert'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCertificationActivity target = this.target;
        // target is nulled right after this check, so a second call fails here rather than
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all fifteen view fields, so the activity no longer holds its view tree through
        // them.
        target.mTopTitle = null;
        target.mTvSeniorCert = null;
        target.mSeniorCert = null;
        target.mCheckBoxAuthProtocol = null;
        target.mCheckAuthProtocol = null;
        target.mAuthProtocol = null;
        target.mCheckBoxSeniorServiceProtocol = null;
        target.mCheckSeniorServiceProtocol = null;
        target.mServiceProtocolOne = null;
        target.mTvPrimaryCert = null;
        target.mPrimaryCert = null;
        target.mCheckBoxPrimaryServiceProtocol = null;
        target.mCheckPrimaryServiceProtocol = null;
        target.mServiceProtocolTwo = null;
        target.mCheckPrimaryCert = null;

        // Removing each listener drops that listener's hold on the activity. Nulling the local
        // field then lets this binding release the view.
        viewSeniorCert.setOnClickListener(null);
        viewSeniorCert = null;
        viewCheckAuthProtocol.setOnClickListener(null);
        viewCheckAuthProtocol = null;
        viewAuthProtocol.setOnClickListener(null);
        viewAuthProtocol = null;
        viewCheckSeniorServiceProtocol.setOnClickListener(null);
        viewCheckSeniorServiceProtocol = null;
        viewServiceAgreementOne.setOnClickListener(null);
        viewServiceAgreementOne = null;
        viewPrimaryCert.setOnClickListener(null);
        viewPrimaryCert = null;
        viewCheckPrimaryServiceProtocol.setOnClickListener(null);
        viewCheckPrimaryServiceProtocol = null;
        viewServiceAgreementTwo.setOnClickListener(null);
        viewServiceAgreementTwo = null;
    }
}
