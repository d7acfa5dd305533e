/*
 * Shows the details of a group passed in a GroupInfoBean extra and lets the user join it in the
 * way its addType allows. initViews fills the labels, the join button text and a horizontal member
 * list from that bean. A tap on the button then opens the conversation, sends a direct join, or
 * sends an apply request through the RequestPresenter. Replies come back through onSuccess and
 * onError, keyed by the api tag passed with each request: 1000 for an apply and 2000 for a direct
 * join.
 */
package com.rallato.clientapp.group;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.GroupInfoBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.im.group.GroupDialogHelper;
import com.rallato.clientapp.im.group.adapter.GroupMemberAdapter;
import com.rallato.clientapp.presenter.RequestPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.GroupLabelHelper;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.view.ErrorView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends WhiteBarBaseActivity<RequestPresenter> implements ErrorView {

    @BindView(R.id.group_member_number)
    DrawableTextView mGroupMemberNumber;
    @BindView(R.id.group_member_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.group_head)
    ImageView mGroupHead;
    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.tv_groupName)
    TextView mTvGroupName;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.join_group_chat)
    Button mJoinGroupChat;
    @BindView(R.id.group_type)
    TextView mGroupType;

    private Unbinder unbinder;
    /**
     * Given to the member adapter and cleared when the activity is destroyed.
     */
    private List<OtherUserBean> members = new ArrayList<>();
    private GroupMemberAdapter memberAdapter;
    private String userId;
    private String groupId;
    private String groupName;
    private String companyName;
    private String ownerId;
    /**
     * Picks both the button text in initViews and the action in onViewClicked; values outside 0 to
     * 3 keep the layout's text and do nothing on a tap.
     */
    private int addType;
    /**
     * Passed to the label helper; on an apply (addType 0), a value of 0 asks for confirmation in a
     * dialog first, and any other value sends at once.
     */
    private int internalFlag;
    private IQzdLoginHelperProvider loginHelper;

    private void initListener() {
        mTopTitle.setTitleText("群信息");
        mTopTitle.setBackListener(view -> finish());
    }


    @Override
    public <T> void onSuccess(T result, int apiTag) {
        // Tag 1000 only shows the reply as a toast; any other tag, here 2000 from a direct join,
        // shows the toast, opens the group conversation and closes this screen.
        switch (apiTag) {
            case 1000:  //申请入群
                ToastUtils.showShortToastIfContextValid(this, result.toString());
                break;
            default:  // 加入群组
                ToastUtils.showShortToastIfContextValid(this, result.toString());
                QzdRouterHelper.Companion.openCvsDetail(groupId, null, null,false, true,  false, this);  //加入群聊后进入群聊
                finish();
                break;
        }
    }

    @Override
    public void onError(int apiTag, String errorMsg) {
        // Errors are shown as a toast, while failures and completion are ignored.
        ToastUtils.showShortToastIfContextValid(this, errorMsg);
    }

    @Override
    public void onFailure(int apiTag, String failedMsg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (members != null) {
            members.clear();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        unbinder = ButterKnife.bind(this);
        Serializable serializable = getIntent().getSerializableExtra("GroupInfoBean");
        // Without the bean nothing is set up, not even the title and back listener, and groupId
        // and userId stay null.
        if (serializable != null) {
            GroupInfoBean groupInfo = (GroupInfoBean) serializable;
            ownerId = groupInfo.getOwerId();
            groupId = String.valueOf(groupInfo.getGroupId());
            addType = groupInfo.getAddType();
            internalFlag = groupInfo.getInternalFlag();
            companyName = groupInfo.getCompanyName();
            GroupLabelHelper.setGroupLabel(mGroupType, internalFlag);
            switch (addType) {
                case 0:
                    mJoinGroupChat.setText("申请加群");
                    break;
                case 1:
                    mJoinGroupChat.setText("加入群聊");
                    break;
                case 2:
                    mJoinGroupChat.setBackgroundColor(getResources().getColor(R.color.gray));
                    mJoinGroupChat.setText("内部群聊无法加入");
                    break;
                case 3:
                    mJoinGroupChat.setText("进入群聊");
                    break;
                default:
            }
            groupName = groupInfo.getName();
            mTvGroupName.setText(groupName);
            mTvCompanyName.setText(companyName);
            tvGroupName.setText(groupInfo.getName());
            mGroupMemberNumber.setText(groupInfo.getMemCount() + "");
            ImageLoadUtils.loadAvatarWithPlaceholder(this, groupInfo.getIcon(), mGroupHead);
            // Read once here; each join action checks it is not blank before sending.
            userId = loginHelper.getUserId();
            mRecyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL));
            memberAdapter = new GroupMemberAdapter(this, members);
            mRecyclerView.setAdapter(memberAdapter);
            initListener();
        }

    }

    @Override
    public RequestPresenter createPresenter() {
        return new RequestPresenter(this, this, getCompositeDisposable());
    }

    @OnClick(R.id.join_group_chat)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.join_group_chat) {
            {
                switch (addType) {
                    // 可直接进入
                    case 3:
                        QzdRouterHelper.Companion.openCvsDetail(groupId, null, null,false, true,  false, this);  //从群聊信息界面跳进入群聊
                        finish();
                        break;
                    // 可主动加入
                    case 1:
                        // With a blank user id the tap does nothing.
                        if (!StringUtils.isBlankOrNull(userId)) {
                            // The request names the current user as its only member, and tag 2000
                            // sends the reply to the join branch of onSuccess.
                            List<String> tags = new ArrayList<>();
                            tags.add(userId);
                            presenter.applyCompanyCapture(groupId, tags, 2000);
                        }
                        break;
                    // 内部群聊
                    case 2:
                        break;
                    // 需要群主或管理员批准
                    case 0:
                        // For internalFlag 0 a dialog shows the user's company name, or an empty
                        // string when there is none, and the request goes out only if the user
                        // confirms.
                        if (internalFlag == 0) {
                            String orgNickName = loginHelper.getCompanyName();
                            GroupDialogHelper.showApplyExtGroupDialog(this, TextUtils.isEmpty(orgNickName) ? "" : orgNickName, isCheck -> {
                                if (isCheck) {
                                    if (!StringUtils.isBlankOrNull(userId)) {
                                        List<String> tags = new ArrayList<>();
                                        tags.add(userId);
                                        presenter.issueCapture(groupId, groupName, tags, ownerId, 1000);
                                        // The screen closes right after sending, without waiting
                                        // for the reply.
                                        finish();
                                    }
                                }
                            });
                        } else if (!StringUtils.isBlankOrNull(userId)) {
                            List<String> tags = new ArrayList<>();
                            tags.add(userId);
                            presenter.issueCapture(groupId, groupName, tags, ownerId, 1000);
                            finish();
                        }
                        break;
                    default:
                }
            }
        }
    }

}
