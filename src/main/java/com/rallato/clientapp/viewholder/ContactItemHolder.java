/*
 * Binds one entry of the contact page list from a ContactFragmentItemBean. The model's flags show
 * the admin button, group button and arrow. The avatar comes from a URL, a drawable resource or
 * generated text, and the title from a string resource or raw text. Admin and group button clicks
 * go to the child click listener; the call button and any other view routed here go to the item
 * click listener, both with the position read from the item view's tag.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ContactFragmentItemBean;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ContactItemHolder extends BaseViewHolder {

    private Context context;
    private ImageView avatarView, callButton;
    private ImageView arrowView;
    private TextView avatarTextView, nameView;
    private DrawableTextView groupButton, adminButton;

    public ContactItemHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        context = itemView.getContext();
        avatarView = (ImageView) itemView.findViewById(R.id.ivAvatar);
        avatarTextView = (TextView) itemView.findViewById(R.id.tvAvatar);
        nameView = (TextView) itemView.findViewById(R.id.contact_name);
        callButton = (ImageView) itemView.findViewById(R.id.btn_call_phone);
        callButton.setOnClickListener(this);
        TextView phoneView = (TextView) itemView.findViewById(R.id.phone_number);
        adminButton = (DrawableTextView) itemView.findViewById(R.id.btn_admin_tv);
        adminButton.setOnClickListener(this);

        arrowView = (ImageView) itemView.findViewById(R.id.arrow);

        groupButton = itemView.findViewById(R.id.btn_group_tv);
        groupButton.setOnClickListener(this);
    }

    @Override
    public void update(Object obj) {
        if (obj == null) return;
        bindItem((ContactFragmentItemBean) obj);
    }

    private void bindItem(ContactFragmentItemBean model) {
        adminButton.setVisibility(model.isAdmin ? View.VISIBLE : View.GONE);

        String groupId = model.groupId;
        // The group button appears only for a non-null, non-empty group id.
        groupButton.setVisibility(groupId!=null && groupId.length()>0 ? View.VISIBLE : View.GONE);

        arrowView.setVisibility(model.isArrow ? View.VISIBLE : View.GONE);

        // Avatar precedence: a non-empty URL loaded with rounded corners, then a non-zero icon
        // resource loaded as a circle, else the text avatar, whose text is filled from the name
        // below.
        String url = model.url;
        if (url!=null && url.length()>0) {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadImageRoundedOnly(context, url, avatarView);
        } else if (model.iconResId != 0) {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadIdCircleImage(context, model.iconResId, avatarView);
        } else {
            avatarView.setVisibility(View.GONE);
            avatarTextView.setVisibility(View.VISIBLE);
        }

        String name;
        // A non-zero string resource id takes priority over the raw titleTxt.
        if (model.titleTxtId != 0) {
            name = context.getResources().getString(model.titleTxtId);
        } else {
            name = model.titleTxt;
        }
        // An empty name clears both the name and the text avatar, so a recycled row does not
        // keep its previous text.
        if (name!=null && name.length()>0) {
            nameView.setText(name);
            avatarTextView.setText(AvatarUtils.AvatarTextGenerator.generate(name));
        } else {
            nameView.setText("");
            avatarTextView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // The admin and group button ids share one branch; every other id falls to the default.
        switch (v.getId()) {
            case R.id.btn_admin_tv:
            case R.id.btn_group_tv:
                if (onChildClickListener != null) {
                    String index = itemView.getTag().toString();
                    if (index != null) {
                        // The same parsed tag value is passed as both position arguments.
                        onChildClickListener.onChildClick(v, ParseUtils.toInt(index), ParseUtils.toInt(index));
                    }
                }
                break;

            default:
                if (onItemClickListener != null) {
                    String index = itemView.getTag().toString();
                    onItemClickListener.onItemClick(v, ParseUtils.toInt(index));
                }
                break;
        }
    }

}
