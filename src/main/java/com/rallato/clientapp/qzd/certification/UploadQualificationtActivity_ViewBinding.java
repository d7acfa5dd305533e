/*
 * Connects an UploadQualificationtActivity to the views of its layout. The constructor looks up
 * each view by id, casts it and stores it in an activity field. For the fourteen clickable views
 * it also installs a debounced listener that forwards the tap to the activity's onViewClicked.
 * unbind then nulls every activity field and detaches those listeners, so it must run exactly
 * once, after the constructor; a second call throws.
 */
package com.rallato.clientapp.qzd.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.widget.CircleProgressView;

public class UploadQualificationtActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private UploadQualificationtActivity target;

    /**
     * Each of these fourteen fields keeps the view behind one click binding, so unbind can remove
     * the listener even after the matching activity field has been nulled.
     */
    private View checkMultiView;
    private View itemMultiView;
    private View checkCommonView;
    private View itemCommonView;
    private View oneImageView;
    private View delOneView;
    private View delTwoView;
    private View uploadOneImageView;
    private View uploadTwoImageView;
    private View reloadOneImageView;
    private View reloadTwoImageView;
    private View uploadThreeView;
    private View twoImageView;
    private View submitButtonView;

    /**
     * Must run on the main thread. Each required lookup throws if its id is missing from source,
     * and the description string names the field in that error.
     */
    @UiThread
    public UploadQualificationtActivity_ViewBinding(UploadQualificationtActivity target, View source) {
        // Storing the target first lets unbind find it later; the listeners below capture the
        // constructor parameter directly.
        this.target = target;

        // Views without a click binding are found and cast in one call with
        // findRequiredViewAsType.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TemplateTitle.class);
        target.mStep2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'mStep2'", TextView.class);
        target.mViewLeft2 = Utils.findRequiredView(source, R.id.view_left_2, "field 'mViewLeft2'");
        target.mViewRight2 = Utils.findRequiredView(source, R.id.view_right_2, "field 'mViewRight2'");
        target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'mTvStep2'", TextView.class);
        target.mItemCbMulti = Utils.findRequiredViewAsType(source, R.id.item_cb_multi, "field 'mItemCbMulti'", CheckBox.class);
        // For clickable views the lookup and the cast are split, so the uncast View can be saved
        // in a field and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_check_multi, "field 'mTvCheckMulti' and method 'onViewClicked'");
        target.mTvCheckMulti = Utils.castView(view, R.id.tv_check_multi, "field 'mTvCheckMulti'", TextView.class);
        checkMultiView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has moved on, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through because it is the only thing onViewClicked has
                // to tell the fourteen sources apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_multi, "field 'mItemMulti' and method 'onViewClicked'");
        target.mItemMulti = Utils.castView(view, R.id.item_multi, "field 'mItemMulti'", RelativeLayout.class);
        itemMultiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The CheckBox itself gets no click binding; only its text view and its row layout are
        // routed to onViewClicked.
        target.mItemCbCommon = Utils.findRequiredViewAsType(source, R.id.item_cb_common, "field 'mItemCbCommon'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_check_common, "field 'mTvCheckCommon' and method 'onViewClicked'");
        target.mTvCheckCommon = Utils.castView(view, R.id.tv_check_common, "field 'mTvCheckCommon'", TextView.class);
        checkCommonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_common, "field 'mItemCommon' and method 'onViewClicked'");
        target.mItemCommon = Utils.castView(view, R.id.item_common, "field 'mItemCommon'", RelativeLayout.class);
        itemCommonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The upload caption is display-only, while the image beside it in the field list is
        // clickable.
        target.mTvUploadOne = Utils.findRequiredViewAsType(source, R.id.tv_upload_one, "field 'mTvUploadOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'onViewClicked'");
        target.mIvOne = Utils.castView(view, R.id.iv_one, "field 'mIvOne'", ImageView.class);
        oneImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both delete containers are bound the same way and reach the same handler, which must
        // distinguish them by id.
        view = Utils.findRequiredView(source, R.id.ll_del_one, "field 'mLlDelOne' and method 'onViewClicked'");
        target.mLlDelOne = Utils.castView(view, R.id.ll_del_one, "field 'mLlDelOne'", LinearLayout.class);
        delOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_del_two, "field 'mLlDelTwo' and method 'onViewClicked'");
        target.mLlDelTwo = Utils.castView(view, R.id.ll_del_two, "field 'mLlDelTwo'", LinearLayout.class);
        delTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The upload and reload images form two pairs, one for each document slot, and all four
        // share the single handler.
        view = Utils.findRequiredView(source, R.id.iv_upload_one, "field 'mIvUploadOne' and method 'onViewClicked'");
        target.mIvUploadOne = Utils.castView(view, R.id.iv_upload_one, "field 'mIvUploadOne'", ImageView.class);
        uploadOneImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upload_two, "field 'mIvUploadTwo' and method 'onViewClicked'");
        target.mIvUploadTwo = Utils.castView(view, R.id.iv_upload_two, "field 'mIvUploadTwo'", ImageView.class);
        uploadTwoImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reload_one, "field 'mIvReloadOne' and method 'onViewClicked'");
        target.mIvReloadOne = Utils.castView(view, R.id.iv_reload_one, "field 'mIvReloadOne'", ImageView.class);
        reloadOneImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reload_two, "field 'mIvReloadTwo' and method 'onViewClicked'");
        target.mIvReloadTwo = Utils.castView(view, R.id.iv_reload_two, "field 'mIvReloadTwo'", ImageView.class);
        reloadTwoImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUploadTwo = Utils.findRequiredViewAsType(source, R.id.tv_upload_two, "field 'mTvUploadTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_upload_three, "field 'mTvUploadThree' and method 'onViewClicked'");
        target.mTvUploadThree = Utils.castView(view, R.id.tv_upload_three, "field 'mTvUploadThree'", TextView.class);
        uploadThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_two, "field 'mIvTwo' and method 'onViewClicked'");
        target.mIvTwo = Utils.castView(view, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
        twoImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit control is cast to TextView, so code using mSubmitBtn gets TextView methods
        // and not Button ones.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields, including both CircleProgressView widgets, are display-only and
        // get no listener.
        target.mBusinessLicenseTypeOne = Utils.findRequiredViewAsType(source, R.id.business_license_type_one, "field 'mBusinessLicenseTypeOne'", TextView.class);
        target.mBusinessLicenseTypeTwo = Utils.findRequiredViewAsType(source, R.id.business_license_type_two, "field 'mBusinessLicenseTypeTwo'", TextView.class);
        target.mProgressViewOne = Utils.findRequiredViewAsType(source, R.id.progress_view_one, "field 'mProgressViewOne'", CircleProgressView.class);
        target.mProgressViewTwo = Utils.findRequiredViewAsType(source, R.id.progress_view_two, "field 'mProgressViewTwo'", CircleProgressView.class);
        target.mCodeCert = Utils.findRequiredViewAsType(source, R.id.codeCert, "field 'mCodeCert'", TextView.class);
        target.mCodeProve = Utils.findRequiredViewAsType(source, R.id.codeProve, "field 'mCodeProve'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fields below can
        // still be nulled through it.
        UploadQualificationtActivity target = this.target;
        // This check makes a second unbind fail fast instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every activity field leaves the activity without view references; any activity
        // code that reads these fields afterwards gets null.
        target.mTopTitle = null;
        target.mStep2 = null;
        target.mViewLeft2 = null;
        target.mViewRight2 = null;
        target.mTvStep2 = null;
        target.mItemCbMulti = null;
        target.mTvCheckMulti = null;
        target.mItemMulti = null;
        target.mItemCbCommon = null;
        target.mTvCheckCommon = null;
        target.mItemCommon = null;
        target.mTvUploadOne = null;
        target.mIvOne = null;
        target.mLlDelOne = null;
        target.mLlDelTwo = null;
        target.mIvUploadOne = null;
        target.mIvUploadTwo = null;
        target.mIvReloadOne = null;
        target.mIvReloadTwo = null;
        target.mTvUploadTwo = null;
        target.mTvUploadThree = null;
        target.mIvTwo = null;
        target.mSubmitBtn = null;
        target.mBusinessLicenseTypeOne = null;
        target.mBusinessLicenseTypeTwo = null;
        target.mProgressViewOne = null;
        target.mProgressViewTwo = null;
        target.mCodeCert = null;
        target.mCodeProve = null;

        // Listeners are removed through the saved views, not the target fields nulled above; each
        // anonymous listener captures the activity, so detaching it stops the views from holding
        // on to it.
        checkMultiView.setOnClickListener(null);
        checkMultiView = null;
        itemMultiView.setOnClickListener(null);
        itemMultiView = null;
        checkCommonView.setOnClickListener(null);
        checkCommonView = null;
        itemCommonView.setOnClickListener(null);
        itemCommonView = null;
        oneImageView.setOnClickListener(null);
        oneImageView = null;
        delOneView.setOnClickListener(null);
        delOneView = null;
        delTwoView.setOnClickListener(null);
        delTwoView = null;
        uploadOneImageView.setOnClickListener(null);
        uploadOneImageView = null;
        uploadTwoImageView.setOnClickListener(null);
        uploadTwoImageView = null;
        reloadOneImageView.setOnClickListener(null);
        reloadOneImageView = null;
        reloadTwoImageView.setOnClickListener(null);
        reloadTwoImageView = null;
        uploadThreeView.setOnClickListener(null);
        uploadThreeView = null;
        twoImageView.setOnClickListener(null);
        twoImageView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
