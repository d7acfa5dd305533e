/*
 * Shows one document passed in by intent, either by downloading it from a URL through
 * UtilFileDownLoad or by opening a local path directly. A finished download goes to
 * TbsFileDownloadListener. It turns TIFF files into PDF and sends images to a separate preview
 * screen. Everything else goes to onFileReady, which picks between the embedded TbsReaderView and
 * a fallback panel with the file's name, size and an open button. Reader callbacks in
 * onCallBackAction reveal the share button and, while loading is unfinished, schedule the fallback
 * through UnknownViewHandler. Sharing needs login: a pending flag plus a "login_state" event make
 * onResume reopen the chooser.
 */
package com.rallato.clientapp.widget.readfile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.rallato.clientapp.common.common.CommonNetData;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide;
import com.rallato.clientapp.common.common.utils.UtilFileDownLoad;
import com.rallato.clientapp.vendor.utils.UrlUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.TiffToPdfConverter;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.imagepreview.ImageBean2;
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener;
import com.rallato.clientapp.widget.menu.PreviewMenuHelper;
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.greendao.curd.SaveEmialAcountDaoCRUD;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;
import com.gardelia.hcanyz.qzdlibrary.helper.rx.RxKt;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/widget/WidgetReadFileActivity")
public class WidgetReadFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private Unbinder unbinder;
    TbsReaderView readerView;
    LinearLayout readerContainer;
    private View unknownFileView;
    private TextView titleView;
    private ImageView rightImageView;
    /**
     * Resource id of the action bar's right-hand share icon; the intent default of 0 means no
     * share button is shown at all.
     */
    private int rightImageRes;
    private String fileName;
    /**
     * Static so that the static TbsFileDownloadListener can read it when it builds the image
     * preview without going through an activity instance.
     */
    public static String fileUrl;
    private UnknownViewHandler handler;
    /**
     * Stays null until a file is ready; checkFileUrlReady treats null as "still downloading" and
     * blocks sharing until then.
     */
    private String localFilePath;
    private File localFile;
    private String messageId;
    private String shareEmailTitle;
    private String orgFileName;
    private String titleName;
    private String recipientEmail;
    private boolean needToShowUnknownView = true;
    private boolean fromIm = false;
    private boolean isAppNotification = false;
    private Boolean saveToSdCard;
    private boolean isSharedToEmail = true;
    private ICommonToLoginProvide loginProvider;
    /**
     * Set when the share button is tapped while logged out; onResume only acts when this and
     * loggedIn are both true.
     */
    private boolean pendingOpenAfterLogin = false;
    private boolean loggedIn = false;

    /**
     * Makes the share icon visible only when rightImageRes is non-zero. A tap while logged out
     * records the pending request and hands over to the login provider's logout call with fixed
     * flags. Otherwise it opens the chooser right away.
     */
    private void updateRightImage() {
        if (rightImageRes != 0) {
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageResource(rightImageRes);
            rightImageView.setOnClickListener(v -> {
                if (loginProvider.isNotLoggedIn()) {
                    pendingOpenAfterLogin = true;
                    loginProvider.logout(this, false, false, true);
                } else {
                    showShareChooser();
                }
            });
        } else {
            rightImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Two-entry menu used for files opened from IM: forward the original message by messageId, or
     * hand the local file to another app. Item clicks are dispatched to each item's own callback
     * with null title and description.
     */
    private void showForwardMenu() {
        List<MenuItemBase<String, ShareActionCallback>> items = new ArrayList<>();
        MenuItemBase<String, ShareActionCallback> forward = new MenuItemBase<>(getString(R.string.im_msg_forward), (context, title, desc, index) -> QzdRouterHelper.Companion.openForward(this, messageId, false));
        MenuItemBase<String, ShareActionCallback> other = new MenuItemBase<>(getString(R.string.im_file_use_other_app_str), (context, title, desc, index) -> {SystemUtilsKt.shareFile(this, localFilePath);});
        items.add(forward);
        items.add(other);
        MenuDialog menu = new MenuDialog(this, items);
        menu.setItemClickListener(position -> {
            items.get(position).getCallBack().onItemClick(WidgetReadFileActivity.this, null, null, position);
        });
        menu.showMenu();
    }

    /**
     * Builds the share items only once: app share, email only when isSharedToEmail is set, and
     * other apps. They go in a five-column grid dialog. Later calls reuse the dialog but set a new
     * listener and the same item list again.
     */
    private void showShareMenu() {
        if (sharePopup == null) {
            if (shareItems == null) {
                shareItems = new ArrayList<>();
                // The second lambda argument is named title but carries the ShareActionCallback,
                // because ShareMenuListener.onItemClick passes itself in that slot; that is why
                // title.shareToApp() compiles and runs.
                MenuItemBase<String, ShareActionCallback> appShare = new MenuItemBase<>("云享", (context, title, desc, index) -> title.shareToApp());
                appShare.setState(R.mipmap.icon_share_qzd);
                shareItems.add(appShare);
                if (isSharedToEmail) {
                    MenuItemBase<String, ShareActionCallback> email = new MenuItemBase<>("邮箱", (context, title, desc, index) -> title.sendEmail());
                    email.setState(R.mipmap.qzd_icon_share_email);
                    shareItems.add(email);
                }

                MenuItemBase<String, ShareActionCallback> other = new MenuItemBase<>("其他", (context, title, desc, index) -> title.shareToOther());
                other.setState(R.mipmap.qzd_org_share_other);
                shareItems.add(other);
            }

            sharePopup = new MenuDialog(this, shareItems, createGridLayoutManager(this, 5), R.color.common_f5f5f5);
            sharePopup.setItemClickListener(new ShareMenuListener());
        } else {
            sharePopup.setItemClickListener(new ShareMenuListener());
            sharePopup.setItems(shareItems);
        }

        sharePopup.showMenu();
    }

    private void showShareChooser() {
        if (fromIm) {
            showForwardMenu();
        } else {
            showShareMenu();
        }
    }

    /**
     * Created lazily by showShareMenu and kept for the activity's lifetime, so the item list is
     * fixed after the first display.
     */
    private MenuDialog sharePopup = null;
    private List<MenuItemBase<String, ShareActionCallback>> shareItems;

    /**
     * Confirming retries the whole download through loadFile; the other button closes the
     * activity.
     */
    private void showLoadErrorDialog() {
        TipDialogs.showCommonTipV1(this, "", getResources().getString(R.string.readfile_tbs_file_load_err_tips), getResources().getColor(R.color.common_222), getResources().getString(R.string.readfile_quit_tbs_btn_str), getResources().getColor(R.color.common_3e59cc), getResources().getString(R.string.readfile_re_load_btn_str), bool -> {
            if (bool)//重新加载文件
                loadFile();
            else finish();
        });
    }

    /**
     * checkFileUrlReady returns true when the file is not yet local, so the early return (with its
     * toast) happens before a download completes.
     */
    private void openWithOtherApp() {
        if (checkFileUrlReady())
            return;

        SystemUtilsKt.shareFile(this, localFilePath);
    }

    /**
     * isReaderUnavailable also closes the progress dialog, so the dialog is dismissed whether or
     * not the reader opens. The temp directory is made with mkdir, which creates one level only,
     * and a failure is just logged. If preOpen rejects the suffix, the fallback panel is shown
     * instead.
     */
    private void openTbsFile(String filePath) {
        if (isReaderUnavailable())
            return;
        String path = StorageUtils.getStorageDir(this, true, "other", "app") + "/TbsReaderTemp";
        File tempDir = new File(path);
        if (!tempDir.exists())
            if (!tempDir.mkdir())
                Log.d("tbs", "临时目录未创建成功->" + path);
        Log.d("tbs", "tempPath->" + path);

        Bundle params = new Bundle();
        params.putString("filePath", filePath);
        params.putString("tempPath", path);

        String fileSuffix = getFileSuffix(filePath);
        if (readerView.preOpen(fileSuffix, false))
            readerView.openFile(params);
        else {
            closeProgressDialog();
            showUnknownView();
        }
    }

    //获取文件后缀
    private String getFileSuffix(String filePath) {
        // The suffix is everything after the last dot: "/data/report.docx" gives "docx". With no
        // dot, lastIndexOf returns -1 and the whole path is returned.
        if (CheckUtils.isBlankOrNull(filePath)) return null;

        int position = filePath.lastIndexOf(".");
        return filePath.substring(position + 1);
    }

    //邮件分享失败回调
    private void onEmailSendFailed(int errCode, String errMsg) {
        // Error code 1006 gets its own dialog title; every other code shares the generic
        // send-failure title.
        closeProgressDialog();

        switch (errCode) {
            case 1006:
                showEmailErrorDialog(R.string.readfile_email_error_dialog_timeout_title);
                break;
            default:
                showEmailErrorDialog(R.string.readfile_email_error_dialog_send_fial_title);
                break;
        }
    }

    private void showEmailErrorDialog(int errTitleRes) {
        // The body names recipientEmail; confirming resends through prepareEmailShare with that
        // same address and file.
        TipDialogs.showCommonTipV1(this, this.getResources().getString(errTitleRes), getResources().getString(R.string.readfile_email_error_dialog_content_str, recipientEmail) + "\n\n" + getResources().getString(R.string.readfile_email_error_content_tip_str), this.getResources().getColor(R.color.common_222), getResources().getString(R.string.cancel), this.getResources().getColor(R.color.common_3e59cc), this.getResources().getString(R.string.readfile_email_error_dialog_btn_right_str),
                bool -> {
                    if (bool) //重新发送
                        prepareEmailShare();
                });
    }

    private void loadFile() {
        String fileRealName;
        if (fileName.isEmpty()) {//name传空，从url中获取
            fileRealName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        } else {
            fileRealName = fileName;
        }
        UtilFileDownLoad.Companion.download(fileUrl, fileRealName, "other", "app"
                , new TbsFileDownloadListener("TbsLoadFile", this), saveToSdCard);
    }

    /**
     * Inverted sense: true means "not ready". Callers return early on true, after this shows a
     * toast.
     */
    private boolean checkFileUrlReady() {
        if (localFilePath == null) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.readfile_file_is_downloading));
            return true;
        } else
            return false;
    }

    /**
     * Creates the reader and appends it as the container's last child, filling the container.
     */
    private void initReaderView() {
        readerView = new TbsReaderView(this, this);
        readerContainer = findViewById(R.id.lly);
        readerContainer.addView(readerView, readerContainer.getChildCount(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        /*
         * 隐藏TbsReaderView内部添加的菜单视图
         */
        readerView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View view) {
                if (view instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout) view;
                    frameLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View view) {
                            if ("MenuView".equals(view.getClass().getSimpleName())) {
                                view.setVisibility(View.GONE);
                                readerView.setOnHierarchyChangeListener(null);
                                frameLayout.setOnHierarchyChangeListener(null);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View view, View view1) {
                        }
                    });
                }
            }

            @Override
            public void onChildViewRemoved(View view, View view1) {
            }
        });
    }

    /**
     * Closes the progress dialog as a side effect on every call, then reports true when the
     * activity is going away or the reader has been released in onDestroy.
     */
    private boolean isReaderUnavailable() {
        closeProgressDialog();

        return isFinishing() || isDestroyed() || readerView == null;
    }

    private void showUnknownView() {
        // Honours the intent's needToShowUnknownView flag; when it is false, neither the panel nor
        // the file details are shown.
        if (needToShowUnknownView) {
            unknownFileView.setVisibility(View.VISIBLE);
            showFileInfo(localFile);
        }
    }

    /**
     * Two message layouts. For app notifications the subject is shareEmailTitle followed by the
     * literal "原文", and the body repeats the subject, a blank line, and the vision and app-name
     * strings. Otherwise the body is "title [orgFileName] tip" with the bracket part left out when
     * orgFileName is empty. The subject comes from a format resource. Both attach by fileUrl, not
     * the local path.
     */
    private void prepareEmailShare() {
        if (isAppNotification) {
            String originTitle = shareEmailTitle;
            String subject = originTitle + getResources().getString(R.string.readfile_qzd_org_share_tip_str);
            String content = subject + "<br/><br/>" + getResources().getString(R.string.common_company_vision) + "————" + getResources().getString(R.string.common_app_name);
            sendFileByEmail(originTitle + "原文", content, recipientEmail, fileUrl);
        } else {
            StringBuilder shareEmailTitleBuilder = new StringBuilder();
            shareEmailTitleBuilder.append(shareEmailTitle).append(" ");
            if (orgFileName != null && orgFileName.length() > 0) {
                shareEmailTitleBuilder.append("[").append(orgFileName).append("] ");
            }
            StringBuilder contentBuilder = shareEmailTitleBuilder.append(getResources().getString(R.string.readfile_qzd_org_share_tip_str)).append("<br/><br/>").append(getResources().getString(R.string.common_company_vision)).append("--").append(getResources().getString(R.string.common_app_name));
            sendFileByEmail(getResources().getString(R.string.readfile_qzd_org_email_subject_str, shareEmailTitle, orgFileName == null ? "" : orgFileName), contentBuilder.toString(), recipientEmail, fileUrl);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // The observer is bound to this activity's lifecycle. Only the exact "LOGIN_IN" value sets
        // the flag, and nothing here clears it except onResume.
        LiveEventBus.get("login_state").observe(this, loginStateChangeMessage -> {
            if ("LOGIN_IN".equals(loginStateChangeMessage.toString())) {
                loggedIn = true;
            }
        });
    }

    /**
     * Intent extras are read first; fileUrl must be read before fileName, because a blank fileName
     * is derived from the URL's last path segment. initReaderView and the handler must exist
     * before any file is opened, since the reader callbacks use both. Without download, the "url"
     * extra is treated as a local file path.
     */
    @Override
    public void initView(View view) {
        loginProvider = QzdRouterHelper.Companion.getCommonToLoginProvide();
        unbinder = ButterKnife.bind(this);

        showProgressDialog();
        findViewById(R.id.tv_actionbar_back).setOnClickListener(v -> finish());

        unknownFileView = findViewById(R.id.unknown_file_view);
        titleView = findViewById(R.id.tv_actionbar_title);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleName = getIntent().getStringExtra("titleName");
        fileUrl = getIntent().getStringExtra("url");
        if (titleName == null) {//为空，则显示未知文件
            titleView.setText(R.string.readfile_qzd_tbs_unknow_title);
        } else {
            titleView.setText(titleName);
        }
        fileName = getIntent().getStringExtra("fileName");
        if (CheckUtils.isBlankOrNull(fileName)) {//字段为空，则从url中获取链接
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        }
        orgFileName = getIntent().getStringExtra("orgFileName");

        rightImageRes = getIntent().getIntExtra("rightImageRes", 0);
        rightImageView = findViewById(R.id.iv_actionbar_right);

        shareEmailTitle = getIntent().getStringExtra("shareEmailTitle");
        boolean needToDownLoad = getIntent().getBooleanExtra("needToDownLoad", false);//文件是否需要下载
        needToShowUnknownView = getIntent().getBooleanExtra("needToShowUnknownView", true);
        messageId = getIntent().getStringExtra("messageId");
        fromIm = getIntent().getBooleanExtra("fromIm", false);
        isAppNotification = getIntent().getBooleanExtra("isQzdNotification", false);
        // The default is true, so a missing extra saves to the SD card. The field is a Boolean and
        // is passed through to the download.
        saveToSdCard = getIntent().getBooleanExtra("isSaveSdCard", true);//是否保存到SD卡
        isSharedToEmail = getIntent().getBooleanExtra("isSharedToEmail", true);


        initReaderView();
        handler = new UnknownViewHandler(this);
        if (needToDownLoad) {//需要下载文件
            // With an invalid URL, only a toast is shown and no download is started.
            if (!UrlUtils.Companion.isValidUrl(fileUrl)) {//地址异常，无法下载
                ToastUtils.showShortToastIfContextValid(this, "原文路径异常，无法预览");
            } else {
                loadFile();
            }
        } else {//不需要下载文件，直接加载文件
            localFilePath = fileUrl;
            localFile = new File(localFilePath);
            openTbsFile(fileUrl);
        }
    }


    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_tbs_word_pdf_file;
    }


    // TBS文件是否已加载完成
    private volatile boolean tbsLoaded = false;

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        LoggerUtil.INSTANCE.log("onCallBackAction", " integer:" + integer + " o:" + o + " o1:" + o1);
        if (integer == 12) {
            tbsLoaded = true;
            handler.removeMessages(2);
            readerView.setVisibility(View.VISIBLE);
            unknownFileView.setVisibility(View.GONE);
            closeProgressDialog();
            updateRightImage();
        } else if (integer == 19 && !tbsLoaded) {//尚未加载完成时，延迟显示未知文件视图
            closeProgressDialog();
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessageDelayed(msg, 2000);
            updateRightImage();
        }
    }

    @Override
    protected void onDestroy() {
        if (readerView != null) {
            readerView.onStop();
            if (readerContainer != null) {
                readerContainer.removeView(readerView);
            }
            readerView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingOpenAfterLogin && loggedIn) {
            pendingOpenAfterLogin = false;
            loggedIn = false;
            showShareChooser();
        }
    }

    /**
     * Serves as both the grid's click listener and the callback target: onItemClick passes this
     * object as the callback argument of the clicked item.
     */
    class ShareMenuListener implements MenuDialog.OnItemClickListener, ShareActionCallback {

        @Override
        public void shareToApp() {
            // Saves a copy of the local file through the IM service and opens the forward screen
            // with the returned path. The subscription is tied to the lifecycle, so it is released
            // with the activity.
            if (checkFileUrlReady()) {
                return;
            }
            RxKt.disposableWithLifecycle(
                    QzdRouterHelper.Companion.getImServiceProvider().saveFile(localFilePath, fileName)
                            .subscribe(path -> {
                                        QzdRouterHelper.Companion.openForward(WidgetReadFileActivity.this, path, true);
                                    }
                                    , e -> {
                                        ToastUtils.showShortToastIfContextValid(WidgetReadFileActivity.this, "分享失败");
                                    }), getLifecycle());
        }

        @Override
        public void shareToOther() {
            openWithOtherApp();
        }

        @Override
        public void onItemClick(int position) {
            shareItems.get(position).getCallBack().onItemClick(WidgetReadFileActivity.this, this, "", position);
        }

        @Override
        public void sendEmail() {
            // Prefills the dialog with the address last saved for the current login identifier;
            // the dialog result is taken as the recipient and the email is built and sent.
            String emial = SaveEmialAcountDaoCRUD.getInstance(WidgetReadFileActivity.this).getEemailAcount(QzdRouterHelper.Companion.getCommonToLoginProvide().getIdentifier());
            TipDialogs.showEmailInputDialog(WidgetReadFileActivity.this, emial
                    , (isConfirmBtnClick, result) -> {
                        recipientEmail = (String) result;
                        prepareEmailShare();
                    });
        }
    }

    interface ShareActionCallback {
        void shareToApp();

        void shareToOther();

        void sendEmail();
    }

    /**
     * Saves the recipient under the current identifier, which is what sendEmail prefills next
     * time.
     */
    private void onEmailSent(Object response) {
        SaveEmialAcountDaoCRUD.getInstance(WidgetReadFileActivity.this).saveEmailAcount(QzdRouterHelper.Companion.getCommonToLoginProvide().getIdentifier(), recipientEmail);
        closeProgressDialog();
        ToastUtils.showShortToastIfContextValid(this, getResources().getString(R.string.readfile_send_success));
    }

    /**
     * The local fileName TextView shadows the field, so this.fileName is used for the icon and
     * label. The size comes from file.length(), which is why localFile must be set before this is
     * called.
     */
    private void showFileInfo(File file) {
        closeProgressDialog();

        ImageView image = (ImageView) findViewById(R.id.fileImage);
        TextView fileName = (TextView) findViewById(R.id.fileName);
        TextView fileSize = (TextView) findViewById(R.id.fileSize);
        image.setBackground(StorageUtils.getFileIcon(this.fileName, this));
        fileSize.setText(StorageUtils.formatFileSize(file.length(), this, 1L, 1024L * 1024L * 1024L * 1024L, 1));
        fileName.setText(this.fileName);
        findViewById(R.id.fileOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithOtherApp();
            }
        });
    }

    /**
     * Used by the download listener when no cached PDF copy of a TIFF exists yet.
     */
    public File getShareableFile(File tiffFile) {
        return TiffToPdfConverter.convertTiffToPdf(tiffFile);
    }


    /**
     * Static and holding the activity weakly, so a pending download does not keep the activity
     * alive; each callback skips work once the activity is gone or destroyed.
     */
    public static class TbsFileDownloadListener extends DownloadListener {

        private WeakReference<WidgetReadFileActivity> activityRef;

        public TbsFileDownloadListener(Object tag, WidgetReadFileActivity activity) {
            super(tag);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
        }

        @Override
        public void onFinish(File t, Progress progress) {
            WidgetReadFileActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // A TIFF result is matched to a PDF named after its base name in the temp/pdf
            // directory and converted only when that PDF is absent. An image result opens the
            // preview screen and closes this activity. Any other file, and a TIFF when no PDF file
            // is returned, goes to onFileReady as downloaded.
            if (t != null) {
                File file = null;
                if (StorageUtils.isTiffFile(t.getAbsolutePath())) {
                     file = new File(StorageUtils.getDirPath(true,"temp", "pdf"), (StorageUtils.getFileBaseName(t.getName(), "") + ".pdf"));
                     if (!file.exists()) {
                         file = activity.getShareableFile(t);
                    }
                } else if (StorageUtils.isImageFile(t.getAbsolutePath())) {
                    // The "转发" item forwards the downloaded file, while the preview itself is
                    // given the static fileUrl rather than the local path.
                    List<MenuItemBase<ImageBean2, ImageMenuListener>> items = new ArrayList<>();
                    items.add(new MenuItemBase<>("转发", (context, title, desc, index) -> {
                        QzdRouterHelper.Companion.getImServiceProvider().saveFile(t.getAbsolutePath(), t.getName()).subscribe(path -> {
                            QzdRouterHelper.Companion.openForward(context, path, true);
                        }, e -> {
                            ToastUtils.showShortToastIfContextValid(context, "转发失败");
                        });
                    }));
                    PreviewMenuHelper.INSTANCE.addSaveImageItem("保存图片", items);
                    List<ImageBean2> list = new ArrayList<>();
                    list.add(new ImageBean2(fileUrl));

                    ImagePreviewBuilder builder = ImagePreviewBuilder.INSTANCE;

                    builder.reset();
                    builder.setImageBeans(list);
                    builder.setShowCounter(true);
                    builder.setShowOriginal(false);
                    builder.setStartPosition(0);
                    builder.setMenuBeans(items);
                    builder.start(activity);
                    activity.finish();
                    return;
                }
                if (file == null) {
                    activity.onFileReady(t);
                } else {
                    activity.onFileReady(file);
                }
            } else {
                activity.closeProgressDialog();
            }
        }

        @Override
        public void onError(Progress progress) {
            WidgetReadFileActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // The progress dialog is closed and shown again before the retry dialog, so it stays
            // up behind the dialog while the user chooses.
            activity.closeProgressDialog();

            activity.showProgressDialog();
            activity.showLoadErrorDialog();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Setting localFile and localFilePath first is what unblocks sharing through
     * checkFileUrlReady. Supported types open in the reader, which then reports through
     * onCallBackAction. Other types show the fallback panel at once, reveal the share icon and
     * fill in the file details, unless the activity is finishing.
     */
    private void onFileReady(File file) {
        localFile = file;
        localFilePath = file.getAbsolutePath();
        if (StorageUtils.isTbsSupportedFile(localFilePath)) {//支持查看的文件
            readerView.setVisibility(View.VISIBLE);
            unknownFileView.setVisibility(View.GONE);
            openTbsFile(localFilePath);
        } else {
            readerView.setVisibility(View.GONE);
            unknownFileView.setVisibility(View.VISIBLE);
            if (isReaderUnavailable()) {
                return;
            }
            updateRightImage();
            showFileInfo(file);
        }
    }

    /**
     * Only message code 2 is handled, which is the delayed fallback posted from onCallBackAction.
     * The weak reference lets a message that arrives after the activity is collected do nothing.
     */
    private static class UnknownViewHandler extends Handler {
        WeakReference<WidgetReadFileActivity> activityRef;

        UnknownViewHandler(WidgetReadFileActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (activityRef.get() != null) {
                    activityRef.get().showUnknownView();
                }
            }
        }
    }


    /**
     * 忽略 RecyclerView 布局时抛出的 IndexOutOfBoundsException
     */
    private GridLayoutManager createGridLayoutManager(final Context context, int spanCount) {
        // Used only for the five-column share grid; the exception is printed and that layout pass
        // is abandoned instead of crashing.
        return new GridLayoutManager(context, spanCount) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    //发送文件
    private void sendFileByEmail(String subject, String html, String email, String fileName) {
        // The progress dialog is shown during the request. Success and failure are handled in
        // onEmailSent and onEmailSendFailed.
        showProgressDialog();
        // prepareEmailShare passes fileUrl in the fileName slot, so the remote URL is sent as the
        // attachment reference. The Java lambdas return null because the Kotlin callbacks expect a
        // Unit-returning function.
        CommonNetData.Companion.systemSendMailEnclosure(getCompositeDisposable(), subject, html, email, fileName
                , success -> {
                    onEmailSent(success);
                    return null;
                }
                , (code, message) -> {
                    onEmailSendFailed(code, message);
                    return null;
                });
    }
}
