/*
 * Shows the profile of one company contact. initViews reads the contact identifier and an
 * add-friend flag from the launching intent, binds the header views and an empty list adapter,
 * then asks UserProfilePresenter to load the profile. The presenter answers through the
 * UserProfileView callbacks: showProfile fills the header and appends rows to the items list the
 * adapter reads, and showEmpty logs the user out. The title bar's text opacity follows the scroll
 * position. The call and message buttons read the phone and identifier kept in fields, so they
 * only act once a profile has arrived.
 */
package com.rallato.clientapp.organizational;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.ShowItemProfileBean;
import com.rallato.clientapp.bean.TitleBean;
import com.rallato.clientapp.bean.UserProfileBean;
import com.rallato.clientapp.callback.UserProfileView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.presenter.UserProfilePresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业中的某个用户的详情页面
 */
public class ContactProfileActivity extends WhiteBarBaseActivity implements UserProfileView, OnItemClickListener, View.OnClickListener {

    /**
     * Read from the "identifier" intent extra; it is the key the presenter loads the profile with
     * and is compared with the logged-in user's identifier by the message button.
     */
    private String contactIdentifier;
    private boolean showAddFriend;
    private LinearLayout addFriendView;
    private TextView nameView;
    private TextView headerTextView;
    private ImageView headerImageView;
    private TextView companyNameView, companyTitleView;

    /**
     * Single list shared by reference with profileAdapter; items must only be appended after the
     * adapter is created in initProfileList.
     */
    private RecyclerView contactRecyclerView;
    private GenericItemAdapter profileAdapter;
    private List<Object> items = new ArrayList<>();

    private NestedScrollView scrollView;

    private TemplateTitle titleBar;
    /**
     * Scroll offset at which the title text reaches full opacity; it is zero until the posted
     * runnable in initViews sets it after layout.
     */
    private float titleFadeDistance;
    /**
     * Stays null until showProfile runs, so the call button shows the empty-number toast until
     * then; afterwards it holds the phone text or the "-" that stands for no number.
     */
    private String phone;

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void showProfile(UserProfileBean bean) {
        if (bean == null) {
            return;
        }
        // The dash-filled name is used three times: in the header, as the source of the avatar
        // text when there is no image, and as the title-bar text.
        String userName = StringUtils.orSingleDash(bean.getUsername());
        nameView.setText(userName);

        companyNameView.setText(StringUtils.orSingleDash(bean.getCompanyName()));
        companyTitleView.setText(StringUtils.orSingleDash(bean.getCompanyName()));

        String headImage = bean.getHeadPortrait();
        // A non-empty image URL shows the loaded picture and hides the text avatar; a null or
        // empty URL does the reverse and shows text generated from the name.
        if (headImage != null && headImage.length() > 0) {
            headerTextView.setVisibility(View.GONE);
            headerImageView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageNoTransform(this, headImage, headerImageView);
        } else {
            headerTextView.setVisibility(View.VISIBLE);
            headerImageView.setVisibility(View.GONE);
            headerTextView.setText(AvatarUtils.AvatarTextGenerator.generateText(userName));
        }
        titleBar.setTitleText(userName);
        // Rows are appended after whatever items already holds; with an empty list the five
        // contact rows take positions 0 to 4, the section header 5 and the second phone row 6.
        ShowItemProfileBean item1 = new ShowItemProfileBean();
        item1.setShowTitle("姓名");
        item1.setShowContent(StringUtils.orSingleDash(bean.getUsername()));
        items.add(item1);
        // notifyItemInserted is passed items.size() - 1 after the add, which is the position the
        // list holds the new item at.
        profileAdapter.notifyItemInserted(items.size() - 1);

        ShowItemProfileBean item2 = new ShowItemProfileBean();
        item2.setShowTitle("电话");
        item2.setShowContent(StringUtils.orSingleDash(bean.getPhone()));
        items.add(item2);
        profileAdapter.notifyItemInserted(items.size() - 1);

        ShowItemProfileBean item3 = new ShowItemProfileBean();
        item3.setShowTitle("企业邮箱");
        item3.setShowContent(StringUtils.orSingleDash(bean.getEmail()));
        items.add(item3);
        profileAdapter.notifyItemInserted(items.size() - 1);

        ShowItemProfileBean item5 = new ShowItemProfileBean();
        item5.setShowTitle("部门");
        // The department and position rows also carry their ids through setItemId, unlike the
        // other rows.
        item5.setItemId(bean.getDepartmentId());
        item5.setShowContent(StringUtils.orSingleDash(bean.getDepartmentName()));
        items.add(item5);
        profileAdapter.notifyItemInserted(items.size() - 1);

        ShowItemProfileBean item6 = new ShowItemProfileBean();
        item6.setShowTitle("职位");
        item6.setItemId(bean.getPositionId());
        item6.setShowContent(StringUtils.orSingleDash(bean.getPositionName()));
        items.add(item6);
        profileAdapter.notifyItemInserted(items.size() - 1);
        // This section header is announced with an insert notification like the rows around it.
        items.add(new TitleBean("个人信息", true));
        profileAdapter.notifyItemInserted(items.size() - 1);

        ShowItemProfileBean item7 = new ShowItemProfileBean();
        item7.setShowTitle("电话");
        // Also kept in the field so the call button can dial the same value this row shows.
        phone = StringUtils.orSingleDash(bean.getPhone());
        item7.setShowContent(phone);
        items.add(item7);
        profileAdapter.notifyItemInserted(items.size() - 1);
    }

    @Override
    public void showProfileError(String errorMsg) {
    }


    @Override
    public void loadPage(int errorCode, String errorMsg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friend_view:
                break;
            case R.id.profile_call_btn:
                //打电话
                if (phone != null && !"-".equals(phone)) {
                    DialogUtils.showCallDialog(this, phone);
                } else {
                    ToastUtils.showShortToastIfContextValid(this, "手机号为空");
                }
                break;
            case R.id.profile_send_btn:
                //私信
                if (contactIdentifier != null && contactIdentifier.length() > 0) {
                    // The only case handled here for a valid identifier is messaging oneself,
                    // which shows a toast; any other valid identifier gets no further action in
                    // this method.
                    if (contactIdentifier.equals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier())) {
                        ToastUtils.showShortToastIfContextValid(this, "不能与自己聊天");

                    }
                } else {
                    ToastUtils.showShortToastIfContextValid(this, "对方账号有问题，不能与其聊天");
                }
                break;
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return new UserProfilePresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_profile;
    }


    @Override
    protected void initViews() {
        // Extras are read first because initHeaderViews uses showAddFriend to decide whether the
        // add-friend view is shown.
        contactIdentifier = getIntent().getStringExtra("identifier");
        showAddFriend = getIntent().getBooleanExtra("isAddFriend", false);
        titleBar = (TemplateTitle) findViewById(R.id.top_title);
        // The title starts fully transparent and fades in as the content scrolls up.
        titleBar.setTitleAlpha(0f);
        this.findViewById(R.id.profile_call_btn).setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.profile_scroll_view);
        // getTop only has its laid-out value after layout, so it is read in a posted runnable
        // rather than directly.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                titleFadeDistance = scrollView.getTop();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With titleFadeDistance 300 and a scroll of 150 the title alpha is 0.5; at 300 it
                // is 1.0.
                float alpha = v.getScrollY() / titleFadeDistance;
                titleBar.setTitleAlpha(alpha);
            }
        });
        // Order matters: the header views and adapter must exist before loadProfile, because its
        // result arrives in showProfile, which writes to both.
        initHeaderViews();
        initProfileList();
        loadProfile();
    }

    private void loadProfile() {
        // Without an identifier no request is made and the page keeps its empty header and list.
        if (contactIdentifier != null && contactIdentifier.length() > 0) {
            ((UserProfilePresenter) presenter).loadProfile(contactIdentifier);
        }
    }

    private void initProfileList() {
        contactRecyclerView = (RecyclerView) findViewById(R.id.contact_info_recyclerview);
        contactRecyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        // The adapter reads the items field itself, so showProfile only appends to that list and
        // notifies; the activity also receives the item clicks.
        profileAdapter = new GenericItemAdapter(ContactProfileActivity.this, items, ContactProfileActivity.this);
        contactRecyclerView.setAdapter(profileAdapter);
        profileAdapter.notifyDataSetChanged();
    }


    private void initHeaderViews() {
        addFriendView = (LinearLayout) this.findViewById(R.id.add_friend_view);
        nameView = (TextView) this.findViewById(R.id.contact_name_view);
        headerTextView = (TextView) this.findViewById(R.id.contact_header_tv);
        headerImageView = (ImageView) this.findViewById(R.id.contact_header_iv);
        companyNameView = (TextView) this.findViewById(R.id.contact_company_name);
        companyTitleView = (TextView) this.findViewById(R.id.company_title_view);
        // Hidden entirely unless the "isAddFriend" extra was true.
        addFriendView.setVisibility(showAddFriend ? View.VISIBLE : View.GONE);
        addFriendView.setOnClickListener(this);
        this.findViewById(R.id.profile_send_btn).setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

}
