/*
 * Drives the qualification-upload step of company certification. The user checks one of two
 * licence variants and supplies two images: a licence or code certificate in slot one, and an
 * authorization letter or employment proof in slot two. Each image goes from the picker dialog
 * through camera or gallery, using a slot-specific request code, into onActivityResult. From there
 * it is shown locally and uploaded, and the returned URL is stored. initViews first settles senior
 * or primary mode and certType, which later texts and links depend on. updateSubmitEnabled gates
 * submit on one checked variant plus both URLs, and submit forwards them to
 * AddMoreCertInfoActivity.
 */
package com.rallato.clientapp.qzd.certification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.client.identification.bean.CompanyAuthModel;
import com.rallato.clientapp.R;
import com.rallato.clientapp.R2;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.ApiClient;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.CircleProgressView;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.imagepreview.ImageBean2;
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener;
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder;
import com.rallato.clientapp.widget.pictureselector.PictureSelectionModel;
import com.rallato.clientapp.widget.pictureselector.PictureSelector;
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType;
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;
import com.rallato.clientapp.widget.pictureselector.permissions.RxPermissions;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;
import com.rallato.library.LibraryApplication;
import com.rallato.library.WeakRefHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 上传资质界面
 */
public class UploadQualificationtActivity extends WhiteBarBaseActivity {
    /**
     * Views bound by ButterKnife in initViews; they must not be touched after onDestroy calls
     * unbind.
     */
    @BindView(R2.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R2.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R2.id.step_2)
    TextView mStep2;
    @BindView(R2.id.view_left_2)
    View mViewLeft2;
    @BindView(R2.id.view_right_2)
    View mViewRight2;
    @BindView(R2.id.tv_step_2)
    TextView mTvStep2;
    @BindView(R2.id.tv_upload_one)
    TextView mTvUploadOne;
    @BindView(R2.id.tv_upload_two)
    TextView mTvUploadTwo;
    @BindView(R2.id.tv_upload_three)
    TextView mTvUploadThree;
    @BindView(R2.id.iv_upload_one)
    ImageView mIvUploadOne;
    @BindView(R2.id.iv_upload_two)
    ImageView mIvUploadTwo;
    @BindView(R2.id.item_cb_multi)
    CheckBox mItemCbMulti;
    @BindView(R2.id.tv_check_multi)
    TextView mTvCheckMulti;
    @BindView(R2.id.item_cb_common)
    CheckBox mItemCbCommon;
    @BindView(R2.id.tv_check_common)
    TextView mTvCheckCommon;
    @BindView(R2.id.item_multi)
    RelativeLayout mItemMulti;
    @BindView(R2.id.item_common)
    RelativeLayout mItemCommon;
    @BindView(R2.id.iv_one)
    ImageView mIvOne;
    @BindView(R2.id.iv_two)
    ImageView mIvTwo;
    @BindView(R2.id.iv_reload_one)
    ImageView mIvReloadOne;
    @BindView(R2.id.iv_reload_two)
    ImageView mIvReloadTwo;
    @BindView(R2.id.business_license_type_one)
    TextView mBusinessLicenseTypeOne;
    @BindView(R2.id.business_license_type_two)
    TextView mBusinessLicenseTypeTwo;
    @BindView(R2.id.ll_del_one)
    LinearLayout mLlDelOne;
    @BindView(R2.id.ll_del_two)
    LinearLayout mLlDelTwo;
    @BindView(R2.id.progress_view_one)
    CircleProgressView mProgressViewOne;
    @BindView(R2.id.progress_view_two)
    CircleProgressView mProgressViewTwo;
    @BindView(R2.id.code_prove)
    TextView mCodeProve;
    @BindView(R2.id.code_cert)
    TextView mCodeCert;
    /**
     * Set only when the intent carries the model, and forwarded unchanged to the next screen, so
     * it may stay null.
     */
    private CompanyAuthModel companyAuthModel;

    private boolean isSenior;    //是否认证授权书

    private int certType;        //1营业执照、2事业单位、3组织结构代码证

    /**
     * Local paths of the compressed images last picked for slot one and slot two; reload and
     * preview read them, while the remote URLs are kept in separate fields below.
     */
    private String pathOne;
    private String pathTwo;

    /**
     * Re-uploads the stored slot-one file; when that file no longer exists on disk nothing is
     * uploaded and the slot stays as the caller left it.
     */
    public void uploadPathOne(String path) {
        File file = new File(path);
        if (file.exists()) {
            uploadFileOne(file);
        }
    }

    /**
     * Slot-two counterpart of uploadPathOne, used by the reload icon of the second image.
     */
    public void uploadPathTwo(String path) {
        File file = new File(path);
        if (file.exists()) {
            uploadFileTwo(file);
        }
    }

    /**
     * Registered in registerCloseReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver closeReceiver;
    /**
     * Collects the upload subscriptions so onDestroy can cancel any pending upload with one call;
     * created in initViews before anything can be added.
     */
    private CompositeDisposable disposables;
    /**
     * Download locations returned by the uploads for slot one and slot two. Null or blank means
     * that slot is not ready, which keeps updateSubmitEnabled from enabling submit and makes the
     * submit click return early.
     */
    private String businessLicenseUrl;
    private String certificateAuthUrl;

    // ================================== Override start ==================================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_qualification;
    }

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void initViews() {
        // Binding comes first because every later step in this method writes to the bound views.
        unbinder = ButterKnife.bind(this);
        disposables = new CompositeDisposable();
        // An intent carrying a CompanyAuthModel with both authLevel and authType set means senior
        // mode, with certType taken from authType; for example authType 2 selects the 事业单位 texts.
        // Without the model, or with either value null, isSenior and certType come from the plain
        // extras instead.
        Serializable serializableExtra = getIntent().getSerializableExtra("CompanyAuthModel");
        if (serializableExtra == null) {
            readIntentExtras();
        } else {
            companyAuthModel = (CompanyAuthModel) serializableExtra;
            Integer authLevel = companyAuthModel.getAuthLevel();
            Integer authType = companyAuthModel.getAuthType();
            if (authLevel != null && authType != null) {
                isSenior = true;
                certType = authType;
            } else {
                readIntentExtras();
            }
        }
        // Title and slot-two caption follow isSenior, so they must run after the mode is settled
        // above.
        mTopTitle.setTitleText(isSenior ? getResources().getString(R.string.senior_certification) : getResources().getString(R.string.primary_authentication));
        mCodeProve.setText(isSenior ? "认证授权书" : "认证在职证明");
        applyStep2Style();
        initCheckBoxListeners();
        // initCertTypeTexts reads both isSenior and certType, so it depends on the branch above
        // having run.
        initCertTypeTexts();
        registerCloseReceiver();
    }

    /**
     * No presenter is used; uploads go straight through ApiClient from this activity.
     */
    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    /**
     * Routes picker results by request code. 189 and 200 come from startCamera and startGallery
     * while uploadOne was true; 190 and 201 come while it was false. A cancelled result or a null
     * intent is ignored and leaves the slot as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 189: // 拍照
            case 200: // 相册
                handleSelectedImageOne(data);
                break;
            case 190: // 拍照
            case 201: // 相册
                handleSelectedImageTwo(data);
                break;
            default:
                break;
        }
    }

    //从1中选择图片
    private void handleSelectedImageOne(Intent data) {
        // Both pickers ask for exactly one image, so index 0 is the chosen one; its compressed
        // path is used, matching compress(true) in the picker setup.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        LocalMedia media = selectList.get(0);
        pathOne = media.getCompressPath();
        File file = new File(pathOne);
        // The preview loads from the local file right away, before the upload result is known.
        ImageLoadUtils.loadImageNoTransform(this, pathOne, mIvOne);
        if (file.exists()) {
            uploadFileOne(file);
        }
    }

    //从2中选择图片
    private void handleSelectedImageTwo(Intent data) {
        // Same flow as handleSelectedImageOne for slot two: the path goes to pathTwo and a
        // successful upload fills certificateAuthUrl.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        LocalMedia media = selectList.get(0);
        pathTwo = media.getCompressPath();
        File file = new File(pathTwo);
        ImageLoadUtils.loadImageNoTransform(this, pathTwo, mIvTwo);
        if (file.exists()) {
            uploadFileTwo(file);
        }
    }

    @Override
    protected void onDestroy() {
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        }
        // Pending uploads are disposed before unbind, so their callbacks cannot run against views
        // that ButterKnife has just cleared.
        disposables.dispose();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R2.id.submit_btn, R2.id.item_multi, R2.id.item_common, R2.id.tv_upload_three,
            R2.id.tv_check_multi, R2.id.tv_check_common,
            R2.id.iv_one, R2.id.iv_two,
            R2.id.iv_upload_one, R2.id.iv_upload_two,
            R2.id.iv_reload_one, R2.id.iv_reload_two,
            R2.id.ll_del_one, R2.id.ll_del_two
    })
    public void onViewClicked(View v) {
        // 处理点击事件
        //prevent quickly click
        if (ClickUtils.ClickThrottle.isFastClick(300)) {
            // A tap that isFastClick reports as too close to the previous one is dropped, which
            // keeps a dialog, picker or page from opening twice.
            return;
        }
        // Opens the requirements page for slot two; the page type and title depend only on
        // isSenior.
        if (v.getId() == R.id.tv_upload_three) {
            if (isSenior) {
                startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 17).putExtra("title", getResources().getString(R.string.auth_letter)));
            } else {
                startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 11).putExtra("title", getResources().getString(R.string.job_proof)));
            }
        } else if (v.getId() == R.id.item_multi) {
            // Tapping a row toggles its own box and always clears the other, so at most one
            // variant stays checked; the box listeners enforce the same rule for taps on the boxes
            // themselves.
            mItemCbMulti.setChecked(!mItemCbMulti.isChecked());
            mItemCbCommon.setChecked(false);
            updateSubmitEnabled();
        } else if (v.getId() == R.id.item_common) {
            mItemCbMulti.setChecked(false);
            mItemCbCommon.setChecked(!mItemCbCommon.isChecked());
            updateSubmitEnabled();
        } else if (v.getId() == R.id.submit_btn) {    //下一步
            /*
             * companyCardType 0多证合一、1普通营业执照
             * certificateAuthUrl 认证在职证明/认证授权书
             * businessLicenseUrl 营业执照
             */
            Integer companyCardType = mItemCbMulti.isChecked() ? 0 : 1;
            // Repeats the URL check of updateSubmitEnabled so no intent leaves with a missing
            // image. companyCardType is 0 only when the multi box is checked; any other state,
            // including neither box checked, gives 1.
            if (StringUtils.isBlankOrNull(businessLicenseUrl) || StringUtils.isBlankOrNull(certificateAuthUrl)) {
                return;
            }
            // certType travels under the key type, and the model may be null when this screen was
            // opened from plain extras.
            Intent intent = new Intent(this, AddMoreCertInfoActivity.class);
            intent.putExtra("isSenior", isSenior);
            intent.putExtra("companyCardType", companyCardType);
            intent.putExtra("businessLicenseUrl", businessLicenseUrl);
            intent.putExtra("certificateAuthUrl", certificateAuthUrl);
            intent.putExtra("type", certType);
            intent.putExtra("CompanyAuthModel", companyAuthModel);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_check_multi) {//示例
            // Sample page for the first variant, chosen by certType; certType 0 or any other
            // unlisted value opens nothing.
            switch (certType) {
                case 1://1营业执照
                    startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 12).putExtra("title", getResources().getString(R.string.business_license)));
                    break;
                case 2://2事业单位
                    startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 14).putExtra("title", getResources().getString(R.string.certificate)));
                    break;
                case 3://3组织结构代码证
                    startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 15).putExtra("title", getResources().getString(R.string.certificate)));
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.tv_check_common) {//示例
            // Sample page for the second variant, chosen the same way by certType; each page type
            // and title pairing is kept as written.
            switch (certType) {
                case 1://1营业执照
                    startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 13).putExtra("title", getResources().getString(R.string.business_license)));
                    break;
                case 2://2事业单位
                    startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 15).putExtra("title", getResources().getString(R.string.certificate)));
                    break;
                case 3://3组织结构代码证
                    startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("type", 16).putExtra("title", getResources().getString(R.string.organization_code)));
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.iv_upload_one) {//上传1
            // uploadOne records which slot the picker serves; startCamera and startGallery read it
            // to pick the request code, since the dialog callbacks carry no slot.
            uploadOne = true;
            showPickerDialog();
        } else if (v.getId() == R.id.iv_upload_two) {//上传2
            uploadOne = false;
            showPickerDialog();
        } else if (v.getId() == R.id.iv_reload_one) {
            // Retry after a failed upload: the reload icon hides and the stored slot-one path is
            // uploaded again, which hides the upload prompt and shows delete.
            mIvReloadOne.setVisibility(View.GONE);
            uploadOne = true;
            uploadPathOne(pathOne);
        } else if (v.getId() == R.id.iv_reload_two) {
            mIvReloadTwo.setVisibility(View.GONE);
            uploadOne = false;
            uploadPathTwo(pathTwo);
        } else if (v.getId() == R.id.ll_del_one) {//删除1
            // Deleting clears the stored URL, which disables submit through updateSubmitEnabled.
            // pathOne is kept, so a preview opened afterwards still shows the old file.
            ImageLoadUtils.loadImageCacheNone(this, "", mIvOne);
            // The slot returns to its empty look: picture cleared, reload hidden, and upload
            // button with caption shown again.
            mIvReloadOne.setVisibility(View.GONE);
            setUploadOneVisibility(View.VISIBLE);
            businessLicenseUrl = null;
            updateSubmitEnabled();
        } else if (v.getId() == R.id.ll_del_two) {//删除2
            // Slot-two delete mirrors slot one: certificateAuthUrl is cleared and submit
            // re-evaluated, while pathTwo is kept.
            ImageLoadUtils.loadImageCacheNone(this, "", mIvTwo);
            mIvReloadTwo.setVisibility(View.GONE);
            setUploadTwoVisibility(View.VISIBLE);
            certificateAuthUrl = null;
            updateSubmitEnabled();
        } else if (v.getId() == R.id.iv_one || v.getId() == R.id.iv_two) {
            //图片查看
            List<MenuItemBase<ImageBean2, ImageMenuListener>> menuBeanList = new ArrayList<>();
            // The single preview menu entry hands the save of the image at that position to the
            // preview (its onItemRemoved).
            menuBeanList.add(new MenuItemBase<>(getString(R.string.btn_save_image_str), (context, listener, imageBean, position) -> {
                listener.onItemRemoved(position);
            }));
            // Only the tapped slot's local path is previewed, one image at a time.
            List<ImageBean2> imageBeans = new ArrayList<>();
            if (v.getId() == R.id.iv_one) {
                imageBeans.add(new ImageBean2(pathOne));
            } else {
                imageBeans.add(new ImageBean2(pathTwo));
            }
            ImagePreviewBuilder previewBuilder = ImagePreviewBuilder.INSTANCE;
            // ImagePreviewBuilder is a shared INSTANCE, so reset clears settings left by an
            // earlier preview before the new images and menu are set.
            previewBuilder.reset();
            previewBuilder.setImageBeans(imageBeans);
            previewBuilder.setMenuBeans(menuBeanList);
            previewBuilder.start(this);
        }
    }
    // ================================== Override end ==================================

    // ================================== Init start ==================================

    private void readIntentExtras() {
        // Fallback source of the mode: missing extras give primary mode and certType 0, which
        // leaves the certificate texts unset by initCertTypeTexts and makes both sample links do
        // nothing.
        Intent intent = getIntent();
        isSenior = intent.getBooleanExtra("isSenior", false);
        certType = intent.getIntExtra("type", 0);
    }

    private void applyStep2Style() {
        // Colours the step-2 circle, both connecting lines and the step-2 label with the highlight
        // colours.
        mStep2.setBackgroundResource(R.drawable.shape_circle_color_3e59cc);
        mViewLeft2.setBackgroundColor(getResources().getColor(R.color.color_3e59cc));
        mViewRight2.setBackgroundColor(getResources().getColor(R.color.color_3e59cc));
        mTvStep2.setTextColor(getResources().getColor(R.color.color_222222));
    }

    /**
     * Sets the slot-two label and the styled hint from isSenior, then the variant rows and
     * slot-one texts from certType; it must run after the mode and certType are known.
     */
    @SuppressLint("SetTextI18n")
    private void initCertTypeTexts() {
        //补充证件信息 	当为“普通营业执照”或者“事业单位法人证书”认证授权书/认证在职证明 示例  认证要求
        mTvUploadTwo.setText("上传" + (isSenior ? "认证授权书" : "在职证明"));
        SpannableStringBuilder ssb_UploadThree;
        String strExample = getString(R.string.view_sample);
        if (isSenior) {
            String str_authorityTwo = getString(R.string.certification_authority);
            // highlightTwoTerms builds the styled hint from the base sentence, the document name
            // and the sample-link text, passing two colour resources for the highlighted terms.
            ssb_UploadThree = StringUtils.highlightTwoTerms(LibraryApplication.app, str_authorityTwo, getString(R.string.authority_book)
                    , strExample, R.color.color_CF525E, R.color.color_3e59cc);
        } else {
            String str_incumbencyTwo = getString(R.string.incumbency_certification);

            ssb_UploadThree = StringUtils.highlightTwoTerms(LibraryApplication.app, str_incumbencyTwo, getString(R.string.incumbency_book)
                    , strExample, R.color.color_CF525E, R.color.color_3e59cc);
        }
        mTvUploadThree.setText(ssb_UploadThree);

        // Texts for the two variant rows and slot one. certTypes 2 and 3 share the slot-one label
        // and caption and differ only in the row texts; any other value leaves all four texts
        // untouched.
        switch (certType) {
            case 1: //1营业执照
                mBusinessLicenseTypeOne.setText("多证合一营业执照");
                mBusinessLicenseTypeTwo.setText("普通营业执照");
                mTvUploadOne.setText("上传营业执照证书");
                mCodeCert.setText("营业执照证书");
                break;
            case 2://2事业单位
                mBusinessLicenseTypeOne.setText("事业单位法人证书或统一信用代码证书");
                mBusinessLicenseTypeTwo.setText("组织机构代码证书");
                mTvUploadOne.setText("上传代码证书");
                mCodeCert.setText("代码证书");
                break;
            case 3://3组织结构代码证
                mBusinessLicenseTypeOne.setText("已有18位统一信用代码的证书");
                mBusinessLicenseTypeTwo.setText("未办多证合一,没有18位统一信用代码证");
                mTvUploadOne.setText("上传代码证书");
                mCodeCert.setText("代码证书");
                break;
            default:
                break;
        }

    }

    /**
     * 两个复选框互斥，不能同时选中
     */
    private void initCheckBoxListeners() {
        //选中多证合一
        mItemCbMulti.setOnCheckedChangeListener((view, aBoolean) -> {
            // Clearing the other box fires its listener as well, so updateSubmitEnabled can run twice
            // for one tap. Both runs see the final state.
            if (aBoolean) {
                mItemCbCommon.setChecked(false);
            }
            updateSubmitEnabled();
        });
        //选中普通营业执照
        mItemCbCommon.setOnCheckedChangeListener((view, aBoolean) -> {
            if (aBoolean) {
                // Mirror of the multi listener; the other box is cleared only when this one
                // becomes checked, so unchecking leaves the other box alone.
                mItemCbMulti.setChecked(false);
            }
            updateSubmitEnabled();
        });
    }

    /*尝试释放按钮*/
    private void updateSubmitEnabled() {
        // Submit is enabled only when a variant is checked and both URLs are present. Example:
        // multi is checked, slot one is uploaded and slot two is still uploading, so submit is
        // disabled; when the slot-two success callback stores its URL and calls this again, submit
        // becomes enabled.
        if (!mItemCbCommon.isChecked() && !mItemCbMulti.isChecked()) {
            setSubmitEnabled(false);
            return;
        }
        if (StringUtils.isBlankOrNull(businessLicenseUrl) || StringUtils.isBlankOrNull(certificateAuthUrl)) {
            setSubmitEnabled(false);
            return;
        }
        setSubmitEnabled(true);
    }
    // ================================== Init end ==================================

    private boolean uploadOne;

    private void requestCameraPermission() {
        // Asks for CAMERA through RxPermissions; a grant opens the camera picker and a denial
        // shows a toast, while errors and completion are ignored.
        RxPermissions rxPermission = new RxPermissions(UploadQualificationtActivity.this);
        rxPermission.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean grant_camera) {
                        if (grant_camera) {
                            startCamera();
                        } else {
                            ToastUtils.showShortToastIfContextValid(UploadQualificationtActivity.this, getResources().getString(R.string.common_permission_camera));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The keyboard is hidden as soon as the request is issued, not after the answer arrives.
        KeyboardUtilKt.hideInputWindow(UploadQualificationtActivity.this);
    }

    private void showPickerDialog() {
        // Two entries chosen by position: 0 runs the camera path with its permission check, 1
        // opens the gallery directly.
        List<MenuItemBase<ImageBean2, ImageMenuListener>> mList = new ArrayList<>();
        MenuItemBase<ImageBean2, ImageMenuListener> takePhotoItem = new MenuItemBase<>(getString(R.string.take_photo), (context, listener, imageBean, position) -> {
            requestCameraPermission();

        });

        MenuItemBase<ImageBean2, ImageMenuListener> albumItem = new MenuItemBase<>(getString(R.string.photo_album), (context, listener, imageBean, position) ->
                startGallery());

        mList.add(takePhotoItem);
        mList.add(albumItem);

        MenuDialog<ImageBean2, ImageMenuListener> dialog = new MenuDialog<>(this, mList);
        // Click positions index mList directly; context is this activity, and the listener and
        // image arguments are null, which neither callback above reads.
        dialog.setItemClickListener(pos -> mList.get(pos).getCallBack().onItemClick(this, null, null, pos));
        dialog.show();
    }

    /*显示上传失败提示(上传营业执照)*/
    private void showUploadFailureOne() {
        // A failed slot-one upload keeps the picked image shown, hides the progress view and
        // offers reload and delete; businessLicenseUrl is not changed here.
        mIvReloadOne.setVisibility(View.VISIBLE);
        mProgressViewOne.setVisibility(View.GONE);
        mLlDelOne.setVisibility(View.VISIBLE);
        ToastUtils.showShortToast(this, getString(R.string.upload_image_failed));
    }

    /*显示上传失败提示(上传认证授权书)*/
    private void showUploadFailureTwo() {
        // Slot-two failure state, mirroring showUploadFailureOne for the slot that fills
        // certificateAuthUrl.
        mIvReloadTwo.setVisibility(View.VISIBLE);
        mProgressViewTwo.setVisibility(View.GONE);
        mLlDelTwo.setVisibility(View.VISIBLE);
        ToastUtils.showShortToast(this, getString(R.string.upload_image_failed));
    }

    private void setSubmitEnabled(boolean enable) {
        mSubmitBtn.setEnabled(enable);
    }

    /**
     * 设置上传图1的上传按钮和说明文字显示隐藏
     */
    private void setUploadOneVisibility(int visibility) {
        // The upload button and its caption always change together, so a slot shows either the
        // prompt or the picked image.
        mIvUploadOne.setVisibility(visibility);
        mCodeCert.setVisibility(visibility);
    }

    /**
     * 设置上传图2的上传按钮和说明文字显示隐藏
     */
    private void setUploadTwoVisibility(int visibility) {
        mIvUploadTwo.setVisibility(visibility);
        mCodeProve.setVisibility(visibility);
    }

    private void startCamera() {
        // Camera capture of a single image, with compression on, cropping off and png as the image
        // format.
        PictureSelectionModel model = PictureSelector.create(UploadQualificationtActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(0)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .enableCrop(false)// 是否裁剪
                .imageFormat(".png")
                .withAspectRatio(1, 1);//按照1：1裁剪
        model.scaleEnabled(true)// 裁剪是否可放大缩小图片
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(100);// 小于100kb的图片不压缩
        // Request code 189 feeds slot one and 190 feeds slot two; onActivityResult pairs them with
        // the gallery codes 200 and 201.
        if (uploadOne) {
            model.forResult(189);//结果回调onActivityResult code
        } else {
            model.forResult(190);//结果回调onActivityResult code
        }
    }

    private void startGallery() {
        // Gallery selection with the same single-image, compressed, uncropped setup as
        // startCamera.
        PictureSelectionModel model = PictureSelector.create(UploadQualificationtActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(0)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .enableCrop(false)//是否裁剪
                .withAspectRatio(1, 1)//按照1：1裁剪
                .isDragFrame(true).imageFormat(".png").showCropFrame(true);//能否拖动裁剪框
        model.scaleEnabled(true).synOrAsy(true).minimumCompressSize(100);// 小于100kb的图片不压缩
        // Gallery codes follow the same slot rule: 200 for slot one, 201 for slot two.
        if (uploadOne) {
            model.forResult(200);//结果回调onActivityResult code
        } else {
            model.forResult(201);//结果回调onActivityResult code
        }
    }

    /*注册关闭页面广播接收器*/
    private void registerCloseReceiver() {
        // Listens on the local broadcast manager for the close action, so another component of the
        // app can finish this screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_upload_qualificationt");
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "close_upload_qualificationt":
                        // A broadcast that arrives while the activity is already finishing or
                        // destroyed is ignored instead of calling finish again.
                        if (isFinishing() || UploadQualificationtActivity.this.isDestroyed()) {
                            return;
                        }
                        UploadQualificationtActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }
    // ================================== Upload start ==================================

    private void uploadFileTwo(File file) {
        // The slot switches to its uploaded look before the request starts: prompt and caption
        // hidden, delete shown.
        setUploadTwoVisibility(View.GONE);
        mLlDelTwo.setVisibility(View.VISIBLE);

        Disposable disposable = ApiClient.uploadFile(file)
                .subscribe(
                        model -> {
                            // On success the server download location is stored, which is what
                            // submit forwards, and the submit button is checked again.
                            certificateAuthUrl = model.getDownloadLocation();
                            setUploadTwoVisibility(View.GONE);
                            updateSubmitEnabled();
                        },
                        throwable -> {
                            showUploadFailureTwo();
                        }
                );

        // Added to the composite so onDestroy can cancel an upload still in flight.
        disposables.add(disposable);
    }

    private void uploadFileOne(File file) {
        // Slot-one upload: same sequence as uploadFileTwo, but the result lands in
        // businessLicenseUrl and a failure shows the slot-one failure state.
        setUploadOneVisibility(View.GONE);
        mLlDelOne.setVisibility(View.VISIBLE);

        Disposable disposable = ApiClient.uploadFile(file)
                .subscribe(
                        model -> {
                            businessLicenseUrl = model.getDownloadLocation();
                            setUploadOneVisibility(View.GONE);
                            updateSubmitEnabled();
                        },
                        throwable -> {
                            showUploadFailureOne();
                        }
                );

        disposables.add(disposable);
    }
    // ================================== Upload end ==================================
}
