/*
 * Shows the result of adding a member to a company, reusing the views of CompanyInfoActivity.
 * initData injects the routed extras, loads the logged-in user and then fills the screen through
 * showCompanyInfo. The isSucess flag chooses the state text, the bottom button's label, and
 * whether that button shares an invitation or closes the page. The invitation text is built from
 * the login user and shortHtmlUrl and handed to a ShareHelper that is created on first use.
 */
package com.rallato.clientapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.bean.SharedData;
import com.rallato.library.share.ShareHelper;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

@Route(path = "/app/org/AddMemberResultActivity")
public class AddMemberResultActivity extends CompanyInfoActivity {
    @BindView(R.id.tvState)
    TextView mTvState;
    @BindView(R.id.apply_again)
    TextView mApplyAgain;
    @Autowired
    String shortHtmlUrl;

    @Autowired
    boolean isSucess;

    @Autowired
    WebUserCompanyInfoParams infoParams;

    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    @BindView(R.id.tvEmail)
    TextView tvEmail;

    private ShareHelper shareHelper;

    private LoginUserModel loginUser;

    /**邀请分享
     *
     */
    private void shareInvite() {
        // Created on the first share and reused for later ones.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(R.mipmap.common_ic_image, R.string.leave_message_to_friend);
        }
        SharedData.Builder builder = new SharedData.Builder(4);
        builder.title("邀请");
        StringBuilder contentBuilder = new StringBuilder();
        // With no login user only the link is shared; with one, e.g. nickname A and company B, the
        // text is A邀请您加入B, then a newline, then the link.
        if (loginUser != null) {
            contentBuilder.append(loginUser.getNickname())
                    .append("邀请您加入")
                    .append(loginUser.getCompanyName())
                    .append("\n");
        }
        contentBuilder.append(shortHtmlUrl);
        builder.text(contentBuilder.toString());
        SharedData data = builder.build();
        shareHelper.share(data);
    }

    @OnClick(R.id.apply_again)
    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.apply_again) {
            // The same button sends an invitation after success and closes the page after failure;
            // the label is set in showCompanyInfo to match.
            if (isSucess) {
                shareInvite();
            }else {
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        // Injection must come before showCompanyInfo, which reads isSucess and infoParams.
        ARouter.getInstance().inject(this);
        // May be null; showCompanyInfo and shareInvite both skip the user-based parts in that
        // case.
        loginUser = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        showCompanyInfo();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void showCompanyInfo() {
        mTopTitle.setTitleText("百川汇");
        mApplyView.setVisibility(View.GONE);
        mWaitView.setVisibility(View.VISIBLE);
        mTvState.setText(isSucess ? getText(R.string.add_mumber_sucess) : getText(R.string.invitation_join_company_state_str));
        if (loginUser != null) {
            mCompanyName.setText(loginUser.getCompanyName());
            // The inviter line uses the username, while the share text uses the nickname.
            mInviter.setText("邀请人： " + loginUser.getUsername());
        }
        // The invite time is the current date at display time, not a value taken from the extras.
        mInviteTime.setText("邀请时间： " + DateUtils2.currentDate());
        // infoParams must be non-null here, since it is dereferenced without a check.
        mApplyName.setText("姓名： " + infoParams.getUsername());
        mPhone.setText("手机号： " + infoParams.getPhone());
        // The department and email rows are made visible only when non-blank; otherwise their
        // visibility stays as the layout sets it.
        if (!StringUtils.isBlankOrNull(infoParams.getDepartmentNames())) {
            tvDepartment.setVisibility(View.VISIBLE);
            tvDepartment.setText("部门： " + infoParams.getDepartmentNames());
        }
        if (!StringUtils.isBlankOrNull(infoParams.getWorkEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText("邮箱： " + infoParams.getWorkEmail());
        }
        mApplyAgain.setText(isSucess ? getText(R.string.send_sms_invitation) : getText(R.string.keep));
    }
}
