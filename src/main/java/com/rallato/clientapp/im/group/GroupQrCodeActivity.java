/*
 * Shows a group's QR code card and lets the user save it as an image. initView binds the views,
 * creates the disposable container and fills the group icon and name from session info and the
 * company name from the intent; initData then fetches the code and fills in the expiry text,
 * company name, group type and QR image, so initView must run first. The save button renders the
 * card layout to a bitmap and stores it as PNG; onDestroy unbinds the views and disposes the
 * pending request.
 */
package com.rallato.clientapp.im.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;

@Route(path = "/im/GroupQrCodeActivity")
public class GroupQrCodeActivity extends BaseWhiteStatusActivity {

    @BindView(com.rallato.clientapp.im.R.id.top_title)
    TemplateTitleView mGroupMemberTitle;
    @BindView(com.rallato.clientapp.im.R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(com.rallato.clientapp.im.R.id.iv_group_head)
    ImageView mIvGroupHead;
    @BindView(com.rallato.clientapp.im.R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(com.rallato.clientapp.im.R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(com.rallato.clientapp.im.R.id.tv_group_type)
    TextView mTvGroupType;
    @BindView(com.rallato.clientapp.im.R.id.tv_effective_day)
    TextView mTvEffectiveDay;

    @BindView(com.rallato.clientapp.im.R.id.save_group_qr)
    TextView mSaveGroupQr;
    @BindView(com.rallato.clientapp.im.R.id.cardView)
    LinearLayout cardView;

    private Unbinder unbinder;
    private QSessionInfo sessionInfo;
    private String groupIcon;
    private String groupId;
    private String sessionName;
    private String companyName;
    private CompositeDisposable disposables;

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_show_group_qrcode;
    }

    @Override
    public void initView(View parent) {
        unbinder = ButterKnife.bind(this);
        disposables = new CompositeDisposable();

        mGroupMemberTitle.setTitleText(getString(com.rallato.clientapp.im.R.string.group_info_qr_str));
        groupId = getIntent().getStringExtra("the_group_id");
        sessionInfo = ApiHolder.session.bindSessionInfo(groupId);
        // Without session info the head image and group name keep their layout defaults.
        if (null != sessionInfo) {
            groupIcon = sessionInfo.getIcon();
            sessionName = sessionInfo.getSessionName();
            ImageLoadUtils.loadImageNoTransform(this, groupIcon, mIvGroupHead);
            mTvGroupName.setText(sessionName);
        }
        companyName = getIntent().getStringExtra("the_company_name");
        mTvCompanyName.setText(companyName);

    }

    @Override
    public void initData() {
        disposables.add(ApiHolder.groupApi.fetchQrCode(groupId).subscribe(qGroupQrCode -> {
            String codeUrl = qGroupQrCode.getCodeUrl();
            long createTime = ParseUtils.toLong(qGroupQrCode.getCreateTime());
            // 604800000 ms is 7 × 24 × 3600 × 1000, one week, so a creation time of 1000 ms gives
            // an end of 604801000 ms.
            long endTime = createTime + 604800000L;//有效期为一周
            SimpleDateFormat format = new SimpleDateFormat(getResources().getString(com.rallato.clientapp.im.R.string.the_effective_date_format));
            // DateFormat.format accepts the Long as epoch milliseconds and renders it with the
            // resource pattern in the default locale and time zone.
            String formatTime = format.format(endTime);
            String effectiveDaies = String.format(getResources().getString(com.rallato.clientapp.im.R.string.the_effective_date), formatTime);
            mTvEffectiveDay.setText(effectiveDaies);
            companyName = qGroupQrCode.getCompanyName();
            // The fetched company name replaces the one from the intent only when it is non-empty.
            if (!TextUtils.isEmpty(companyName)) {
                mTvCompanyName.setText(companyName);
            }
            int internalFlag = ParseUtils.toInt(qGroupQrCode.getInternalFlag());
            GroupDialogHelper.applyGroupTypeStyle(mTvGroupType, internalFlag);
            ImageLoadUtils.loadImageNoTransform(this, codeUrl, mIvQrCode);
        }, e -> {
            //没有获取到二维码的信息
            ToastUtils.showShortToast(this, getResources().getString(com.rallato.clientapp.im.R.string.get_qr_code_failed));
        }));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Captures the card container as currently drawn and saves it as a PNG.
        mSaveGroupQr.setOnClickListener(view -> StorageUtils.saveBitmap(UtilViewKt.toBitmap(cardView), this, "png", true));
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Disposing stops the pending request so its callback no longer touches the views unbound
        // just above.
        disposables.dispose();
        super.onDestroy();
    }
}
