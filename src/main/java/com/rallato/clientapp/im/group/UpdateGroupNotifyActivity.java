/*
 * Shows a group notice read-only, with the publisher's name, avatar and publish time, and offers
 * an edit entry when the caller allows it. initView reads everything from Intent extras, fills the
 * views bound by ButterKnife, and looks up the publisher through the group API. The title bar's
 * more text opens UpdateGroupNotifyEditActivity with the current field text and closes this page.
 * A TextWatcher on the notice field passes each change through truncateText with a limit of 1000
 * and refreshes the title button state. onDestroy releases the bindings made in initView, so
 * initView must run first.
 */
package com.rallato.clientapp.im.group;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.im.common.UserNameUtil;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import java.text.SimpleDateFormat;

/**
 * 群公告 展示页面
 */
public class UpdateGroupNotifyActivity extends BaseWhiteStatusActivity {
    @BindView(com.rallato.clientapp.im.R.id.top_title)
    TemplateTitleView mTopTitle;
    @BindView(com.rallato.clientapp.im.R.id.owner_info_layout)
    LinearLayout mOwnerInfoLayout;
    @BindView(com.rallato.clientapp.im.R.id.member_head)
    ImageView mGroupOwnerHeadImg;
    @BindView(com.rallato.clientapp.im.R.id.tv_head)
    TextView mGroupOwnerTvHead;
    @BindView(com.rallato.clientapp.im.R.id.member_name)
    TextView mGroupOwnerName;
    @BindView(com.rallato.clientapp.im.R.id.notice_update_time)
    TextView mGroupNoticeUptateTime;
    //编辑框
    @BindView(com.rallato.clientapp.im.R.id.edit_group_notice)
    EditText mEditGroupNotice;

    @BindView(com.rallato.clientapp.im.R.id.update_notice_bottom_bar)
    LinearLayout mGroupNoticeBottomBar;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy; onDestroy dereferences
     * it, so it must have been set.
     */
    Unbinder unbinder;
    /**
     * Kept from the intent so openEditPage can forward the same group id.
     */
    private String groupId;

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_update_group_notice;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this);
        String the_group_notice = getIntent().getStringExtra("the_group_notice");
        groupId = getIntent().getStringExtra("the_group_id");
        // Defaults to false, so without the extra the page stays view-only.
        boolean group_notice_edit = getIntent().getBooleanExtra("group_notice_edit", false);
        // A missing extra gives 0, which formats as the epoch instant in the device time zone.
        long publish_time = getIntent().getLongExtra("group_notice_publishTime", 0);
        String publisher = getIntent().getStringExtra("group_notice_publisher");

        // The owner block's visibility depends only on the notice text, not on whether the
        // publisher lookup below succeeds.
        if (!StringUtils.isBlankOrNull(the_group_notice)) {
            //群公告存在
            mOwnerInfoLayout.setVisibility(View.VISIBLE);
        } else {
            mOwnerInfoLayout.setVisibility(View.GONE);
        }
        // The field only displays the notice here; editing happens on the edit page.
        mEditGroupNotice.setEnabled(false);
        mEditGroupNotice.setFocusable(false);
        // With edit rights the title's more text is the edit entry and the bottom bar is hidden;
        // without them it is the reverse.
        if (group_notice_edit) {
            //可编辑
            mTopTitle.getMoreTextView().setVisibility(View.VISIBLE);
            mGroupNoticeBottomBar.setVisibility(View.GONE);
        } else {
            //编辑入口隐藏
            mTopTitle.getMoreTextView().setVisibility(View.GONE);
            mGroupNoticeBottomBar.setVisibility(View.VISIBLE);
        }

        //获取公告发布者信息、发布时间
        if (!StringUtils.isBlankOrNull(publisher)) {
            // parseUserId splits the publisher string; its head is used as the user id and its
            // tail as the third id for the member lookup.
            String userId = ChatBeanConverter.parseUserId(publisher).head;
            String thirdId = ChatBeanConverter.parseUserId(publisher).tail;
            // A null member leaves the name, time and avatar views as the layout set them.
            QGroupMemberInfo groupPublisher = ApiHolder.groupApi.getGroupMember(groupId, userId, thirdId, false);
            if (groupPublisher != null) {
                mGroupOwnerName.setText(groupPublisher.getUsername());

                // Minute precision: any seconds in publish_time are dropped from the shown time.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String publishTime = dateFormat.format(publish_time);
                mGroupNoticeUptateTime.setText(publishTime);

                // An image avatar is loaded when a portrait URL exists, otherwise a text avatar is
                // built by AvatarUtils from the display name; each branch hides the other view so
                // only one shows.
                if (!StringUtils.isBlankOrNull(groupPublisher.getHeadPortrait())) {
                    mGroupOwnerHeadImg.setVisibility(View.VISIBLE);
                    mGroupOwnerTvHead.setVisibility(View.GONE);
                    ImageLoadUtils.loadAvatarWithPlaceholder(this, groupPublisher.getHeadPortrait(), mGroupOwnerHeadImg);
                } else {
                    mGroupOwnerTvHead.setVisibility(View.VISIBLE);
                    mGroupOwnerHeadImg.setVisibility(View.GONE);
                    mGroupOwnerTvHead.setText(AvatarUtils.INSTANCE.getHeadText(UserNameUtil.displayName(groupPublisher)));
                }
            }
        }


        if (!StringUtils.isBlankOrNull(the_group_notice)) {
            mEditGroupNotice.setText(the_group_notice);
            // 设置光标选择位置
            mEditGroupNotice.setSelection(mEditGroupNotice.getText().toString().length());
            //通过编辑框的文本内容截断前1000字符
            truncateText(the_group_notice, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base class finishes teardown.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 打开群公告编辑页面并关闭当前页面
     */
    private void openEditPage() {
        Intent intent = new Intent(this, UpdateGroupNotifyEditActivity.class);
        // Forwards the field's current text rather than the original extra, so any text
        // truncateText wrote back is what the edit page starts with.
        intent.putExtra("the_group_notice", mEditGroupNotice.getText().toString());
        intent.putExtra("the_group_id", groupId);
        intent.putExtra("group_notice_edit", true);
        startActivity(intent);
        // Closing here means this page is not left under the edit page.
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();
        //编辑
        mTopTitle.setMoreTextAction(v -> {
            // ClickUtils screens out rapid repeat taps (argument 800) so the edit page is not
            // opened twice.
            if (ClickUtils.INSTANCE.isFastClick(800)) return;
            openEditPage();
        });

        //编辑框文本被改变时
        mEditGroupNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //截断超过1000的字符
                truncateText(s.toString(), 1000);
                //更新保存按钮状态
                updateTitleState(s.toString());
            }
        });

    }

    /**
     * 根据文本内容更新标题栏按钮状态
     */
    private void updateTitleState(String s) {
        // Blank or whitespace-only text disables the title button and shows it with the
        // common_3e59cc_p60 color.
        if (!StringUtils.isBlankOrNull(s)) {
            mTopTitle.setMoreTextEnabledWithColor(true, com.rallato.clientapp.im.R.color.common_3e59cc);
        } else {
            mTopTitle.setMoreTextEnabledWithColor(false, com.rallato.clientapp.im.R.color.common_3e59cc_p60);
        }
    }

    /**
     * 截断超过maxLength的字符
     */
    private void truncateText(String s, int maxLength) {
        try {
            // Only a non-empty result from limitText is written back, with the cursor moved to its
            // end; any exception is printed and the field is left as it was.
            String temp = RecyclerLayoutHelper.limitText(s, maxLength);
            if (!TextUtils.isEmpty(temp)) {
                mEditGroupNotice.setText(temp);
                mEditGroupNotice.setSelection(temp.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
