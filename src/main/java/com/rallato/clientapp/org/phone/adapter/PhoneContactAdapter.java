/*
 * Shows phone contacts and organization users in a RecyclerView, using one of two row layouts per
 * item. getItemViewType reads each item's ClickableBean type code: code 291 gets a checkable
 * StructureViewHolder, and every other code gets a PhoneContactViewHolder. onBindViewHolder stores
 * the row position in the item view's tag and passes the item to the holder's update. On click,
 * both holders read that tag back and report the position to the shared OnItemClickListener. The
 * keyword given to setKeyword is read at bind time to highlight user nicknames, so it only affects
 * rows bound after it is set.
 */
package com.rallato.clientapp.org.phone.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.contact.UserAddressBookModel;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.List;

/**
 * Every item must implement ClickableBean, because getItemViewType casts each one to read its type
 * code.
 */
public class PhoneContactAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so the caller's changes show up once the adapter is
     * notified.
     */
    protected List<BaseIndexPinyinBean> items;
    protected LayoutInflater inflater;
    protected Context context;
    private OnItemClickListener listener;
    /**
     * Stays null until setKeyword is called; bindUser passes it to the highlight helper as it is.
     */
    private String searchKeyword;

    public PhoneContactAdapter(Context context, List<BaseIndexPinyinBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Built once from the adapter's context and reused for every contact row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only code 291 gets its own view type. Other codes, such as 273 for contacts and 261 for
        // users, fall to the default type and share the contact row, whose update branches on the
        // code again.
        if (((ClickableBean) items.get(position)).getItemViewType() == 291) {
            return 291;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored on every bind because recycled holders move between positions,
        // and both onClick methods recover the position from this tag.
        holder.itemView.setTag(position);
        ((DataUpdatable) holder).update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The structure holder inflates its own layout from the parent and gets the listener
        // through a setter instead of the constructor.
        if (viewType == 291) {
            StructureViewHolder structureViewHolder = new StructureViewHolder(parent, R.layout.item_structure_adapter);
            structureViewHolder.setListener(listener);
            return structureViewHolder;
        }
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new PhoneContactViewHolder(context, inflater.inflate(R.layout.item_phone_contact, parent, false), listener);
    }

    public void setKeyword(String searchKeyword) {
        // Triggers no redraw, so the caller must notify the adapter for visible rows to pick up
        // the new keyword.
        this.searchKeyword = searchKeyword;
    }

    /**
     * 新增成员
     */
    public class PhoneContactViewHolder extends RecyclerView.ViewHolder implements DataUpdatable, View.OnClickListener {

        /**
         * May be null; onClick checks for null before calling it.
         */
        private OnItemClickListener listener;
        // 用户头像
        private ImageView avatarView;
        // 用户头像 文字
        private TextView avatarTextView;
        //用户姓名
        private TextView nameView;
        //用户公司
        private DrawableTextView companyView;
        //联系方式
        private TextView phoneView;
        //添加按钮
        private TextView addButton;
        private Context context;

        /**
         * The whole row and the add button both route to the same onClick, so the listener can
         * tell them apart by the View it receives.
         */
        public PhoneContactViewHolder(Context context, View itemView, OnItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
            this.context = context;
            avatarView = (ImageView) itemView.findViewById(R.id.ivAvatar);
            // The image avatar starts hidden; only bindUser with a non-empty portrait shows it.
            avatarView.setVisibility(View.GONE);
            avatarTextView = (TextView) itemView.findViewById(R.id.tvAvatar);

            nameView = (TextView) itemView.findViewById(R.id.contact_name);
            companyView = (DrawableTextView) itemView.findViewById(R.id.company_name_tv);
            phoneView = (TextView) itemView.findViewById(R.id.phone_number);
            addButton = (TextView) itemView.findViewById(R.id.contact_add);
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Parses the position stored as the row's tag in onBindViewHolder and reports it with
            // the clicked view.
            if (listener != null)
                listener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }

        @Override
        public void update(Object obj) {
            // A null item leaves the row showing whatever it was last bound with.
            if (obj == null) {
                return;
            }

            // Code 273 is bound as a ContactInfo and code 261 as a UserInfoModel; any other code
            // leaves the row unchanged.
            switch (((ClickableBean) obj).getItemViewType()) {
                case 273:
                    bindContact((ContactInfo) obj);
                    break;
                case 261:
                    bindUser((UserInfoModel) obj);
                    break;
                default:
                    break;
            }
        }

        /**
         * Every call resets the visibility of all five views, because a recycled holder may still
         * be showing a user row.
         */
        private void bindContact(ContactInfo contactInfo) {
            addButton.setVisibility(View.VISIBLE);
            phoneView.setVisibility(View.VISIBLE);
            companyView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            avatarTextView.setVisibility(View.VISIBLE);
            String nickName = null;
            UserAddressBookModel model = contactInfo.getModel();
            // The apply count is keyed by the display account, with a null key replaced by an
            // empty string. Any count above zero switches the label from "添加" to "再次添加".
            String keyStr = getDisplayAccount(contactInfo);
            int phoneCount = SharePreferencesManager.INSTANCE.getFriendApplyTimes(keyStr == null ? "" : keyStr);
            String name = contactInfo.getName();
            String addAgain = "再次添加";
            String add = "添加";

            // A contact with no matched app user always gets an enabled add button.
            if (model == null) {
                addButton.setVisibility(View.VISIBLE);
                addButton.setText(phoneCount <= 0 ? add : addAgain);
                setAddButtonState(true);
            } else {
                nickName = model.getNickname();
                // If the matched user is the logged-in user, the button is hidden.
                if (model.getIdentifier().equals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier())) {
                    // 自己这个人已添加
                    addButton.setVisibility(View.GONE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                    Integer friend = model.getFriend();
                    // A friend value of 1 gives a disabled "已添加". A null or any other value falls
                    // back to add or add-again; for example, friend 0 with a count of 2 gives an
                    // enabled "再次添加".
                    if (friend != null) {
                        if (friend == 1) {
                            addButton.setText("已添加");
                            setAddButtonState(false);
                        } else {
                            addButton.setText(phoneCount <= 0 ? add : addAgain);
                            setAddButtonState(true);
                        }
                    } else {
                        addButton.setText(phoneCount <= 0 ? add : addAgain);
                        setAddButtonState(true);
                    }
                }
            }
            // 名字为空时用昵称 用于头像显示
            avatarTextView.setText(AvatarUtils.INSTANCE.getAvatarText(CheckUtils.isBlankOrNull(name) ? nickName : name));
            // With both values non-blank, name "Li" and nickname "Leo" become "Li (Leo)", and only
            // " (Leo)" is styled with color common_999 at size common_24.
            if (CheckUtils.bothNotBlank(name, nickName)) {
                String text = name + " (" + nickName + ")";
                String toHightLight = " (" + nickName + ")";
                SpannableStringBuilder spannableStringBuilder = CheckUtils.highlightWithSize(LibraryApplication.app, text, toHightLight, R.color.common_999, context.getResources().getDimensionPixelSize(R.dimen.common_24));
                nameView.setText(spannableStringBuilder);
            } else {
                // Otherwise the name is shown if it is not blank, else the nickname, which is
                // still null when the contact has no model.
                if (!CheckUtils.isBlankOrNull(name)) {
                    nameView.setText(name);
                } else {
                    nameView.setText(nickName);
                }
            }
            phoneView.setText(contactInfo.getPhone());
        }

        /**
         * Chooses the apply-count key: the contact's identify value when the model has a non-empty
         * identifier, otherwise the phone. A null contact gives an empty string.
         */
        private String getDisplayAccount(ContactInfo contactInfo) {
            if (contactInfo == null) {
                return "";
            }
            UserAddressBookModel model = contactInfo.getModel();
            String ret = "";
            if (model != null && model.getIdentifier().length() > 0) {
                ret = contactInfo.getIdentify();
            } else {
                ret = contactInfo.getPhone();
            }
            return ret;
        }

        /**
         * 设置按钮是否可以点击的效果
         */
        private void setAddButtonState(boolean enable) {
            // Sets both the look and the enabled state, so a disabled button also stops taking
            // clicks.
            if (enable) {
                addButton.setBackground(context.getResources().getDrawable(R.drawable.common_rectangle_bule_line));
                addButton.setTextColor(context.getResources().getColor(R.color.common_3e59cc));
                addButton.setEnabled(true);
            } else {
                addButton.setBackgroundColor(context.getResources().getColor(R.color.common_white));
                addButton.setTextColor(context.getResources().getColor(R.color.common_999));
                addButton.setEnabled(false);
            }
        }

        /**
         * User rows never show the company view, the add button or the phone.
         */
        private void bindUser(UserInfoModel userInfoModel) {
            companyView.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            phoneView.setVisibility(View.GONE);
            String nickName = userInfoModel.getNickname();
            // Only an exactly empty portrait string selects the initials avatar; any other value,
            // including null, goes to the image loader.
            if (!"".equals(userInfoModel.getHeadPortrait())) {
                avatarView.setVisibility(View.VISIBLE);
                avatarTextView.setVisibility(View.GONE);
                ImageLoadUtils.loadAvatarWithPlaceholder(context, userInfoModel.getHeadPortrait(), avatarView);
            } else {
                avatarView.setVisibility(View.GONE);
                avatarTextView.setVisibility(View.VISIBLE);
                avatarTextView.setText(AvatarUtils.INSTANCE.getAvatarText(nickName));
            }
            // Parts of the nickname that match searchKeyword are colored common_3e59cc.
            nameView.setText(CheckUtils.highlightColor(LibraryApplication.app, nickName, searchKeyword, R.color.common_3e59cc));
        }
    }

    /**
     * 可勾选的手机联系人
     */
    public class StructureViewHolder extends RecyclerView.ViewHolder implements DataUpdatable, View.OnClickListener {

        /**
         * Package-private view fields, filled by the findViewById calls in the constructor.
         */
        ImageView avatarImage;
        TextView headText;
        TextView nameText;
        TextView jobText;
        CheckBox checkBox;
        protected OnItemClickListener listener;

        /**
         * Inflates the given layout from the parent's context, runs ButterKnife on it, and then
         * assigns each field by explicit lookup.
         */
        public StructureViewHolder(ViewGroup parent, @LayoutRes int resource) {
            super(LayoutInflater.from(parent.getContext()).inflate(resource, parent, false));
            ButterKnife.bind(this, itemView);
            checkBox = itemView.findViewById(R.id.item_cb);
            avatarImage = itemView.findViewById(R.id.item_iv);
            headText = itemView.findViewById(R.id.item_head_tv);
            nameText = itemView.findViewById(R.id.item_name_tv);
            jobText = itemView.findViewById(R.id.item_job_tv);
            // The checkbox and the row both report the same tag position. onCreateViewHolder calls
            // setListener right after construction, before any click can arrive.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }

        @Override
        public <T> void update(T data) {
            // Every item is cast to ContactInfo. Only type 291 rows reach this holder, and
            // PhoneContactsLoader sets that type on ContactInfo items.
            bindContact((ContactInfo) data);
        }

        private void bindContact(ContactInfo contactInfo) {
            // The checked state is restored from the item on every bind, so a recycled row never
            // keeps another item's check.
            boolean isCheck = contactInfo.isSelect();
            nameText.setText(contactInfo.getName());
            // A blank avatar URL shows initials made from the name instead of an image.
            if (CheckUtils.isBlankOrNull(contactInfo.getAvatarUrl())) {
                headText.setText(AvatarUtils.INSTANCE.getAvatarText(contactInfo.getName()));
                headText.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.GONE);
            } else {
                ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), contactInfo.getAvatarUrl(), avatarImage);
                avatarImage.setVisibility(View.VISIBLE);
                headText.setVisibility(View.GONE);
            }
            checkBox.setChecked(isCheck);
            String phone = contactInfo.getPhone();
            jobText.setVisibility(View.VISIBLE);
            // A blank phone is shown as "-" so the second line is never empty.
            if (CheckUtils.isBlankOrNull(phone)) {
                jobText.setText("-");
            } else {
                jobText.setText(phone);
            }
        }
    }
}
