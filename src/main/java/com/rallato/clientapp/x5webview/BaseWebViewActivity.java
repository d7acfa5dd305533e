/*
 * Hosts an H5 page in an X5 WebView, loading either the "url" extra or, for known pageType values,
 * a path joined to the CRM host. Script on the page calls the nested JsBridge registered as
 * "qzdApp", whose methods forward to private activity methods; these answer by loading
 * "javascript:" URLs that call page functions, some with fixed names and some named by the page.
 * Native pickers started for a result report back through onActivityResult, which turns the
 * selection into JSON for the page. With needShare, the page's file is downloaded in the
 * background so the share menu can forward it, email it or open it elsewhere, and a share cut
 * short by login is resumed in onResume once the login event arrives. The location, cart, upload
 * and email flows keep their state in fields that one callback writes and a later callback reads.
 */
package com.rallato.clientapp.x5webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.rallato.clientapp.R;
import com.rallato.clientapp.R2;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.bean.ActionItem;
import com.rallato.clientapp.bean.H5.H5SelectDepartmentVO;
import com.rallato.clientapp.bean.H5BaseData;
import com.rallato.clientapp.bean.consultation.ProjectConsultationBean;
import com.rallato.clientapp.bean.policysupport.detial.H5DetailClickBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.CommonNetData;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel;
import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.common.common.utils.AppMetaData;
import com.rallato.clientapp.common.common.utils.UtilFileDownLoad;
import com.rallato.clientapp.dialog.BottomMenuPopup;
import com.rallato.clientapp.im.group.ChatBeanConverter;
import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.detail.bean.ProductDetailBean;
import com.rallato.clientapp.market.detail.mapper.ConsultDetailMapper;
import com.rallato.clientapp.market.detail.mapper.GoodsDetailMapper;
import com.rallato.clientapp.market.detail.presenter.CartPresenter;
import com.rallato.clientapp.market.detail.view.CartAddView;
import com.rallato.clientapp.organizational.DepartmentSelectActivity;
import com.rallato.clientapp.qiyukf.QiyuKFProviderService;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.StringUtils2;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.UrlUtils;
import com.rallato.clientapp.widget.NoNetworkView;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.clientapp.widget.location.LocationHelper;
import com.rallato.clientapp.widget.webview.UrlHistoryStack;
import com.rallato.clientapp.widget.webview.WebViewContainerOp;
import com.rallato.clientapp.widget.webview.WebViewExtensionsKt;
import com.rallato.clientapp.widget.webview.WebViewFunsActivity;
import com.rallato.clientapp.widget.webview.QzdWebViewClient;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.clientapp.widget.webview.bean.KeyMethodBean;
import com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro.QiyuHighRecAndKnowMsgAttendment;
import com.rallato.clientapp.x5webview.qiyukf_policy_project.QiyiPolicyProjectAttendMent;
import com.rallato.clientapp.x5webview.qiyukf_project_buy.ProjectBuyQiyuAttandment;
import com.rallato.greendao.curd.SaveEmialAcountDaoCRUD;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.view.ErrorView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.gardelia.hcanyz.qzdlibrary.helper.rx.RxKt;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.stat.StatService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * app内的普通页面
 */
@Route(path = "/app/widget/BaseWebViewActivity")
public class BaseWebViewActivity extends WebViewFunsActivity implements ErrorView, QzdWebViewClient.PageLoadListener, CartAddView, WebViewContainerOp, PermissionUtils.PermissionCallback {

    /**
     * ButterKnife fills these three views in initView, so they are null before ButterKnife.bind
     * runs there.
     */
    @BindView(R2.id.top_title)
    TemplateTitle topTitle;
    @BindView(R2.id.webView)
    X5WebView webView;
    @BindView(R2.id.no_net_view)
    NoNetworkView noNetView;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy just before
     * super.onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Starts as the "url" extra and may be replaced by resolvePageUrl. It is the address loaded,
     * the download source, the file path key for IM forwarding and the address passed to the mail
     * request.
     */
    private String url;
    /**
     * Title from the intent. While it is empty, onReceivedTitle shows the page's own title
     * instead.
     */
    private String pageTitle;
    /**
     * Read only for pageType 2 in openOnlineService, where it is parsed twice: once for analytics
     * and once as the service attachment.
     */
    private String customerJson;
    /**
     * Selects the share title in getShareTitleName. The default of -1 matches no case and gives an
     * empty title.
     */
    private int titleKeyType;
    /**
     * Built on the first showShareMenu call and reused afterwards.
     */
    private BottomMenuPopup sharePopup;

    /**
     * One history stack, shared by QzdWebViewClient and goBackOrExit, so back navigation follows
     * the same record the client keeps.
     */
    private UrlHistoryStack webViewFunsHelper;
    /**
     * Set only by WebFileDownloadListener.onFinish. Until then, the forward and "open with" share
     * options do nothing.
     */
    private String downloadedFilePath;
    private int pageType;       // 页面Type
    /**
     * Must be set before resolvePageUrl runs, because every host-based case joins a path to it.
     */
    private String hostBaseUrl;
    /**
     * Set by the email dialog, reused by the retry button of the error dialog, and saved per user
     * only after a send succeeds.
     */
    private String emailSubjectTarget; // 发送邮箱地址
    private String orgFileName; // 发送原文件名标识
    /**
     * Read when the button is clicked, not when the listener is made, so the most recent
     * setTopRightBtnAction call decides which function runs.
     */
    private String moreTextMethodName;  // 右上角文本按钮对应的js方法名
    /**
     * Created on the first cart add with the shared disposable container. Its reference is cleared
     * in onDestroy.
     */
    private CartPresenter productDetailAdapter;
    /**
     * Built with this activity as its PageLoadListener, which routes page finish and error
     * callbacks to onPageFinished and onReceivedError.
     */
    private QzdWebViewClient webViewClientHelper;

    /**
     * Kept across results. If a later contact result arrives with an empty shared list, the
     * previous array is sent to the page again.
     */
    private OtherUserBean[] selectedUsers;
    /**
     * Name of the statistics page opened by trackPsDetailClick. An empty string means none is
     * open, and goBackOrExit ends and clears it.
     */
    String statPageName = "";
    /**
     * Last product the page asked to add. showCartResult re-adds it with shareCopy true when the
     * server answers with status 4.
     */
    private ProductDetailBean productDetail;
    /**
     * Login provider used for the share gate, the login prompts and the user id for saved email
     * accounts.
     */
    private IBaseHelperProvide loginHelper;

    // 定位结果回传给H5时使用的参数
    private static String pendingLocationCallback = "";
    // 标识是否因分享而跳转登录
    private boolean pendingShareOnLogin = false;
    /**
     * Set only by the "login_state" observer on LOGIN_IN. onResume clears it together with
     * pendingShareOnLogin.
     */
    private boolean loginSuccessFlag = false; // 登录成功标识

    /**
     * Created lazily by startLocation, stopped in onPause, and unregistered and nulled in
     * onDestroy.
     */
    private LocationHelper locationHelper;
    private BDLocation currentLocation;
    /**
     * Ignores null results and results whose type is 167. Each accepted result replaces
     * currentLocation and is sent at once to the page, using the callback JSON stored by the
     * latest getCurrentLocation call. Every later accepted update calls the page again while
     * location runs.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getLocType() != 167) {
                currentLocation = bdLocation;
                sendLocationToWeb(pendingLocationCallback);
            }
        }
    };

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_base_web_view;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * ARouter injects route fields into this instance before the view setup reads its state.
     */
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    /**
     * The observer is bound to this activity's lifecycle. States other than LOGIN_IN never reset
     * the flag; only onResume clears it.
     */
    @Override
    public void initListener() {
        super.initListener();
        // 登录事件
        LiveEventBus.get("login_state").observe(this, it -> {
            if (it instanceof LoginState) {
                if (LoginState.LOGIN_IN.equals(it)) {
                    loginSuccessFlag = true;
                }
            }
        });
    }

    /**
     * Order matters here. The history stack must exist before the client that receives it,
     * hostBaseUrl before resolvePageUrl, and resolvePageUrl before loadUrl, so a mapped pageType
     * loads its mapped address rather than the extra.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        loginHelper = IBaseHelperProvide.Companion.getInstance();
        unbinder = ButterKnife.bind(this);
        webViewFunsHelper = new UrlHistoryStack();
        webViewClientHelper = new QzdWebViewClient(this, webViewFunsHelper, true);
        // File downloads the page starts are not handled in the app. The link is handed to an
        // ACTION_VIEW intent, for the system to open with an external app.
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);//Action 打开
            intent.setData(Uri.parse(url1));
            startActivity(intent);    //启动浏览器
        });
        hostBaseUrl = HostUrls.getCrmHost("release");
        url = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        customerJson = getIntent().getStringExtra("customerJson");
        // A missing extra gives -1, so the share title is empty.
        titleKeyType = getIntent().getIntExtra("titleKeyType", -1);
        boolean needShare = getIntent().getBooleanExtra("needShare", false);
        pageType = getIntent().getIntExtra("type", 0);
        orgFileName = getIntent().getStringExtra("orgFileName");

        topTitle.setTitleText(pageTitle);
        topTitle.setBackListener(view -> goBackOrExit());
        // While still offline, tapping the no-network view only shows a toast. Otherwise the
        // WebView resumes and reloads, and onPageFinished then swaps the views back.
        noNetView.setOnClickListener(view -> {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.check_network));
                return;
            }
            webView.onResume();
            webView.reload();
        });
        resolvePageUrl();
        initWebView();
        webView.loadUrl(url);
        // With a valid URL, the file download starts at once and a share icon appears. A
        // logged-out tap starts login and sets pendingShareOnLogin, so onResume opens the menu
        // after a LOGIN_IN event.
        if (needShare) {
            if (UrlUtils.Companion.isValidUrl(url)) {
                downloadWebFile();
                topTitle.setMoreImg(R.mipmap.common_action_bar_share);
                topTitle.setMoreImgAction(view -> {
                    if (loginHelper.isLoggedIn()) {
                        showShareMenu();
                    } else {
                        pendingShareOnLogin = true;
                        loginHelper.startLogin(this, false, false);
                    }
                });
            } else {
                // An invalid URL gets a toast only: no download and no share icon.
                ToastUtils.showShortToastIfContextValid(this, "原文路径异常，无法预览");
            }
        }
    }

    @Override
    public void onLoginInvalid() {
        // Unlike the share gate, this passes true as the third login argument.
        loginHelper.startLogin(BaseWebViewActivity.this, false, true);
    }

    /**
     * 解析页面路由Type并转换对应h5地址
     */
    private void resolvePageUrl() {
        // Maps pageType to an H5 address. Unlisted types keep the "url" extra. Example: type 9 in
        // a merchant build gives hostBaseUrl + "intro/version/8", and "intro/version/2" otherwise.
        // Types 6 and 7 switch to the "-seller" agreement on merchant builds. Type 1000 uses a
        // fixed address that does not depend on the host.
        switch (pageType) {
            case 1000:// 测试页面
                url = "http://203.0.113.10:8081/test";
                break;
            case 19:
                url = hostBaseUrl + "service/hightechcert";
                break;
            case 20:
                url = hostBaseUrl + "service/ipstandard";
                break;
            case 21:// IMAP 简介
                url = hostBaseUrl + "help/imap";
                break;
            case 6:// 服务协议
                if (AppMetaData.isMerchantHost(LibraryApplication.app)) {
                    url = hostBaseUrl + "agreement/service-seller";
                } else {
                    url = hostBaseUrl + "agreement/service";
                }
                break;
            case 7:// 隐私政策
                if (AppMetaData.isMerchantHost(LibraryApplication.app)) {
                    url = hostBaseUrl + "agreement/privacy-seller";
                } else {
                    url = hostBaseUrl + "agreement/privacy";
                }
                break;
            case 8:// 实名认证协议
                url = hostBaseUrl + "agreement/authentication";
                break;
            case 9:// 版本介绍
                String clientType = AppMetaData.isMerchantHost(LibraryApplication.app) ?
                        "8" : "2";
                url = hostBaseUrl + "intro/version/" + clientType;
                break;

            case 32:// 购物协议
                url = hostBaseUrl + "agreement/shopping";
                break;
            case 11:// 在职证明
                url = hostBaseUrl + "qzd/image/incumbcertify.png";
                break;
            case 12:// 营业执照
                url = hostBaseUrl + "qzd/image/busilicence.png";
                break;
            case 13:// 营业执照
                url = hostBaseUrl + "qzd/image/busilicence2.png";
                break;
            case 14:// 信用证明
                url = hostBaseUrl + "qzd/image/creditcertify2.png";
                break;
            case 15:// 信用证明
                url = hostBaseUrl + "qzd/image/creditcertify4.png";
                break;
            case 16:// 信用证明
                url = hostBaseUrl + "qzd/image/creditcertify3.png";
                break;
            case 17:// 授权书
                url = hostBaseUrl + "qzd/image/authletter.png";
                break;
            default:
                break;
        }
    }

    /**
     * Called from the bridge, so the change is posted to the UI thread. The finishing check is
     * repeated inside the Runnable because the activity can finish between posting and running.
     */
    private void setTopRightBtnVisible(boolean show) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            topTitle.setMoreTextState(show, R.color.color_3E59CC);
        });
    }

    /**
     * 分享选项
     */
    private List<ActionItem> shareItems = new ArrayList<>();

    // 分享菜单
    private void showShareMenu() {
        // Items are added only when the popup is first built, so the list never holds duplicates.
        // The titles also serve as keys for onShareItemClicked's switch, so changing one means
        // changing both places.
        if (sharePopup == null) {
            ActionItem item1 = new ActionItem();
            item1.setmDrawable(getResources().getDrawable(R.mipmap.icon_share_qzd));
            item1.setmTitle("企知道");
            shareItems.add(item1);
            ActionItem item2 = new ActionItem();
            item2.setmDrawable(getResources().getDrawable(R.mipmap.qzd_icon_share_email));
            item2.setmTitle("邮箱");
            shareItems.add(item2);
            ActionItem item3 = new ActionItem();
            item3.setmDrawable(getResources().getDrawable(R.mipmap.qzd_org_share_other));
            item3.setmTitle("其他");
            shareItems.add(item3);
            sharePopup = new BottomMenuPopup<>(this, shareItems);
        }
        // The listener is set again on every show. It dismisses the popup after the chosen action
        // starts.
        sharePopup.setListener(item -> {
            onShareItemClicked((ActionItem) item);
            sharePopup.dismiss();
        });
        sharePopup.show(getWindow().getDecorView());
    }

    /**
     * 分享处理
     */
    private void onShareItemClicked(ActionItem item) {
        // Matches on the item title. The forward option needs the downloaded file: before the
        // download finishes it returns silently, and its save-and-forward subscription is disposed
        // with the activity's lifecycle.
        switch (item.getTitle()) {
            case "企知道":
                if (TextUtils.isEmpty(downloadedFilePath)) {
                    return;
                }
                // 分享给好友
                RxKt.disposableWithLifecycle(QzdRouterHelper.Companion.getImServiceProvider().saveFile(downloadedFilePath, StorageUtils.getFilePath(url, "")).subscribe(
                        attachment -> QzdRouterHelper.Companion.openForward(this, attachment, true),
                        throwable -> {
                            // Any failure while saving the attachment ends in this toast; nothing
                            // is retried.
                            ToastUtils.showShortToastIfContextValid(this, "分享失败");
                        }), getLifecycle()
                );
                break;
            case "邮箱":// 输入邮箱后发送
                // The dialog is prefilled with the last address saved for this user. On confirm,
                // the address is stored in emailSubjectTarget and the send starts.
                DialogUtils.showEmailDialog(this, SaveEmialAcountDaoCRUD.getInstance(this).getEemailAcount(loginHelper.getUserId()), (ok, emailUrl) -> {
                    emailSubjectTarget = emailUrl;
                    shareByEmail();
                });
                break;
            case "其他": // 用其他应用打开
                // Opens the downloaded file in another app. This does nothing until a download has
                // finished.
                openDownloadedFile();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils reports the outcome back through onPermissionGranted or
        // onPermissionDenied on this activity.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request code 100 is the location request from requestLocationPermission. If the system
        // location switch is off, a toast warns, but location is still started.
        if (requestCode == 100) {
            if (!PermissionUtils.isLocationEnabled(this)) {
                ToastUtils.showShortToastIfContextValid(this, getResources().getString(com.rallato.work.R.string.attendance_location_not_init));
            }
            startLocation();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String message) {
        // Only the location request code gives feedback. Other codes are ignored.
        if (requestCode == 100) {
            ToastUtils.showLongToast(this, getResources().getString(com.rallato.work.R.string.no_location_permission_tip_str));
        }
    }

    /**
     * 打开员工选择界面
     */
    private void openOrgStructure() {
        // Opens the org-structure picker for the current company with request code 1002. The
        // chosen user returns in onActivityResult's 1002 branch and is sent to RXD_approver.
        IBaseHelperProvide qzdLoginService = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        String companyName = qzdLoginService.getCompanyName();
        String companyId = qzdLoginService.getCompanyId();

        String url = QzdRouterHelper.Companion.buildDepartmentRoute("/org/OrgStructureResultFragment", companyId, null, null, null);
        QzdRouterHelper.Companion.openOrgStructureWithIdList(this, url, companyName, null, null, companyName, 1, 1002, null);
    }

    /**
     * 用其他应用打开已下载的文件
     */
    private void openDownloadedFile() {
        // A null or empty path does nothing.
        if (downloadedFilePath != null && downloadedFilePath.length() > 0) {
            SystemUtilsKt.shareFile(this, downloadedFilePath);
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Asks for three location permissions under request code 100, with this activity as the
        // callback.
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION},
                100, this);
    }

    /**
     * 初始化X5 webView配置
     */
    private void initWebView() {
        // The bridge is registered before the first load. onPageFinished registers a fresh
        // JsBridge under the same name again after each online page finish.
        webView.addJavascriptInterface(new JsBridge(this, webView), "qzdApp");
        webView.setWebViewClient(this.webViewClientHelper);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Only title updates are handled, and only when no title came from the intent.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webview, String title) {
                super.onReceivedTitle(webview, title);
                if (TextUtils.isEmpty(pageTitle)) {
                    topTitle.setTitleText(title);
                }
            }
        });
    }

    /**
     * Each branch needs resultCode 1001. For 1001, the shared selection list is copied, with
     * CommonSelectPersonBean entries converted to OtherUserBean, then cleared so the next pick
     * starts empty. Two selected people become an array of 2, sent as RXD_carbonCopyer('[...]').
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            if (ChatContact.mCommonPersonSelectedBean != null && ChatContact.mCommonPersonSelectedBean.size() > 0) {
                selectedUsers = new OtherUserBean[ChatContact.mCommonPersonSelectedBean.size()];
                for (int i = 0; i < ChatContact.mCommonPersonSelectedBean.size(); i++) {
                    if (ChatContact.mCommonPersonSelectedBean.get(i) instanceof OtherUserBean) {
                        selectedUsers[i] = (OtherUserBean) ChatContact.mCommonPersonSelectedBean.get(i);
                    } else {
                        selectedUsers[i] = ChatBeanConverter.toOtherUserFromSelectPerson((CommonSelectPersonBean) ChatContact.mCommonPersonSelectedBean.get(i));
                    }
                }
                ChatContact.mCommonPersonSelectedBean.clear();
            }
            if (selectedUsers != null && selectedUsers.length > 0) {
                List<OtherUserBean> cc = Arrays.asList(selectedUsers);
                webView.loadUrl("javascript:RXD_carbonCopyer('" + JsonUtils.JsonParser.toJson(cc) + "')");
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            // The single approver is wrapped in a one-element list, so RXD_approver always gets an
            // array.
            if (data != null) {
                UserInfoModel userInfo = (UserInfoModel) data.getSerializableExtra("bean");
                List<UserInfoModel> cc = new ArrayList<>();
                cc.add(userInfo);
                webView.loadUrl("javascript:RXD_approver('" + JsonUtils.JsonParser.toJson(cc) + "')");
            }
        } else if (requestCode == 1003 && resultCode == 1001) {
            // Sends the departments from "datas" to the function named by the last
            // openDepartmentSelect call. A blank name shows a toast instead of calling the page.
            List cc = new ArrayList<>();
            cc.addAll((List) data.getSerializableExtra("datas"));
            if (!StringUtils.isBlankOrNull(methodName)) {
                webView.loadUrl("javascript:" + methodName + "('" + JsonUtils.JsonParser.toJson(cc) + "')");
            } else {
                ToastUtils.showShortToastIfContextValid(this, "上传方法名为空");
            }
        }
    }


    /**
     * Stopping location here ends updates while the page is hidden. The pslibDetail end pairs with
     * the begin in onResume for pageType 2.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        if (pageType == 2) {
            StatService.trackEndPage(this, "pslibDetail");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageType == 2) {
            StatService.trackBeginPage(this, "pslibDetail");
        }

        // The share menu opens only when a share waited on login and a LOGIN_IN event has arrived.
        // Both flags are reset, so it opens once.
        if (pendingShareOnLogin && loginSuccessFlag) {
            pendingShareOnLogin = false;
            loginSuccessFlag = false;
            showShareMenu();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the WebView is destroyed, location is stopped and its listener removed,
        // the presenter reference is cleared, the inherited disposables are disposed, and views
        // are unbound before super.onDestroy.
        if (webView != null) {
            WebViewExtensionsKt.destroyDoAction(webView);
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.unregisterLocationListener(locationListener);
        }
        if (productDetailAdapter != null) {
            productDetailAdapter.clearReference();
        }
        disposables.dispose();
        locationHelper = null;
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onCompressed(File cameraFile) {
        // Hands the camera photo to the inherited upload. The success overrides below pass the
        // resulting addresses to the page function in methodName.
        uploadFile(cameraFile, null);
    }

    @Override
    protected void onPicturesSelected(List<File> mutablePhotos) {
        // Uploads every selected photo through the same inherited path as the camera photo.
        uploadFiles(mutablePhotos, null);
    }

    /**
     * js调用
     */
    static final class JsBridge extends BaseJsBridge<BaseWebViewActivity, X5WebView> {

        /**
         * As a static nested class, the bridge holds no implicit reference to the activity.
         * Methods reach it through getActivity() and skip the work when it returns null.
         */
        public JsBridge(BaseWebViewActivity baseActivity, X5WebView webView) {
            super(baseActivity, baseActivity, webView);
        }

        /**
         * 添加商品到购物车
         *
         * @param json h5传过来的参数
         */
        @JavascriptInterface
        public void QZDAPP_addProductToCart(String json) {
            // Rapid repeat calls are dropped by the shared click throttle. Only the commerce,
            // service and publish methods are throttled; the camera, album and contact methods are
            // not.
            if (ClickUtils.ClickThrottle.isFastClick()) {
                return;
            }
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.addProductToCart(json);
            }
        }

        /**
         * 下单确认页面-收集信息
         */
        @JavascriptInterface
        public void QZDAPP_orderConfirm(String json) {
            if (ClickUtils.ClickThrottle.isFastClick()) {
                return;
            }
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.orderConfirm(json);
            }
        }

        /**
         * 打开原生购物车
         */
        @JavascriptInterface
        public void QZDAPP_creatCart() {
            if (ClickUtils.ClickThrottle.isFastClick()) {
                return;
            }
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                QzdRouterHelper.Companion.openShopCart(activity);
            }
        }

        /**
         * H5打开在线客服
         */
        @JavascriptInterface
        public void QZDAPP_OnLineService(String json) {
            if (ClickUtils.ClickThrottle.isFastClick()) {
                return;
            }
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.openOnlineService(json);
            }
        }

        /**
         * 项目发布
         */
        @JavascriptInterface
        public void QZDAPP_publicityProject(String json) {
            if (ClickUtils.ClickThrottle.isFastClick()) {
                return;
            }
            // An empty payload is ignored after the throttle check.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                QzdRouterHelper.Companion.openProjectPublish(activity, 6, json, 2, null);
            }
        }

        /**
         * 打开照相机
         */
        @JavascriptInterface
        public void QZDAPP_openCamera(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.handleCameraRequest(json);
            }
        }

        /**
         * 打开相册
         */
        @JavascriptInterface
        public void QZDAPP_openAlbum(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.handleGalleryRequest(json);
            }
        }

        /**
         * 打开审批人部分通讯录
         */
        @JavascriptInterface
        public void QZDAPP_openApprolContact(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.openOrgStructure();
            }
        }

        /**
         * 打开抄送人通讯录
         */
        @JavascriptInterface
        public void QZDAPP_openCCContact(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                // The shared selection list is cleared before the picker opens, so
                // onActivityResult's 1001 branch sees only this pick.
                if (ChatContact.mCommonPersonSelectedBean != null) {
                    ChatContact.mCommonPersonSelectedBean.clear();
                }
                QzdRouterHelper.Companion.openGroupSelectMember(activity, 2, 0, 1001, null, false, -1);
            }
        }

        /**
         * 设置h5数据
         */
        @JavascriptInterface
        public void QZDAPP_setBaseData(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.setBaseData(json);
            }
        }

        /**
         * 政策详情点击统计
         */
        @JavascriptInterface
        public void QZDAPP_psDetailClick(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.trackPsDetailClick(json);
            }
        }

        /**
         * 设置顶部按钮需要执行的js方法
         */
        @JavascriptInterface
        public void QZDAPP_setTopRightBtnView(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.setTopRightBtnAction(json);
            }
        }

        // 是否展示h5右上角按钮
        @JavascriptInterface
        public void QZDAPP_getTopRightBtnView(boolean show) {
            // Takes a boolean straight from the page script and shows or hides the top-right text
            // button.
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.setTopRightBtnVisible(show);
            }
        }

        /**
         * H5选择部门或者人员
         */
        @JavascriptInterface
        public void QZDAPP_getDepartments(String json) {
            BaseWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.openDepartmentSelect(json);
            }
        }

        /**
         * 获取当前位置
         */
        @JavascriptInterface
        public void QZDAPP_getCurrentLocation(String callBack) {
            // The callback JSON is stored in a static field before the permission request. The
            // location listener reads it later, whenever a location arrives.
            pendingLocationCallback = callBack;
            BaseWebViewActivity activity = getActivity();
            runWhenActive(() -> {
                activity.requestLocationPermission();
                return null;
            });
        }
    }

    /**
     * 添加产品到购物车
     */
    private void addProductToCart(String json) {
        // The parsed product is kept in a field for the status-4 retry. A failed parse does
        // nothing.
        productDetail = JsonUtils.JsonParser.fromJson(json, ProductDetailBean.class);
        if (productDetail == null) {
            return;
        }
        addGoodsToCart(productDetail, false);
    }

    /**
     * 下单确认
     */
    private void orderConfirm(String json) {
        ProductDetailBean bean = JsonUtils.JsonParser.fromJson(json, ProductDetailBean.class);
        if (bean == null) {
            return;
        }
        // The single product is mapped to the goods list that the order-confirm screen takes.
        ArrayList goodsList = ConsultDetailMapper.productToConsultDetails(bean);
        QzdRouterHelper.Companion.openOrderConfirmWithBeans(this, goodsList, true);
    }

    /**
     * 发送位置信息给H5
     */
    private void sendLocationToWeb(String json) {
        // The argument is callback JSON holding the method name, not the name itself. The text
        // sent is the address followed by the location description, with null parts as "": address
        // "A" and a null description give "A". With no location yet, a toast is shown instead.
        if (currentLocation != null) {
            KeyMethodBean keyMethod = JsonUtils.JsonParser.fromJson(json, KeyMethodBean.class);
            if (!StringUtils.isNullObject(keyMethod)) {
                String information = StringUtils2.defaultIfNull(currentLocation.getAddrStr(), "") + StringUtils2.defaultIfNull(currentLocation.getLocationDescribe(), "");
                webView.loadUrl("javascript:" + StringUtils2.defaultIfNull(keyMethod.getMethodName(), "") + "('" + information + "')");
            }
        } else {
            showToast("位置信息为空，请检查是否开启定位权限");
        }
    }

    /**
     * H5原生选择人员或者部门
     */
    private void openDepartmentSelect(String json) {
        // Stores the page's callback name in the inherited methodName, which the 1003 result
        // branch reads. A failed parse opens nothing.
        H5SelectDepartmentVO vo = JsonUtils.JsonParser.fromJson(json, H5SelectDepartmentVO.class);
        if (vo != null) {
            methodName = vo.getMethodName();
            Intent intent = new Intent(this, DepartmentSelectActivity.class);
            intent.putExtra("datas", (Serializable) vo.getDatas());
            intent.putExtra("isSingle", vo.isSingleSelect());
            intent.putExtra("titleName", "选择部门");
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * 打开在线客服
     */
    private void openOnlineService(String json) {
        // Chosen by pageType. Types 19 and 20 finish this page after opening the service. Type 2
        // uses the intent's customerJson, not the bridge payload, and reports analytics first.
        // Type 34 parses the payload as the attachment. Any other type opens the service with no
        // attachment.
        switch (pageType) {
            case 19:
                QiyuHighRecAndKnowMsgAttendment attendment19 = new QiyuHighRecAndKnowMsgAttendment();
                attendment19.setCaseName(getString(R.string.new_high_recognition));
                attendment19.setCasePro(json);
                attendment19.setIconUrl("https://public-oss.cdn.example/APP/201911/3087ff6deeb14f11a63c4b16c83fdda4.png");
                QiyuKFProviderService.Companion.getInstance().openService(this, attendment19);
                finish();
                break;
            case 20:
                QiyuHighRecAndKnowMsgAttendment attendment20 = new QiyuHighRecAndKnowMsgAttendment();
                attendment20.setCaseName(getString(R.string.new_knowledge_production));
                attendment20.setCasePro("查看详情");
                attendment20.setIconUrl("https://public-oss.cdn.example/APP/201911/3087ff6deeb14f11a63c4b16c83fdda4.png");
                QiyuKFProviderService.Companion.getInstance().openService(this, attendment20);
                finish();
                break;
            case 2: // 项目库
                if (!StringUtils.isBlankOrNull(customerJson)) {
                    AnalyticsTracker.reportCustomerService(this, getResources().getString(R.string.policy_support), "项目库详情", JsonUtils.JsonParser.fromJsonByType(customerJson, new TypeToken<ProjectConsultationBean>() {
                    }.getType()));
                    QiyiPolicyProjectAttendMent attendment = JsonUtils.JsonParser.fromJson(customerJson, QiyiPolicyProjectAttendMent.class);
                    if (attendment != null) {
                        QiyuKFProviderService.Companion.getInstance().openService(this, attendment);
                    }
                }
                break;
            case 34: // 项目购买
                ProjectBuyQiyuAttandment attend = JsonUtils.JsonParser.fromJson(json, ProjectBuyQiyuAttandment.class);
                if (attend != null) {
                    QiyuKFProviderService.Companion.getInstance().openService(this, attend);
                }
                break;
            default:
                // 开始链接客服
                QiyuKFProviderService.Companion.getInstance().openService(this, null);
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setBaseData(String json) {
        // Only a non-blank title in the payload changes anything. The change is posted to the UI
        // thread with the same finishing guard as the other bridge handlers.
        if (!StringUtils.isBlankOrNull(json)) {
            H5BaseData baseData = JsonUtils.JsonParser.fromJson(json, H5BaseData.class);
            if (!StringUtils.isNullObject(baseData)) {
                if (!StringUtils.isBlankOrNull(baseData.getTitle())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            topTitle.setTitleText(baseData.getTitle());
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置h5顶部按钮样式和js方法
     */
    private void setTopRightBtnAction(String json) {
        // Sets the button text, colour and callback on the UI thread. The click calls the named
        // page function with no arguments.
        KeyMethodBean keyMethod = JsonUtils.JsonParser.fromJson(json, KeyMethodBean.class);
        if (!StringUtils.isNullObject(keyMethod)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    topTitle.setMoreTextContext(keyMethod.getKeyStr());
                    topTitle.setMoreTextColor(getResources().getColor(R.color.color_999999));
                    moreTextMethodName = keyMethod.getMethodName();
                    topTitle.setMoreTextAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.loadUrl("javascript:" + moreTextMethodName + "()");
                        }
                    });
                }
            });
        }
    }

    // 跟踪H5事件
    private void trackPsDetailClick(String json) {
        // pslibDetail ends on every call, even when parsing fails. Types "zc", "tz" and "gc"
        // choose a sub-page: "tz" begins psNotificationDetail. An unknown type keeps the previous
        // name and begins it again if it is not empty.
        H5DetailClickBean bean = JsonUtils.JsonParser.fromJson(json, H5DetailClickBean.class);
        StatService.trackEndPage(this, "pslibDetail");
        if (bean != null && bean.getType() != null && bean.getType().length() > 0) {
            switch (bean.getType()) {
                case "zc":
                    statPageName = "psPolicyInterpretation";
                    break;
                case "tz":
                    statPageName = "psNotificationDetail";
                    break;
                case "gc":
                    statPageName = "psPublicityDetail";
                    break;
            }
            if (statPageName.length() > 0) {
                StatService.trackBeginPage(this, statPageName);
            }
        }
    }

    // 展示邮件发送失败提示框
    private void showEmailErrorDialog(int resId) {
        // The body names the target address. The right-hand button retries shareByEmail with that
        // same address.
        TipDialogs.showCommonTipV1(this,
                getResources().getString(resId),
                getResources().getString(R.string.email_error_dialog_content_str, emailSubjectTarget) + "\n\n" + getResources().getString(R.string.email_error_content_tip_str),
                getResources().getColor(R.color.color_222222),
                getResources().getString(R.string.cancel),
                getResources().getColor(R.color.color_3E59CC),
                getResources().getString(R.string.email_error_dialog_btn_right_str), ok -> {
                    if (ok) {
                        shareByEmail();
                    }
                });
    }

    /**
     * 发送邮箱
     */
    private void shareByEmail() {
        // Body: share title, a space, then "[orgFileName] " when set, the tip text, two HTML line
        // breaks, and the vision text joined to the app name by "--". The subject is formatted
        // from the share title and orgFileName, which may be null, and the page URL goes with the
        // request.
        StringBuilder sb = new StringBuilder();
        sb.append(getShareTitleName());
        sb.append(" ");
        if (orgFileName != null && orgFileName.length() > 0) {
            sb.append("[").append(orgFileName).append("] ");
        }
        sb.append(getResources().getString(R.string.qzd_org_share_tip_str)).append("<br/><br/>")
                .append(getResources().getString(R.string.common_company_vision)).append("--")
                .append(getResources().getString(R.string.common_app_name));
        // 发邮件
        sendEmail(getResources().getString(R.string.qzd_org_email_subject_str, getShareTitleName(), orgFileName),
                sb.toString(), emailSubjectTarget, url);
    }

    /**
     * 添加商品到购物车
     */
    private void addGoodsToCart(ProductDetailBean bean, boolean shareCopy) {
        // The presenter is built on the first add. The mapper turns the product into goods, with
        // shareCopy controlling the confirmed re-add case.
        if (productDetailAdapter == null) {
            productDetailAdapter = new CartPresenter(this, this, getCompositeDisposable());
        }
        List<NewGoodsDetailBean> goodsList = GoodsDetailMapper.productToGoods(bean, shareCopy);
        // 添加购物车
        productDetailAdapter.addToCart(goodsList);
    }

    /**
     * 添加到购物车回调
     */
    @Override
    public void showCartResult(CartInsertResult cartResult) {
        // A null result is ignored. Status 4 asks for confirmation and, if accepted, re-adds the
        // saved productDetail with shareCopy true. Any other status only shows the server message.
        if (cartResult != null) {
            if (cartResult.getStatus() == 4) { // 状态为4时弹窗确认
                TipDialogs.showConfirmDialog(this, cartResult.getMessage(), ok -> {
                    if (ok) {
                        addGoodsToCart(productDetail, true);
                    }
                });
            } else {
                ToastUtils.showShortToast(this, cartResult.getMessage());
            }
        }
    }

    /**
     * 将结果回传给H5
     */
    @Override
    protected void onUploadMapSuccess(Collection<String> result) {
        // Calls the page function in the inherited methodName with the uploaded results as a JSON
        // array.
        webView.loadUrl("javascript:" + methodName + "('" + JsonUtils.JsonParser.toJson(result) + "')");
    }

    /**
     * 将上传文件的地址回传给H5
     */
    @Override
    protected void onUploadSuccess(CommonFileUploadModel key) {
        // The single address is wrapped in a list, so the page gets the same array shape as for
        // multiple uploads.
        List<String> keys = new ArrayList<>();
        keys.add(key.getDownloadLocation());
        webView.loadUrl("javascript:" + methodName + "('" + JsonUtils.JsonParser.toJson(keys) + "')");
    }

    /**
     * 获取分享标题
     */
    private String getShareTitleName() {
        // Maps 8110 to 8115 to their share title strings; any other value gives "". With the
        // default of -1, the email body then starts with a space.
        switch (titleKeyType) {
            case 8110:// 商标
                return getResources().getString(R.string.qzd_share_trademark);
            case 8111:// 版权
                return getResources().getString(R.string.qzd_share_copyright);
            case 8112:// 专利
                return getResources().getString(R.string.qzd_share_patent);
            case 8113:
                return getResources().getString(R.string.qzd_share_jedument);
            case 8114:
                return getResources().getString(R.string.qzd_share_jenual);
            case 8115:// 标准库
                return getResources().getString(R.string.qzd_share_standard);
            default:
                return "";
        }
    }

    /**
     * Holds the activity weakly, so a download that outlives the page does not keep it alive. Only
     * error and finish do anything, and both skip work once the activity is gone.
     */
    public static class WebFileDownloadListener extends DownloadListener {
        private WeakReference<BaseWebViewActivity> activityRef;

        public WebFileDownloadListener(Object tag, BaseWebViewActivity activity) {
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
        public void onError(Progress progress) {
            BaseWebViewActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.closeProgressDialog();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // A file stores its absolute path for the share options. A null file closes the
            // progress dialog instead.
            BaseWebViewActivity activity = this.activityRef.get();
            if (activity != null) {
                if (file != null) {
                    activity.downloadedFilePath = file.getAbsolutePath();
                } else {
                    activity.closeProgressDialog();
                }
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so leaving the page goes through goBackOrExit and its
        // history stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the WebView can go back and a statistics sub-page is open, that page is ended and
     * cleared and pslibDetail begins again. UrlHistoryStack then decides whether to go back or
     * finish.
     */
    private void goBackOrExit() {
        if (webView.canGoBack()) {
            if (statPageName.length() > 0) {
                StatService.trackEndPage(this, statPageName);
                statPageName = "";
                StatService.trackBeginPage(this, "pslibDetail");
            }
        }

        if (webViewFunsHelper != null) {
            webViewFunsHelper.goBackOrFinish(webView, this);
        }
    }

    /**
     * Sets only url, title and type, so titleKeyType is -1 and needShare is false on the new page.
     */
    public static void open(Context context, String url, String title, int type) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 下载网络文件, 用于其他应用打开
     */
    private void downloadWebFile() {
        // The file name is the text after the last "/": ".../docs/report.pdf" gives "report.pdf",
        // and a trailing slash gives "".
        UtilFileDownLoad.Companion.download(url, url.substring(url.lastIndexOf("/") + 1), "other", "app", new WebFileDownloadListener("WebLoadFile", this), true);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The helper is created and the listener registered only once. Later calls just restart
        // location.
        if (locationHelper == null) {
            locationHelper = LocationHelper.create(LibraryApplication.app);
            locationHelper.registerLocationListener(locationListener);
        }
        locationHelper.startLocation();
    }

    /**
     * 发送邮件
     */
    private void sendEmail(String title, String content, String receiver, String iconUrl) {
        // The progress dialog shown here is closed by both the success and the failure callback.
        showProgressDialog();
        CommonNetData.Companion.systemSendMailEnclosure(getCompositeDisposable(), title, content, receiver, iconUrl, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String result) {
                BaseWebViewActivity.this.onEmailSent(result);
                return null;
            }
        }, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer code, String message) {
                BaseWebViewActivity.this.onEmailSendFailed(code.intValue(), message);
                return null;
            }
        });
    }

    /**
     * 邮件发送成功回调
     */
    private void onEmailSent(Object result) {
        closeProgressDialog();
        // Saving the address only after success means the next email dialog is prefilled with an
        // address that worked.
        SaveEmialAcountDaoCRUD.getInstance(this).saveEmailAcount(loginHelper.getUserId(), emailSubjectTarget);
        ToastUtils.showShortToastIfContextValid(this, "发送成功");
    }

    /**
     * 邮件发送失败回调
     */
    private void onEmailSendFailed(int code, String message) {
        closeProgressDialog();
        // Code 1006 gets the timeout-titled dialog; every other code gets the generic failure
        // title.
        if (code == 1006) {
            showEmailErrorDialog(R.string.email_error_dialog_timeout_title);
        } else {
            showEmailErrorDialog(R.string.email_error_dialog_send_fial_title);
        }
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onProgressChanged(int progress, String title) {

    }

    @Override
    public <T> void onSuccess(T data, int requestType) {
        // Only an OtherUserBean array is handled; it is sent to RXD_carbonCopyer like the 1001
        // picker result.
        if (data instanceof OtherUserBean[]) {
            List<OtherUserBean> cc = Arrays.asList((OtherUserBean[]) data);
            webView.loadUrl("javascript:RXD_carbonCopyer('" + JsonUtils.JsonParser.toJson(cc) + "')");
        }
    }

    @Override
    public void onError(int i, String message) {
        closeProgressDialog();
    }

    @Override
    public void showError(int code, String msg) {
        // Delegates to ErrorView's default implementation.
        ErrorView.super.showError(code, msg);
    }

    // The web container's part the page's bridge uses (WebViewContainerOp): the wait of a request the page
    // started (onRequestStarted .. onRequestFinished / close), the page's title and a page to load.
    @Override
    public void onRequestStarted() {
        showProgressDialog();
    }

    @Override
    public void onRequestFinished() {
        closeProgressDialog();
    }

    @Override
    public void close() {
        // Ending the page's request here only closes the progress dialog.
        closeProgressDialog();
    }

    @Override
    public void updateTitle(@NonNull String title) {
        topTitle.setTitleText(title);
    }

    @Override
    public void loadUrl2(@NonNull String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Connectivity is checked when loading ends. Offline, the WebView is hidden behind the
        // retry view. Online, the bridge is registered again and the WebView shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            view.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        } else {
            view.addJavascriptInterface(new JsBridge(this, webView), "qzdApp");
            view.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载出错：无网络时显示无网络页面
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String errorString, String failingUrl) {
        // Every error is logged, but only an offline device switches to the no-network view. Other
        // errors leave the page as it is.
        LoggerUtil.Companion.log("onReceivedError", errorCode + " === " + errorString + " === " + failingUrl);
        if (!NetworkUtils.isNetworkConnected(this)) {
            this.webView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }
}
