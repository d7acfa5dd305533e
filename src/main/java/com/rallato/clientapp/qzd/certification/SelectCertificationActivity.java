/*
 * Lets the user pick primary or senior enterprise certification after ticking the agreements each
 * path needs, and opens the agreement pages in a web view. initViews binds the views. When the
 * caller sets updateOrModify, it also locks the primary path, pre-ticks both senior agreements and
 * keeps any CompanyAuthModel passed in. onViewClicked then routes each bound tap. Agreement rows
 * toggle their checkboxes and links open web pages. The two certification rows check their boxes
 * before moving on to ChooseCertActivity or UploadQualificationtActivity and finishing this
 * screen.
 */
package com.rallato.clientapp.qzd.certification;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.client.identification.bean.CompanyAuthModel;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;
import com.rallato.library.WeakRefHolder;

import java.io.Serializable;

/**
 * C端 - 企业认证 - 选择认证类型
 *
 */
@Route(path = "/app/rallato/SelectCertificationActivity")
public class SelectCertificationActivity extends WhiteBarBaseActivity {

    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.tv_senior_cert)
    TextView mTvSeniorCert;
    @BindView(R.id.senior_cert)
    RelativeLayout mSeniorCert;
    @BindView(R.id.check_box_auth_protocol)
    CheckBox mCheckBoxAuthProtocol;
    @BindView(R.id.check_auth_protocol)
    LinearLayout mCheckAuthProtocol;
    @BindView(R.id.auth_protocol)
    TextView mAuthProtocol;
    @BindView(R.id.check_box_senior_service_protocol)
    CheckBox mCheckBoxSeniorServiceProtocol;
    @BindView(R.id.check_senior_service_protocol)
    LinearLayout mCheckSeniorServiceProtocol;
    @BindView(R.id.service_agreement_one)
    TextView mServiceProtocolOne;
    @BindView(R.id.tv_primary_cert)
    TextView mTvPrimaryCert;
    @BindView(R.id.primary_cert)
    RelativeLayout mPrimaryCert;
    @BindView(R.id.check_box_primary_service_protocol)
    CheckBox mCheckBoxPrimaryServiceProtocol;
    @BindView(R.id.check_primary_service_protocol)
    LinearLayout mCheckPrimaryServiceProtocol;
    @BindView(R.id.service_agreement_two)
    TextView mServiceProtocolTwo;
    @BindView(R.id.check_primary_cert)
    LinearLayout mCheckPrimaryCert;

    private Unbinder unbinder;
    /**
     * Stays null unless updateOrModify is set and the caller passed a CompanyAuthModel. It decides
     * where the senior path leads.
     */
    private CompanyAuthModel companyAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cert;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText("选择认证类型");

        boolean updateOrModify = getIntent().getBooleanExtra("updateOrModify", false);
        // Disabled views do not deliver taps, so in this mode the primary row and its agreement
        // row never reach onViewClicked. The 0.4 alpha dims them to show this.
        if (updateOrModify) {
            mPrimaryCert.setEnabled(false);
            mPrimaryCert.setClickable(false);
            mCheckPrimaryServiceProtocol.setEnabled(false);
            mCheckPrimaryServiceProtocol.setClickable(false);
            mCheckBoxPrimaryServiceProtocol.setChecked(false);
            mCheckBoxPrimaryServiceProtocol.setEnabled(false);
            mCheckBoxPrimaryServiceProtocol.setClickable(false);
            mServiceProtocolTwo.setEnabled(false);
            mServiceProtocolTwo.setClickable(false);
            mPrimaryCert.setAlpha(0.4f);
            mCheckPrimaryCert.setAlpha(0.4f);
            // Pre-ticking both senior agreements lets a single tap on the senior row pass both
            // checks in onViewClicked.
            mCheckBoxAuthProtocol.setChecked(true);
            mCheckBoxSeniorServiceProtocol.setChecked(true);
            // The cast assumes the caller stored a CompanyAuthModel under this key. Any other
            // Serializable would throw ClassCastException here.
            Serializable serializableExtra = getIntent().getSerializableExtra("CompanyAuthModel");
            if (serializableExtra != null) {
                companyAuth = (CompanyAuthModel) serializableExtra;
            }
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @OnClick({R.id.senior_cert, R.id.primary_cert, R.id.check_auth_protocol, R.id.check_senior_service_protocol, R.id.check_primary_service_protocol,
            R.id.service_agreement_one, R.id.service_agreement_two, R.id.auth_protocol})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Opens the certification agreement with type 8. Both service agreement links further down
        // share type 6.
        if (id == R.id.auth_protocol) {
            Intent intent = new Intent(this, BaseWebViewActivity.class).putExtra("type", 8)
                    .putExtra("title", getResources().getString(R.string.cert_app_agreement));
            startActivity(intent);
        } else if (id == R.id.senior_cert) {
            // The authentication agreement is checked first, so with neither box ticked the user
            // sees its toast, not the service agreement's.
            if (mCheckBoxAuthProtocol.isChecked()) {
                if (mCheckBoxSeniorServiceProtocol.isChecked()) {
                    Intent intent;
                    // When StringUtils.isEmptyObject reports the model empty, the user chooses an
                    // organisation kind first. Otherwise the saved model goes straight to the
                    // upload screen, and no type or isSenior extra is sent.
                    if (StringUtils.isEmptyObject(companyAuth)) {
                        intent = new Intent(this, ChooseCertActivity.class);
                        intent.putExtra("isSenior", true);
                    } else {
                        intent = new Intent(this, UploadQualificationtActivity.class);
                        intent.putExtra("CompanyAuthModel", companyAuth);
                    }
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so Back from the
                    // next screen skips it.
                    finish();
                } else {
                    ToastUtils.showShortToast(this, "请先阅读星图服务协议");
                }
            } else {
                ToastUtils.showShortToast(this, "请先阅读星图认证申请协议");
            }
        } else if (id == R.id.primary_cert) {
            // The primary path needs only its service agreement. The authentication agreement is
            // not checked here.
            if (mCheckBoxPrimaryServiceProtocol.isChecked()) {
                Intent intent = new Intent(this, ChooseCertActivity.class);
                intent.putExtra("isSenior", false);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showShortToast(this, "请先阅读星图服务协议");
            }
        } else if (id == R.id.check_auth_protocol) {
            // Each agreement row toggles its own checkbox on tap. The three branches are identical
            // apart from which box they flip.
            mCheckBoxAuthProtocol.setChecked(!mCheckBoxAuthProtocol.isChecked());
        } else if (id == R.id.check_senior_service_protocol) {
            mCheckBoxSeniorServiceProtocol.setChecked(!mCheckBoxSeniorServiceProtocol.isChecked());
        } else if (id == R.id.check_primary_service_protocol) {
            mCheckBoxPrimaryServiceProtocol.setChecked(!mCheckBoxPrimaryServiceProtocol.isChecked());
        } else if (id == R.id.service_agreement_one || id == R.id.service_agreement_two) {
            Intent intent = new Intent(this, BaseWebViewActivity.class).putExtra("type", 6)
                    .putExtra("title", getResources().getString(R.string.setting_service_agreement));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Bindings are released before the superclass's destroy. Calling unbind a second time
        // would throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
