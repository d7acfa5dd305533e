/*
 * Shows a web page in a WebView that is linked to native screens. Launch extras, injected by
 * ARouter in onBeforeCreate, set the URL, the title and the top-right buttons. initView then finds
 * the views and calls initWebView, which builds the URL from url, params or completeUrl and loads
 * it. The page calls back through the QzdNkBJsBridge registered as "qzdApp" to open native
 * searches, image preview or online service, to remove a company from the compare pool, or to
 * report a detail whose original URL turns the right buttons on. Those buttons hand that URL to
 * the launch listener, or else share or open it.
 */
package com.rallato.clientapp.rallato.nationalKledgeBureau;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.IPondProvider;
import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean;
import com.rallato.clientapp.common.rallato.detail.RightButtonListener;
import com.rallato.clientapp.qiyukf.QiyuKFProviderService;
import com.rallato.clientapp.rallato.R;
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean;
import com.rallato.clientapp.rallato.common.utils.QzdCommonGetNetData;
import com.rallato.clientapp.rallato.nationalKledgeBureau.qiyu.QiyuQzdSearchH5DetailMsgAttachment;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.imagepreview.ImageBean2;
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener;
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder;
import com.rallato.clientapp.widget.menu.PreviewMenuHelper;
import com.rallato.clientapp.widget.webview.BaseJsInterface;
import com.rallato.clientapp.widget.webview.WebViewContainerOp;
import com.rallato.clientapp.widget.webview.WebViewExtensionsKt;
import com.rallato.clientapp.widget.webview.UrlHistoryStack;
import com.rallato.clientapp.widget.webview.WebViewFunsActivity;
import com.rallato.clientapp.widget.webview.bean.H5ImageBean;
import com.rallato.clientapp.widget.webview.QzdWebViewClient;
import com.rallato.library.views.NoNetworkView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/rallato/QzdNkBDetailWebActivity")
public class QzdNkBDetailWebActivity
        extends WebViewFunsActivity
        implements QzdWebViewClient.PageStateListener, WebViewContainerOp {

    // ARouter: 完整URL
    @Autowired
    String completeUrl = null;
    // ARouter: 页面路由相对地址
    @Autowired
    String url = null;
    // ARouter: 标题资源ID
    @Autowired
    int titleRes = 0;
    // ARouter: 自定义数据json参数
    @Autowired
    String params = null;
    // ARouter: 顶部右侧图片在资源ID
    @Autowired
    int rightImageRes = 0;
    // ARouter: 是否显示右侧按钮Or分享
    @Autowired
    boolean isNeedToShowRight;

    // ARouter: 右侧文本
    @Autowired
    int rightRes = 0;
    // ARouter: 右侧文本的点击回调
    @Autowired
    RightButtonListener onRightBtnClick;
    /**
     * Chooses the title for opened files through getTitleByKeyType. When it is non-zero, it also
     * allows the page to open the online service.
     */
    @Autowired
    int titleKeyType = 0;

    /**
     * Set only by QZDAPP_showDetailWithUrlString. Until the page reports a detail, a right-button
     * click passes "" to the listener or does nothing, and the online-service call is skipped.
     */
    private QiyuQzdSearchH5DetailMsgAttachment attachment;

    private TextView titleTextView;
    private WebView webView;
    private NoNetworkView noNetView;
    private ImageView rightImageView;
    private TextView rightTextView;

    /**
     * Handed to QzdWebViewClient and used by onBackClick to go back in the WebView or finish the
     * activity. It is null until initWebView runs, so an earlier back click does nothing.
     */
    private UrlHistoryStack jsHelper;

    private QzdWebViewClient webViewClient;

    private String logTag = "QzdDetailWebActivity";

    private HttpSubdivideToQzd subdivideInfo;

    /**
     * Starts as the host returned by HostUrls.getCrmHost, which buildLoadUrl prefixes to a
     * relative url. initWebView then replaces it with the URL actually loaded, and
     * QZDAPP_companyIPSInfo checks that value for the sipo query paths.
     */
    private String baseUrl = "";

    /**
     * Fetched on the first QZDAPP_deleteCompany call and reused after that.
     */
    private IPondProvider<CompareTargetBean> pondProvider;

    /**
     * Built once by initImageMenu and shared by every image preview this activity opens.
     */
    private List<MenuItemBase<ImageBean2, ImageMenuListener>> imageMenuItems;


    // 判断是否是网址
    private boolean isHttpUrl(String url) {
        return !StringUtils.isBlankOrNull(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Any text containing "{" counts as JSON. buildLoadUrl then sends params like {"id":1} as
     * ?json=, while a plain "123" becomes a path segment.
     */
    private boolean containsJsonPlaceholder(String str) {
        if (!StringUtils.isBlankOrNull(str)) {
            return str.contains("{");
        }

        return false;
    }

    // 处理打开或分享
    private void shareOrOpenUrl(String urlString) {
        // The extension decides the branch. A URL ending in "html" or "shtml" opens in a web view
        // by file name, while one ending in "pdf" goes to the file viewer with a share image on
        // the right.
        String fileExtension = StorageUtils.getFileExtension(urlString, "");
        if (fileExtension.toLowerCase().contains("html")) {
            String fileName = StorageUtils.getFileName(urlString, "");
            // This branch reads attachment.title without a null check, so callers must make sure
            // attachment is set. handleRightBtnClick only calls this when it is.
            QzdRouterHelper.Companion.openWebViewWithFile(
                    this,
                    urlString,
                    fileName,
                    titleKeyType,
                    attachment.title,
                    true);

        } else { // 打开文件
            String fileName = StorageUtils.getDownloadFileName(urlString, "");

            QzdRouterHelper.Companion.openFileWithRightButton(
                    this,
                    urlString,
                    getTitleByKeyType(),
                    fileName,
                    (attachment != null ? attachment.title : null),
                    null,
                    true,
                    0,
                    R.mipmap.common_action_bar_share,
                    true,
                    null
                    );
        }
    }

    /**
     * A listener given at launch takes precedence and always receives the click, with the
     * attachment's oriUrl, or "" if no detail has been reported. Without a listener, the URL is
     * shared or opened only when it is non-blank.
     */
    private void handleRightBtnClick() {
        if (onRightBtnClick != null) {
            if (attachment != null) {
                onRightBtnClick.rightBtnClick(this, attachment.oriUrl);
            } else {
                onRightBtnClick.rightBtnClick(this, "");
            }
        } else {
            if (attachment != null) {
                String urlString = attachment.oriUrl;
                if (!StringUtils.isBlankOrNull(urlString)) {
                    shareOrOpenUrl(urlString);
                }
            }
        }
    }

    private void onBackClick() {
        if (jsHelper != null) {
            jsHelper.goBackOrFinish(webView, this);
        }
    }

    /**
     * Maps titleKeyType 8110 to 8115 to a category string. Any other value, including the default
     * 0, yields "", which the file viewer then receives as its title.
     */
    private String getTitleByKeyType() {
        switch (titleKeyType) {
            case 8110:
                return getResources().getString(R.string.company_trademark);
            case 8111:
                return getResources().getString(R.string.company_copyright);
            case 8112:
                return getResources().getString(R.string.company_patent);
            case 8113:
                return getResources().getString(R.string.company_jedument);
            case 8114:
                return getResources().getString(R.string.company_jenual);
            case 8115:
                return getResources().getString(R.string.company_standard);
        }
        return "";
    }

    /**
     * Builds the two preview menu entries once, forward first and then save. Later calls keep the
     * existing list unchanged.
     */
    private void initImageMenu() {
        if (imageMenuItems == null) {
            imageMenuItems = new ArrayList<>();

            // 转到齐智到
            PreviewMenuHelper.INSTANCE.addForwardItem(getResources().getString(R.string.transition_to_qzd_btn), imageMenuItems);

            // 保存图片
            PreviewMenuHelper.INSTANCE.addSaveImageItem(getResources().getString(R.string.btn_save_image_str), imageMenuItems);
        }
    }

    /**
     * These upload hooks send the chosen or compressed files. On success, the download locations
     * go back to the page by calling the script function named in methodName. For example, one
     * upload of ".../a.png" runs methodName('[".../a.png"]').
     */
    @Override
    protected void onPicturesSelected(List<File> list) {
        uploadFiles(list, null);
    }

    @Override
    protected void onCompressed(File uploadFile) {
        uploadFile(uploadFile, null);
    }

    @Override
    protected void onUploadMapSuccess(Collection<String> downloadLocation) {
        // The JSON array is wrapped in single quotes, so the page receives it as a string and has
        // to parse it itself.
        webView.loadUrl("javascript:" + methodName + "('" + JsonUtils.parser.toJson(downloadLocation) + "')");
    }

    @Override
    protected void onUploadSuccess(CommonFileUploadModel resp) {
        // A single upload is wrapped in a one-element list so the page always gets the same array
        // shape.
        Collection<String> downloadLocation = new ArrayList<>();
        downloadLocation.add(resp.getDownloadLocation());
        webView.loadUrl("javascript:" + methodName + "('" + JsonUtils.parser.toJson(downloadLocation) + "')");
    }

    @Override
    public void onBeforeCreate(Bundle bundle) {
        super.onBeforeCreate(bundle);
        // initView, initData and buildLoadUrl all read the injected fields, so injection must
        // happen before them.
        ARouter.getInstance().inject(this);

        baseUrl = HostUrls.getCrmHost("release");
    }

    @Override
    public void initData() {
        super.initData();

        //初始化title
        if (titleRes != 0) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(titleRes);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Both right views call the same handler, so whichever one updateRightButtons leaves
        // visible behaves the same way.
        super.initListener();

        findViewById(R.id.tv_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleRightBtnClick();
            }
        });
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleRightBtnClick();
            }
        });
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        // The views must be found first, because updateRightButtons and initWebView both use these
        // fields.
        webView = (WebView) findViewById(R.id.web_view);
        noNetView = (NoNetworkView) findViewById(R.id.noNetView);
        rightTextView = (TextView) findViewById(R.id.tv_actionbar_right);
        titleTextView = (TextView) findViewById(R.id.tv_actionbar_title);

        rightImageView = (ImageView) findViewById(R.id.iv_actionbar_right);

        // The launch flag sets the first button state, and the page can change it later through
        // QZDAPP_showDetailWithUrlString.
        updateRightButtons(isNeedToShowRight);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // webView is still null if initView never ran, hence the check.
        if (webView != null) {
            WebViewExtensionsKt.destroyDoAction(webView);
        }

        // 清空临时图片文件
        StorageUtils.deleteFile(StorageUtils.getDirectory(this, "/message/trasition/"));

        super.onDestroy();
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_qzd_detail_web_view;
    }

    private void initWebView() {
        // The history stack and client must exist before the first load. The "qzdApp" bridge is
        // added before loadUrl so that the first page can already call it.
        jsHelper = new UrlHistoryStack();

        webViewClient = new QzdWebViewClient(this,jsHelper);

        webView.addJavascriptInterface(new QzdNkBJsBridge(this, this, webView, true), "qzdApp");

        webView.setWebViewClient(webViewClient);

        applyWebSettings();

        // Overwriting baseUrl with the resolved URL is what lets QZDAPP_companyIPSInfo tell which
        // sipo query page is open.
        baseUrl = buildLoadUrl();
        webView.loadUrl(baseUrl);
    }

    private void applyWebSettings() {
        WebSettings settings = webView.getSettings();

        // JavaScript must be on for the qzdApp bridge and for the javascript: callbacks used by
        // uploads and QZDAPP_setContent.
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && settings != null) {
            settings.setMixedContentMode(2);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(true);

        // 可以缩放
        settings.setBuiltInZoomControls(true);

        // 但是不显示缩放 以下几个方法是用来设置 WebView 加载页面是否以指定的方式显示的。
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);

        // 支持通过JS打开新窗口
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);

        // 支持DOM
        settings.setDomStorageEnabled(true);

        // 支持定位
        settings.setGeolocationEnabled(true);

        //设置数据缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);

        settings.setCacheMode(-1);//设置缓存模式
        // Keeps the web cache inside the app's private files directory.
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + "/rallato/webView/");
    }

    /**
     * A non-blank url wins over completeUrl. An absolute http(s) url is returned as is; otherwise
     * it is appended to baseUrl, followed by params. For example, url "detail" with params "42"
     * gives baseUrl + "detail/42". If both url and completeUrl are blank, the bare baseUrl is
     * returned.
     */
    private String buildLoadUrl() {
        StringBuilder loadUrlBuilder = new StringBuilder(baseUrl);

        if (!StringUtils.isBlankOrNull(url)) { // 优先通过url加params构建url
            if (isHttpUrl(url)) {
                return url;
            } else {
                loadUrlBuilder.append(url);

                if (!StringUtils.isBlankOrNull(params)) {
                    if (containsJsonPlaceholder(params)) {
                        try {
                            loadUrlBuilder.append("?json=");
                            // URL-encoding stops the braces and quotes from breaking the query
                            // string; for example, {"a":1} becomes %7B%22a%22%3A1%7D.
                            loadUrlBuilder.append(URLEncoder.encode(params, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {}
                    } else {
                        loadUrlBuilder.append("/");
                        loadUrlBuilder.append(params);
                    }
                }
            }
        } else if (!StringUtils.isBlankOrNull(completeUrl)) {
            return completeUrl;
        }

        return loadUrlBuilder.toString();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Connectivity is checked after every finished page. When offline, the WebView is hidden
        // behind the no-network view. When online, the WebView is shown and a fresh "qzdApp"
        // bridge is registered on it.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (view != null)
                view.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        } else {
            if (view != null) {
                view.addJavascriptInterface(new QzdNkBJsBridge(this, this, webView, true), "qzdApp");
                view.setVisibility(View.VISIBLE);
            }
            noNetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
        // Only an offline device switches to the no-network view; other load errors leave the
        // WebView as it is.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (view != null)
                view.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each right view appears only when its resource id is non-zero and isShowRight is true. A
     * launch without rightImageRes, for example, keeps the image hidden even after the page
     * enables the buttons. The update is posted to the UI thread because bridge methods call this
     * from the script thread.
     */
    private void updateRightButtons(boolean isShowRight) {
        runOnUiThread(() -> {
            if (rightImageRes != 0 && isShowRight) {
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageResource(rightImageRes);
            } else {
                rightImageView.setVisibility(View.GONE);
            }

            if (rightRes != 0 && isShowRight) {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(rightRes);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        });
    }

    // 通过关键字以商标、专利、版权三种类型搜索查询子项详情
    private void searchCompanyByType(int type, String comPanyName) {
        // 0-专利 1-商标 2-版权
        QzdCommonGetNetData.Companion.getCompanyList(
                disposables,
                type,
                comPanyName,
                new Function2<Integer, List<BIListItemBean>, Unit>() {
                    @Override
                    public Unit invoke(Integer total, List<BIListItemBean> lists) {
                        // isFound is true only for exactly one result. With two results, keyNo and
                        // companyName are still taken from the first item but isFound is false;
                        // with none, both stay null.
                        boolean isFound = lists != null && lists.size() == 1;
                        String keyNo = null;
                        String companyName = null;
                        String jsonStr = null;

                        Map<String, Object> jsonMap = new HashMap<>();
                        if (!StringUtils.isEmptyList(lists)) {
                            keyNo = lists.get(0).getKeyNo();
                            companyName = comPanyName;
                        }

                        switch (type) {
                            case 0:
                                jsonStr = QzdRouterHelper.Companion.buildSearchRoute(
                                        2,
                                        comPanyName,
                                        "",
                                        "search_detail_by_applicant",
                                        null,
                                        companyName,
                                        keyNo,
                                        isFound,
                                        false
                                );
                                break;
                            case 1:
                                jsonStr = QzdRouterHelper.Companion.buildSearchRoute(
                                        3,
                                        comPanyName,
                                        null,
                                        "3",
                                        null,
                                        companyName,
                                        keyNo,
                                        isFound,
                                        false
                                );
                                break;
                            case 2:
                                jsonStr = QzdRouterHelper.Companion.buildSearchRoute(
                                        15,
                                        comPanyName,
                                        null,
                                        "search_detail_by_applicant",
                                        null,
                                        companyName,
                                        keyNo,
                                        isFound,
                                        false
                                );
                                break;
                        }

                        if (jsonStr != null) {
                            QzdRouterHelper.Companion.openCommonSearch(
                                    QzdNkBDetailWebActivity.this,
                                    jsonStr,
                                    comPanyName,
                                    false,
                                    false);
                        }
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable e) {
                        // A failed lookup opens no screen.
                        return null;
                    }
                }, 1, Integer.MAX_VALUE);
    }

    private void openSearchByTitle(int searchType, String companyName, String intellectualPropertyType, String applicantAddress, boolean isOpenCompany) {
        // companyName fills three route slots. applicantAddress takes the slot that
        // searchCompanyByType fills with keyNo, and every caller in this class passes null for it
        // and for the property type.
        String jsonStr = QzdRouterHelper.Companion.buildSearchRoute(
                        searchType,
                        companyName,
                        companyName,
                        "search_in_company_by_title",
                        intellectualPropertyType,
                        companyName,
                        applicantAddress,
                        isOpenCompany,
                        false
                );

        // Opens with an empty title, whereas searchCompanyByType passes the company name.
        QzdRouterHelper.Companion.openCommonSearch(this, jsonStr, "", false, false);
    }

    public void loadUrl2(String url) {
    }

    // The rest of the container's part the page's bridge uses (WebViewContainerOp), as the other web
    // screens: the wait of a request the page started (onRequestStarted .. onRequestFinished / close) and the page's title.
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
        closeProgressDialog();
    }

    @Override
    public void updateTitle(String title) {
        // Only sets the text. If titleRes was 0, the view stays hidden and a title sent by the
        // page is not seen.
        titleTextView.setText(title);
    }

    class QzdNkBJsBridge extends BaseJsInterface {
        public QzdNkBJsBridge(FragmentActivity activity, WebViewContainerOp container, WebView webView, boolean titleBarVisibility) {
            super(activity, container, webView, titleBarVisibility);
        }

        // 将params回传给H5
        @JavascriptInterface
        public void QZDAPP_setContent(String testjsJson) {
            // Ignores its argument and sends the launch params back through RXD_copyrightDetail as
            // a JSON string literal. Gson escaping stops quotes in params from breaking the
            // script, and a null params arrives as the text "null".
            runOnUiThread(() -> QzdNkBDetailWebActivity.this.webView.loadUrl("javascript:RXD_copyrightDetail(" + new Gson().toJson(String.valueOf(params)) + ")"));
        }

        // 按商标名称搜索
        @JavascriptInterface
        public void QZDAPP_BrandDetailsClassly(String json) {
            // The argument is a plain name, not JSON, and is used both in the route and as the
            // search title. A null or empty string opens nothing.
            if (json != null && json.length() > 0) {
                String jsonStr = QzdRouterHelper.Companion.buildSearchRouteSimple(
                        3,
                        json,
                        null,
                        "2",
                        null
                );

                QzdRouterHelper.Companion.openCommonSearch(
                        QzdNkBDetailWebActivity.this,
                        jsonStr,
                        json,
                        false,
                        false);
            }
        }

        // 按申请人搜索商标
        @JavascriptInterface
        public void QZDAPP_BrandDetailsCompany(String json) {
            if (json != null && json.length() > 0) {
                // Treats the argument as the applicant name and runs the trademark lookup, type 1.
                searchCompanyByType(1, json);
            }
        }

        // 打开在线客服
        @JavascriptInterface
        public void QZDAPP_OnLineService(String json) {
            // Needs both a reported detail and a non-zero titleKeyType. The key type is copied
            // onto the attachment before it goes to the service, and the argument itself is
            // unused.
            if (attachment != null && titleKeyType != 0) {
                attachment.setTitleKey(titleKeyType);
                QiyuKFProviderService.Companion.getInstance().openService(
                        QzdNkBDetailWebActivity.this,
                        attachment
                        );
            }
        }

        // 按类型跳转企业相关搜索
        @JavascriptInterface
        public void QZDAPP_companyIPSInfo(String json) {
            LoggerUtil.logger.write("weblog", "jsonStr:" + json + " titleKeyType->>" + titleKeyType);

            // For indexes 0 to 2, the company lookup runs only when the loaded URL is the matching
            // sipo query page; otherwise a title search opens. For example,
            // {"index":1,"companyName":"X"} on a sipo/trademark-query page runs
            // searchCompanyByType(1, "X"). Indexes 3 to 6 open fixed search types, and a null
            // parse or any other index opens nothing.
            subdivideInfo = JsonUtils.parser.fromJson(json, HttpSubdivideToQzd.class);

            if (subdivideInfo != null) {
                switch (subdivideInfo.index) {
                    case 0: { // 专利
                        if (baseUrl.contains("sipo/patent-query")) { // 国家知识产权详情页
                            searchCompanyByType(subdivideInfo.index, subdivideInfo.companyName);
                        } else {
                            openSearchByTitle(2, subdivideInfo.companyName, null, null, true);
                        }

                        break; }
                    case 1: { // 商标
                        if (baseUrl.contains("sipo/trademark-query")) { // 国家知识产权详情页
                            searchCompanyByType(subdivideInfo.index, subdivideInfo.companyName);
                        } else {
                            openSearchByTitle(3, subdivideInfo.companyName, null, null, true);
                        }

                        break; }
                    case 2: { // 版权
                        if (baseUrl.contains("sipo/copyright-query")) { // 国家知识产权详情页
                            searchCompanyByType(subdivideInfo.index, subdivideInfo.companyName);
                        } else {
                            openSearchByTitle(15, subdivideInfo.companyName, null, null, true);
                        }

                        break; }
                    case 3:
                        // Unlike the other cases, the company name is not put into the route here;
                        // it only goes to openCommonSearch, and the last flag is true.
                        QzdRouterHelper.Companion.openCommonSearch(
                                QzdNkBDetailWebActivity.this,
                                QzdRouterHelper.Companion.buildSearchRouteSimple(5, null, null, null, null),
                                subdivideInfo.companyName,
                                false,
                                true);
                        break;
                    case 4:
                        openSearchByTitle(18, subdivideInfo.companyName, null, null, true);
                        break;
                    case 5:
                        openSearchByTitle(19, subdivideInfo.companyName, null, null, true);
                        break;
                    case 6:
                        openSearchByTitle(17, subdivideInfo.companyName, null, null, true);
                        break;
                }
            }
        }

        // 从对比池中移除企业
        @JavascriptInterface
        public void QZDAPP_deleteCompany(String json) {
            if (!StringUtils.isBlankOrNull(json)) {
                // The argument is passed to removeItem unchanged, and blank strings are ignored.
                if (pondProvider == null) pondProvider = QzdRouterHelper.Companion.getBIComparePond();
                pondProvider.removeItem(json);
            }
        }

        @Override
        @JavascriptInterface
        public void QZDAPP_picturesBrowse(String jsonUrl) {
            H5ImageBean bean = new Gson().fromJson(jsonUrl, H5ImageBean.class);
            // A null bean or an empty image list opens nothing.
            if (StringUtils.isEmptyObject(bean) || StringUtils.isEmptyList(bean.getImagesUrl())) {
                return;
            }

            initImageMenu();

            List<ImageBean2> imageBeans = new ArrayList<>();
            for (String urlString : bean.getImagesUrl()) {
                imageBeans.add(new ImageBean2(urlString));
            }

            // ImagePreviewBuilder is a shared singleton, so reset clears settings left by earlier
            // previews. start must come last, after the menu, images and start index are set. For
            // example, index 2 with three URLs opens on the third image.
            ImagePreviewBuilder.INSTANCE.reset();
            ImagePreviewBuilder.INSTANCE.setMenuBeans(imageMenuItems);
            ImagePreviewBuilder.INSTANCE.setImageBeans(imageBeans);
            ImagePreviewBuilder.INSTANCE.setShowCounter(true);
            ImagePreviewBuilder.INSTANCE.setStartPosition(bean.getIndex());
            ImagePreviewBuilder.INSTANCE.start(QzdNkBDetailWebActivity.this);
        }

        @JavascriptInterface
        public void QZDAPP_showDetailWithUrlString(String urlString) {
            Log.d(logTag, "QZDAPP_showDetailWithUrlString urlString:" + urlString);

            if (urlString != null) {
                // The argument is JSON parsed into the attachment, and the buttons turn on only
                // for a non-blank oriUrl. A null argument turns them off but keeps the previous
                // attachment, while a null parse result clears it.
                attachment = JsonUtils.parser.fromJson(urlString, QiyuQzdSearchH5DetailMsgAttachment.class);

                if (attachment != null) {
                    if (!StringUtils.isBlankOrNull(attachment.oriUrl)) {
                        updateRightButtons(true);
                    } else {
                        updateRightButtons(false);
                    }
                } else {
                    updateRightButtons(false);
                }
            } else {
                updateRightButtons(false);
            }
        }

    }
}
