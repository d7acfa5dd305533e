/*
 * Binds one row of an organisation's member list from a UserInfoModel. update acts only on beans
 * whose item view type is 391 and leaves the row unchanged for other types. bindUserInfo then
 * fills in the display name, the position line and the avatar. Clicks go to onItemClickListener
 * with the position parsed from itemView's tag.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class OrgPersonnelViewHolder extends BaseViewHolder {

    private Context context;

    @BindView(R.id.iv_headportrait)
    ImageView mIvHeadportrait;

    @BindView(R.id.item_head_tv)
    TextView itemHeadTv;

    @BindView(R.id.username)
    TextView mUsername;

    @BindView(R.id.rolename)
    TextView mRolename;

    @BindView(R.id.rootView)
    RelativeLayout mRootView;

    public OrgPersonnelViewHolder(ViewGroup parent, @LayoutRes int res)  {
        super(parent, res);
        // Cached here so bindUserInfo can pass it to the image loader.
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    private void bindUserInfo(UserInfoModel userInfo) {
        String avatarUrl = userInfo.getHeadPortrait();
        String userNameTemp = userInfo.getUsername();
        String nickNameTemp = userInfo.getNickname();
        // The username is preferred. Only when it is blank does the nickname show, even if the
        // nickname is blank too.
        if(!StringUtils.isBlankOrNull(userNameTemp)){
            mUsername.setText(userNameTemp);
        }else{
            mUsername.setText(nickNameTemp);
        }

        // The position line is hidden completely when blank, instead of showing a placeholder.
        if(StringUtils.isBlankOrNull(userInfo.getPositionName())){
            mRolename.setVisibility(View.GONE);
        }else{
            mRolename.setVisibility(View.VISIBLE);
            mRolename.setText(userInfo.getPositionName());
        }

        if(StringUtils.isBlankOrNull(avatarUrl)){
            // Avatar text uses the same name choice as the name line, so a row without a username
            // builds it from the nickname.
            String displayText = StringUtils.isBlankOrNull(userNameTemp)?nickNameTemp:userNameTemp;
            itemHeadTv.setText(AvatarUtils.AvatarTextGenerator.getAvatarText(displayText));
            itemHeadTv.setVisibility(View.VISIBLE);
            mIvHeadportrait.setVisibility(View.GONE);
        }else{
            ImageLoadUtils.loadAvatarWithPlaceholder(context, avatarUrl, mIvHeadportrait);
            itemHeadTv.setVisibility(View.GONE);
            mIvHeadportrait.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(v,ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object t) {
        ClickableBean bean  = (ClickableBean) t;
        // A null bean passes the cast above and returns here without touching the row.
        if(bean == null){
            return;
        }

        int viewType = bean.getItemViewType();
        if(viewType == 391){
            // The bean itself is cast to UserInfoModel, so any bean of type 391 must be a
            // UserInfoModel.
            bindUserInfo((UserInfoModel) t);
        }
    }
}
