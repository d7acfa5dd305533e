/*
 * Renders one person row in a selection list and reports taps on it to a SelectListener. The
 * adapter calls update with a row object; only CommonSelectPersonBean rows are drawn, and the raw
 * object is kept so onClick can forward it later. update sets every view from scratch each time:
 * name with keyword highlight, optional nickname in parentheses, role or company line, avatar and
 * checkbox look by quit, activation and unUse state, and finally checkbox visibility, enabled and
 * checked state. setHideCheckBox only takes effect on the next update.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

public class PersonSelectedViewHolder extends BaseViewHolder {
    @BindView(R2.id.item_cb)
    CheckBox mItemCb;
    @BindView(R2.id.iv_headportrait)
    ImageView mIvHeadportrait;
    @BindView(R2.id.item_head_tv)
    TextView itemHeadTv;
    @BindView(R2.id.username)
    TextView mName;
    @BindView(R2.id.rolename)
    TextView mRolename;
    @BindView(R2.id.tvNickName)
    TextView tvNickName;
    @BindView(R2.id.rootView)
    RelativeLayout mRootView;

    private Context context;

    /**
     * May be null, in which case taps on the row do nothing.
     */
    private SelectListener selectListener;

    /**
     * Read only inside update, so changing it does not touch a row that is already drawn until
     * update runs again.
     */
    private boolean hideCheckBox;

    /**
     * Holds the raw object from the last update. It is assigned before the type check, so binding
     * a non-bean object stops clicks from forwarding the previous bean.
     */
    private Object item;

    public PersonSelectedViewHolder(ViewGroup rootView, @LayoutRes int layoutRes, SelectListener selectListener) {
        super(rootView, layoutRes);
        context = itemView.getContext();
        this.selectListener = selectListener;
        // Binding runs after the listener and context are stored; update and onClick both depend
        // on the bound view fields being non-null.
        ButterKnife.bind(this, itemView);
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    @Override
    public void onClick(View v) {
        // Only person beans reach the listener; any other bound object makes a tap a no-op.
        if (item instanceof CommonSelectPersonBean) {
            CommonSelectPersonBean temp = (CommonSelectPersonBean) item;
            if (selectListener != null) {
                selectListener.onItemSelected(temp);
            }
        }
    }

    @Override
    public <T> void update(T t) {
        item = t;
        if (!(t instanceof CommonSelectPersonBean)) {
            return;
        }
        CommonSelectPersonBean item = (CommonSelectPersonBean) t;
        String headPortrait = item.commonHeadPortrait();
        String userName = item.commonUserName();
        String realName = item.commonNickname();
        boolean selected = item.getCommonSelected();
        boolean enabled = !item.getCommonUnEnable();//是否可用（置灰）
        // The name colour is reset on every bind because the inactive branch below greys it, and a
        // reused holder would otherwise keep the grey for an active person.
        mName.setTextColor(context.getResources().getColor(R.color.common_0a0a17));
        // The user name wins when present; otherwise the nickname is shown in the main name slot,
        // with the keyword highlighted in either case.
        if (!StringUtils.isBlankOrNull(userName)) {
            mName.setText(StringUtils.highlightColor(LibraryApplication.app, userName, keyword, R.color.common_3e59cc));
        } else {
            mName.setText(StringUtils.highlightColor(LibraryApplication.app, realName, keyword, R.color.common_3e59cc));
        }
        // The parenthesised nickname appears only for someone who has not quit, is not flagged to
        // hide it and has a non-blank nickname; for nickname "Amy" the second text view shows
        // "(Amy)", otherwise it is set to an empty string.
        boolean showRealName  = item.commonQuit() || item.isHideNickname() ? false : (!StringUtils.isBlankOrNull(realName)) ;
        tvNickName.setText(showRealName ? StringUtils.highlightColor(LibraryApplication.app, "("+realName+")", keyword, R.color.common_3e59cc) : "");
        // Outside contacts show their company name and everyone else their position; a blank value
        // removes the line with GONE rather than leaving an empty gap.
        String roleName  =  !item.commonIsOutContact() ? item.commonPosition() : item.commonCompanyName() ;
        if(StringUtils.isBlankOrNull(roleName)){
            mRolename.setVisibility(View.GONE);
        }else{
            mRolename.setVisibility(View.VISIBLE);
            mRolename.setText(roleName);
        }

        // Three avatar cases in priority order: quit shows the leave-office image, not activated
        // shows the inactive image with a grey name, and only active people get a real or text
        // avatar.
        if (item.commonQuit()) {
            itemHeadTv.setVisibility(View.GONE);
            mIvHeadportrait.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadIdDefaultHead(context, R.mipmap.common_leave_office, mIvHeadportrait);
            mItemCb.setBackgroundResource(R.mipmap.common_check_not_select);
        } else {
            if (!item.commonActivation()) {
                itemHeadTv.setVisibility(View.GONE);
                mIvHeadportrait.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadIdDefaultHead(context, R.mipmap.common_inactive, mIvHeadportrait);
                mItemCb.setBackgroundResource(R.mipmap.common_check_not_select);
                mName.setTextColor(context.getResources().getColor(R.color.common_999));
            } else {
                // The unUse flag changes only the checkbox background; whether the row and
                // checkbox respond is set separately from the unEnable flag further down.
                if (item.getCommonUnUse()) {
                    mItemCb.setBackgroundResource(R.mipmap.common_check_not_select);
                } else {
                    mItemCb.setBackgroundResource(R.drawable.common_check_box_selector);
                }
                // With no portrait URL, a text avatar is built from the same name chosen for the
                // main label, the user name first and then the nickname.
                if (StringUtils.isBlankOrNull(headPortrait)) {
                    String fristName = "";
                    if (StringUtils.isBlankOrNull(userName)) {
                        fristName = realName;
                    } else {
                        fristName = userName;
                    }
                    itemHeadTv.setText(AvatarUtils.INSTANCE.getHeadText(fristName));
                    itemHeadTv.setVisibility(View.VISIBLE);
                    mIvHeadportrait.setVisibility(View.GONE);
                } else {
                    ImageLoadUtils.loadRoundedImageWithRadius(context, headPortrait, R.mipmap.common_icon_head_defult, mIvHeadportrait);
                    itemHeadTv.setVisibility(View.GONE);
                    mIvHeadportrait.setVisibility(View.VISIBLE);
                }
            }
        }

        // These last steps run for every bean regardless of the branch above, so visibility,
        // enabled and checked state never carry over from a previous bind.
        if (hideCheckBox) {
            mItemCb.setVisibility(View.GONE);
        } else {
            mItemCb.setVisibility(View.VISIBLE);
        }
        itemView.setEnabled(enabled);
        mItemCb.setEnabled(enabled);
        mItemCb.setChecked(selected);
    }
}
