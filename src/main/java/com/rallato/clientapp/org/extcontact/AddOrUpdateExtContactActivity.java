/*
 * Creates or edits an external contact. onBeforeCreate reads whichever intent extras are present
 * (QR-code model, simple user info, existing detail) into the model fields, plus identifier and
 * companyId, and initView fills the form from the first non-null model in that order. The label
 * picker (request 700), the member picker (800) and the card photo flow (pick or capture, then
 * crop, then Luban compression) all report back through onActivityResult and update shared fields.
 * saveContact builds a PersonDetailBean from those fields and the form, then hands it with any
 * local image to the presenter. A type-1 string response broadcasts refresh and close actions and
 * finishes the screen.
 */
package com.rallato.clientapp.org.extcontact;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.common.common.utils.FeatureSwitch;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.bean.AppExtPersonByQRCodeModel;
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel;
import com.rallato.clientapp.org.extcontact.bean.LabelVoListBean;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.org.extcontact.presenter.ExtContactPresenter;
import com.rallato.clientapp.org.extcontact.mvp.ExtContactView;
import com.rallato.clientapp.org.userdetail.bean.AppExternalDetailModel;
import com.rallato.clientapp.org.userdetail.bean.PersonDetailBean;
import com.rallato.clientapp.org.userdetail.bean.PersonLabelBean;
import com.rallato.clientapp.org.userdetail.bean.UserIdentityBean;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.FileUtils2;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.OnCompressListener;

public class AddOrUpdateExtContactActivity extends BaseActivity implements ExtContactView, View.OnClickListener {

    /**
     * At most one of these drives the form. If several extras arrive, initTitleAndData uses the
     * first non-null in QR, simple, detail order, while identifier and companyId come from the
     * last one read.
     */
    private AppExtPersonByQRCodeModel qrPersonModel;
    private ExtUserSimpleInfoModel simpleUserInfo;
    private AppExternalDetailModel externalDetail;
    private Handler handler = new Handler();
    private ExtContactPresenter presenter;
    /**
     * Labels chosen in the picker, keyed by label-group index, so each group holds one label. When
     * non-empty it replaces labelCodeList as the source of codes on save.
     */
    private Map<Integer, LabelVoListBean> selectedLabels = new HashMap<>();
    /**
     * Labels of an existing contact, filled by LabelUtils.showLabels in renderLabels. Used on save
     * only when no picker selection exists.
     */
    private List<PersonLabelBean> labelCodeList = new ArrayList<>();
    /**
     * Share scope, filled from the existing detail or the member picker result. Each entry becomes
     * a UserIdentityBean on save.
     */
    private List<CommonSelectPersonBean> sharedUsers = new ArrayList<>();
    /**
     * Comma-joined codes sent to the label picker as its preselection. Set from the detail, then
     * replaced after each picker result.
     */
    private String labelCodes;
    TemplateTitleView titleView;
    ClearEditText addressEdit;
    TextView sharedScopeText;
    TextView phoneText;
    TextView nameText;
    TextView companyText;
    RelativeLayout sharedScopeLayout;
    ClearEditText jobEdit;
    EditText noteEdit;
    ClearEditText emailEdit;
    FlexboxLayout labelContainer;
    TextView jobTip;
    TextView addressTip;
    TextView emailTip;
    TextView noteTip;
    ImageView cardImage;
    /**
     * Set only when editing; it stays null for a new contact.
     */
    private Integer extPersonId;
    private String identifier;
    private String companyId;
    /**
     * Remote card image of an existing contact. It is cleared whenever a local image is compressed
     * or the card is cleared, so save sends either the URL or imageFile, not a stale URL next to a
     * new file.
     */
    private String personCardUrl;
    /**
     * Local card image: first the crop output, then the compressed file from Luban. It is passed
     * to saveExtPerson and is null when no new image was picked.
     */
    private File imageFile;
    /**
     * Camera capture target. It is read again when the camera result arrives and deleted once
     * compression succeeds.
     */
    private File cameraFile;
    private CompositeDisposable disposables;
    private LoginUserModel loginUser;

    private void initBackListener() {
        titleView.setBackListener(view -> onBackPressed());
    }

    /**
     * The title defaults to the add text, and fillExternalDetail switches it to the edit text. The
     * flexbox is set to wrap with row direction so label chips flow across lines.
     */
    private void initTitleAndData() {
        titleView.setTitleText("添加外部联系人");
        titleView.setMoreTextAction(view -> saveContact());
        labelContainer.setFlexWrap(1);
        labelContainer.setFlexDirection(0);
        if (qrPersonModel != null) {
            fillContactInfo(qrPersonModel.getName(), qrPersonModel.getPhone(), qrPersonModel.getCompanyName());
        } else if (simpleUserInfo != null) {
            fillContactInfo(simpleUserInfo.getName(), simpleUserInfo.getPhone(), simpleUserInfo.getCompanyName());
        } else {
            fillExternalDetail();
        }
        getIntent().getStringExtra("companyId");
        initBackListener();
    }

    /**
     * True when either a remote URL or a local file exists. takeCardPhoto uses it to offer the
     * clear option only when there is something to clear.
     */
    private boolean hasPendingImage() {
        return !CheckUtils.isBlankOrNull(personCardUrl) || imageFile != null;
    }

    /**
     * Edit mode only. When FeatureSwitch flag 2 is off, the job, address, email and note fields,
     * the card image and the phone are made read-only; tapping them only shows a toast asking the
     * user to contact an administrator.
     */
    private void fillExternalDetail() {
        if (externalDetail == null) {
            return;
        }
        titleView.setTitleText("编辑外部联系人");
        nameText.setText(externalDetail.getName());
        setPhoneText(externalDetail.getPhone());
        companyText.setText(externalDetail.getCompanyName());
        jobEdit.setText(externalDetail.getPosition());
        addressEdit.setText(externalDetail.getAddress());
        emailEdit.setText(externalDetail.getEmail());
        noteEdit.setText(externalDetail.getRemark());
        fillDetailExtras(externalDetail);
        if (!FeatureSwitch.isFlag2Enabled()) {
            lockField(jobEdit, jobTip);
            lockField(addressEdit, addressTip);
            lockField(emailEdit, emailTip);
            lockField(noteEdit, noteTip);
            lockImage(cardImage);
            phoneText.setTextColor(getResources().getColor(R.color.common_9e9e9e));
            phoneText.setFocusable(false);
            phoneText.setFocusableInTouchMode(false);
            phoneText.setOnClickListener(view -> ToastUtils.showShortToast(this, "请联系管理员进行修改"));
        }
        // Cleared first so that refilling from the detail does not duplicate entries. Each share
        // user is tagged with the logged-in user's company id, which is "" when there is no login.
        sharedUsers.clear();
        if (externalDetail.getShareUsers() != null && externalDetail.getShareUsers().size() > 0) {
            for (UserIdentityBean user : externalDetail.getShareUsers()) {
                OtherUserBean shareUser = new OtherUserBean();
                shareUser.companyId = currentCompanyId();
                shareUser.identifier = user.getIdentifier();
                shareUser.username = user.getUsername();
                sharedUsers.add(shareUser);
            }
        }
        refreshSharedUsersText();
    }

    private void takeCardPhoto() {
        // A timestamped name gives each capture its own cache file. The parent directories are
        // created so the camera app can write there.
        cameraFile = FileUtils2.getCacheFile(this, System.currentTimeMillis() + ".png");
        cameraFile.getParentFile().mkdirs();
        LabelUtils.showAvatarPickDialog(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, AppConstants.getFileProviderAuthority(this), cameraFile) : Uri.fromFile(cameraFile), hasPendingImage() ? new ClearCardListener() : null);
        KeyboardUtilKt.hideInputWindow(this);
    }

    /**
     * Joins names with "、", so users A, B and C show as "A、B、C". An empty list hides the text view
     * instead of showing a blank line.
     */
    private void refreshSharedUsersText() {
        if (sharedUsers.size() > 0) {
            StringBuilder usernames = new StringBuilder();
            for (int i = 0; i < sharedUsers.size(); i++) {
                if (i == sharedUsers.size() - 1) {
                    usernames.append(sharedUsers.get(i).commonUserName());
                } else {
                    usernames.append(sharedUsers.get(i).commonUserName()).append("、");
                }
            }
            sharedScopeText.setText(usernames.toString());
            sharedScopeText.setVisibility(View.VISIBLE);
        } else {
            sharedScopeText.setVisibility(View.GONE);
        }
    }

    private void setPhoneText(String phone) {
        // Assumes phone is non-null; only the first 11 characters are grouped 3-4-4, so
        // "13812345678" shows as "138 1234 5678" and any characters past the eleventh follow
        // the third group ungrouped.
        if (phone.length() >= 11) {
            String first = phone.substring(0, 3);
            String second = phone.substring(3, 7);
            String third = phone.substring(7, 11);
            phoneText.setText(first + " " + second + " " + third + phone.substring(11));
        } else {
            phoneText.setText(phone);
        }
    }

    /**
     * Email is validated only when non-blank, and an invalid email aborts with a toast. Name and
     * company are read from non-editable TextViews filled at startup.
     */
    private void saveContact() {
        String name = nameText.getText().toString();
        // Strips the spaces setPhoneText inserted, so the saved phone is the digits as they came
        // in.
        String phone = phoneText.getText().toString().replace(" ", "");
        String email = emailEdit.getText().toString().trim();
        if (!CheckUtils.isBlankOrNull(email) && !TextCheckUtils.isEmail(email)) {
            ToastUtils.showLongToast(this, "邮箱格式不正确");
            return;
        }
        String address = addressEdit.getText().toString();
        String company = companyText.getText().toString().trim();
        String job = jobEdit.getText().toString().trim();
        String note = noteEdit.getText().toString();
        StringBuilder labelBuilder = new StringBuilder();
        // Picker labels are appended in HashMap order with a comma after each, so picks a and b
        // give "a,b,". The existing-label branch joins without a trailing comma, giving "a,b".
        if (selectedLabels.size() > 0) {
            for (Integer groupIndex : selectedLabels.keySet()) {
                LabelVoListBean label = selectedLabels.get(groupIndex);
                labelBuilder.append(label.keyCode).append(",");
            }
        } else {
            for (int i = 0; i < labelCodeList.size(); i++) {
                String code = labelCodeList.get(i).getLabelCode();
                if (i == labelCodeList.size() - 1) {
                    labelBuilder.append(code);
                } else {
                    labelBuilder.append(code).append(",");
                }
            }
        }
        String labelCodes = labelBuilder.toString();
        String ownerId = currentIdentifier();
        String ownerName = currentNickname();
        // Without a logged-in identifier and nickname the save stops silently, with no toast.
        if (CheckUtils.isBlankOrNull(ownerId) || CheckUtils.isBlankOrNull(ownerName)) {
            return;
        }
        UserIdentityBean owner = new UserIdentityBean(ownerName, ownerId);
        PersonDetailBean detailBean = new PersonDetailBean();
        detailBean.setAddress(address);
        detailBean.setCompanyName(company);
        detailBean.setEmail(email);
        detailBean.setFollower(owner);
        detailBean.setExtPersonId(extPersonId);
        detailBean.setLabelCodes(labelCodes);
        detailBean.setName(name);
        detailBean.setPersonCardUrl(personCardUrl);
        detailBean.setPhone(phone);
        detailBean.setPosition(job);
        detailBean.setRemark(note);
        if (sharedUsers.size() > 0) {
            List<UserIdentityBean> shareList = new ArrayList<>();
            for (CommonSelectPersonBean user : sharedUsers) {
                shareList.add(new UserIdentityBean(user.commonUserName(), user.commonidentifier()));
            }
            detailBean.setShareUsers(shareList);
        }
        detailBean.setIdentifier(identifier);
        detailBean.setCompanyId(companyId);
        // Type 1 is the same type onCallbackResult checks to treat the response as a success
        // message.
        presenter.saveExtPerson(imageFile, detailBean, 1);
    }

    /**
     * Compresses the cropped image into the cache directory. ignoreBy(100) leaves files under 100
     * KB uncompressed, and setFocusAlpha keeps transparency.
     */
    private void compressAndUpload() {
        top.zibin.luban.Luban.Builder compressBuilder = top.zibin.luban.Luban.with(this);
        compressBuilder.load(new File(imageFile.getAbsolutePath()));
        compressBuilder.ignoreBy(100);
        compressBuilder.setFocusAlpha(true);
        compressBuilder.setTargetDir(FileUtils2.getCacheFile(this, "").getAbsolutePath());
        compressBuilder.setCompressListener(new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                // The compressed file replaces the cropped one and is previewed at once. The
                // remote URL is dropped so save uploads this file, and the camera temp file is
                // removed when it exists.
                imageFile = file;
                ImageLoadUtils.loadImageNoTransform(AddOrUpdateExtContactActivity.this, imageFile.getAbsolutePath(), cardImage);
                personCardUrl = null;
                if (cameraFile.exists()) {
                    cameraFile.delete();
                }
            }

            @Override
            public void onError(Throwable error) {
                // On failure the error is only logged; imageFile keeps the uncompressed crop
                // output.
                error.printStackTrace();
            }

            @Override
            public void onStart() {
                personCardUrl = null;
            }
        });
        compressBuilder.launch();
    }

    private void bindViews() {
        titleView = findViewById(R.id.top_title);
        addressEdit = findViewById(R.id.select_address);
        sharedScopeText = findViewById(R.id.select_shared_scope);
        phoneText = findViewById(R.id.edit_contact_phone);
        nameText = findViewById(R.id.edit_contact_name);
        companyText = findViewById(R.id.edit_contact_company);
        sharedScopeLayout = findViewById(R.id.contact_shared_scope);
        jobEdit = findViewById(R.id.edit_contact_job);
        noteEdit = findViewById(R.id.edit_contact_note);
        emailEdit = findViewById(R.id.edit_contact_email);
        labelContainer = findViewById(R.id.container_label);
        TextView nameTip = findViewById(R.id.contact_name);
        TextView phoneTip = findViewById(R.id.contact_phone);
        TextView companyTip = findViewById(R.id.contact_company);
        jobTip = findViewById(R.id.contact_job);
        addressTip = findViewById(R.id.address_tip);
        emailTip = findViewById(R.id.contact_email);
        noteTip = findViewById(R.id.contact_note);
        cardImage = findViewById(R.id.iv_upload_card);
    }

    /**
     * These three return "" when nobody is logged in or the field is null, which lets
     * saveContact's blank check reject the save.
     */
    private String currentCompanyId() {
        return loginUser != null ? CheckUtils.orEmpty(loginUser.getCompanyId()) : "";
    }

    private String currentIdentifier() {
        return loginUser != null ? CheckUtils.orEmpty(loginUser.getIdentifier()) : "";
    }

    private String currentNickname() {
        return loginUser != null ? CheckUtils.orEmpty(loginUser.getNickname()) : "";
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A press outside the focused view hides the keyboard, then normal dispatch runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = getCurrentFocus();
            if (LabelUtils.isTouchOutside(focusedView, event)) {
                KeyboardUtilKt.hideInputWindowWithView(focusedView);
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions take the same window-then-onTouchEvent path as the framework's own
        // dispatch.
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
            // Drops the presenter's reference to this view once the screen is finishing.
            presenter.clearReference();
        }
    }

    @Override
    public void showToast(int type, String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void initListener() {
        findViewById(R.id.contact_label).setOnClickListener(this);
        findViewById(R.id.contact_address).setOnClickListener(this);
        sharedScopeLayout.setOnClickListener(this);
        // The card image opens the photo flow when adding, or when editing with flag 2 on. In the
        // locked edit case, lockImage gives it a toast listener instead.
        if (qrPersonModel != null || simpleUserInfo != null || externalDetail == null || FeatureSwitch.isFlag2Enabled()) {
            cardImage.setOnClickListener(this);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The presenter is built before initTitleAndData so it exists before any save can start.
        presenter = new ExtContactPresenter(this, this, getCompositeDisposable());
        disposables = new CompositeDisposable();
        bindViews();
        initTitleAndData();
    }

    @Override
    public void hideLoading() {
        closeProgressDialog();
    }

    /**
     * Resets the preview to the placeholder and clears both image sources, so a later save sends
     * no card image.
     */
    public class ClearCardListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ImageLoadUtils.loadIdImage(AddOrUpdateExtContactActivity.this, R.drawable.upload_card, cardImage);
            personCardUrl = null;
            imageFile = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 700 is the label picker and 800 the member picker. The 6528x codes handle the
        // card photo: 65281 gallery pick and 65282 camera both crop into a new timestamped jpg,
        // and 65283 is the finished crop, which starts compression.
        if (requestCode != 700) {
            if (requestCode == 800) {
                if (resultCode == RESULT_OK) {
                    sharedUsers.clear();
                    // The member picker returns its choice through the shared static list. Only
                    // CommonSelectPersonBean items are kept, and the list is emptied so the
                    // selection does not carry into the next opening.
                    for (Object item : ChatContact.mCommonPersonSelectedBean) {
                        if (item instanceof CommonSelectPersonBean) {
                            sharedUsers.add((CommonSelectPersonBean) item);
                        }
                    }
                    ChatContact.mCommonPersonSelectedBean.clear();
                    refreshSharedUsersText();
                }
            } else {
                switch (requestCode) {
                    case 65281:
                        if (resultCode == RESULT_OK && data != null) {
                            imageFile = FileUtils2.getCacheFile(this, System.currentTimeMillis() + ".jpg");
                            imageFile.getParentFile().mkdirs();
                            SystemUtilsKt.cropPhoto(this, data.getData(), imageFile);
                        }
                        break;
                    case 65282:
                        if (resultCode == RESULT_OK) {
                            imageFile = FileUtils2.getCacheFile(this, System.currentTimeMillis() + ".jpg");
                            imageFile.getParentFile().mkdirs();
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The crop reads the camera file through the same URI scheme
                                // takeCardPhoto used to capture it.
                                uri = FileProvider.getUriForFile(this, AppConstants.getFileProviderAuthority(this), cameraFile);
                            } else {
                                uri = Uri.fromFile(cameraFile);
                            }
                            SystemUtilsKt.cropPhoto(this, uri, imageFile);
                        }
                        break;
                    case 65283:
                        if (resultCode == RESULT_OK && imageFile != null) {
                            compressAndUpload();
                        }
                        break;
                }
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // The picker sends its HashMap under "selectLabel". A result with no extra leaves the
            // current labels untouched.
            Serializable labelData = data.getSerializableExtra("selectLabel");
            if (labelData != null) {
                selectedLabels.clear();
                selectedLabels = (Map<Integer, LabelVoListBean>) labelData;
                labelContainer.removeAllViews();
                StringBuilder builder = new StringBuilder();
                if (selectedLabels.size() > 0) {
                    labelContainer.setVisibility(View.VISIBLE);
                    for (Integer groupIndex : selectedLabels.keySet()) {
                        LabelVoListBean label = selectedLabels.get(groupIndex);
                        addLabelView(groupIndex, label);
                        // Stores comma-joined codes for the picker's "selectLables" extra, which
                        // it matches code by code.
                        builder.append(label.keyCode).append(",");
                    }
                } else {
                    labelContainer.setVisibility(View.GONE);
                }
                this.labelCodes = builder.toString();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.contact_label) {
            Intent intent = new Intent(this, GetLabelListActivity.class);
            intent.putExtra("selectLables", this.labelCodes);
            startActivityForResult(intent, 700);
        } else if (id == R.id.contact_shared_scope) {
            ChatContact.mCommonPersonSelectedBean.clear();
            ChatContact.mCommonPersonSelectedBean.addAll(sharedUsers);
            // The 800 passed here is the request code matched in onActivityResult.
            QzdRouterHelper.Companion.openGroupSelectMember(this, 4, 0, 800, null, false, -1);
        } else if (id != R.id.contact_address && id == R.id.iv_upload_card) {
            takeCardPhoto();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler posts and local subscriptions are dropped before the base class tears
        // down.
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_add_external_contact;
    }

    private void fillContactInfo(String name, String phone, String company) {
        nameText.setText(name);
        setPhoneText(phone);
        companyText.setText(company);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        loginUser = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        Serializable qrModel = getIntent().getSerializableExtra("extPersonByQRCodeModel");
        if (qrModel != null) {
            qrPersonModel = (AppExtPersonByQRCodeModel) qrModel;
            identifier = qrPersonModel.getIdentifier();
            companyId = qrPersonModel.getCompanyId();
        }
        Serializable simpleModel = getIntent().getSerializableExtra("extUserSimpleInfoModelObj");
        if (simpleModel != null) {
            simpleUserInfo = (ExtUserSimpleInfoModel) simpleModel;
            identifier = simpleUserInfo.getIdentifier();
            companyId = simpleUserInfo.getCompanyId();
        }
        Serializable detailModel = getIntent().getSerializableExtra("detailbean");
        if (detailModel != null) {
            externalDetail = (AppExternalDetailModel) detailModel;
            // The long extra is narrowed to int, and a missing extra gives 0.
            extPersonId = (int) getIntent().getLongExtra("extPersonId", 0L);
            identifier = externalDetail.getExtIdentifier();
            companyId = externalDetail.getExtCompanyId();
        }
        if (loginUser != null) {
            currentIdentifier();
        }
    }

    /**
     * Takes the remote card URL and shows it, with the upload placeholder. renderLabels draws the
     * label chips and fills labelCodeList, which save uses when the picker was never opened.
     */
    private void fillDetailExtras(AppExternalDetailModel detail) {
        String codesOrder = detail.getCodeOrders();
        labelCodes = detail.getLabelCodes();
        String names = detail.getLabelNames();
        personCardUrl = detail.getPersonCardUrl();
        ImageLoadUtils.loadImageSizedNoTransform(this, personCardUrl, R.drawable.upload_card, cardImage);
        renderLabels(codesOrder, labelCodes, names, labelContainer);
    }

    /**
     * Greys the tip and field, hints that it cannot be edited, blocks focus and the cursor, and
     * replaces editing with a toast asking the user to contact an administrator.
     */
    private void lockField(EditText field, TextView tip) {
        tip.setTextColor(getResources().getColor(R.color.common_9e9e9e));
        field.setHint("不可编辑");
        field.setTextColor(getResources().getColor(R.color.common_9e9e9e));
        field.setClickable(false);
        field.setFocusable(false);
        field.setCursorVisible(false);
        field.setFocusableInTouchMode(false);
        field.setOnClickListener(view -> ToastUtils.showShortToast(this, "请联系管理员进行修改"));
    }

    private void lockImage(ImageView image) {
        image.setFocusable(false);
        image.setFocusableInTouchMode(false);
        image.setOnClickListener(view -> ToastUtils.showShortToast(this, "请联系管理员进行修改"));
    }

    private void renderLabels(String codesOrder, String codeList, String names, FlexboxLayout container) {
        LabelUtils.showLabels(this, codesOrder, codeList, names, container, labelCodeList);
    }

    @Override
    public void showWarning(int rspCode, String rspInfo) {
        ToastUtils.showShortToastIfContextValid(this, rspInfo);
    }

    private void addLabelView(Integer index, LabelVoListBean label) {
        // -2 is WRAP_CONTENT for both sides, so each chip sizes to its text, with a right margin
        // between chips.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(-2, -2);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_20);
        View layout = LayoutInflater.from(this).inflate(R.layout.item_select_label, null);
        TextView labelText = layout.findViewById(R.id.tv_label);
        labelText.setText(label.keyName);
        // Label styles cycle by group index through styles 1..5, so groups 0 and 5 share a style.
        LabelUtils.applyLabelStyle(labelText, index % 5 + 1);
        labelContainer.addView(layout, params);
    }

    @Override
    public <T> void onCallbackResult(T response, int type) {
        // A string response of type 1 is the save success message. The two broadcasts tell other
        // screens to refresh the contact list and close the contact detail.
        if (type == 1 && response instanceof String) {
            ToastUtils.showLongToast(this, (String) response);
            sendBroadCast("com.refresh.out.contact.action");
            sendBroadCast("close_out_contact_detail");
            finish();
        }
    }
}
