/*
 * Hosts a contract web page in a full-screen WebView and answers calls the page makes through a
 * JavaScript object registered as "qzdApp". initView reads the launch extras and buildUrl turns
 * the type into the address to load. loadWebPage then attaches the bridge and client and loads
 * that address, and onPageFinished and onReceivedError switch between the page and the no-network
 * view. Bridge calls start file pickers, downloads, previews, mail, navigation and a key/value
 * store kept per user and company, and results go back to the page as "javascript:" calls carrying
 * JSON. The select-file calls store methodName before the picker opens, so onActivityResult can
 * send the upload result to the page function that asked for it.
 */
package com.rallato.clientapp.x5webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.common.common.utils.AuthHeaders;
import com.rallato.clientapp.common.common.utils.CommonUtilDownload;
import com.rallato.clientapp.common.common.utils.UtilFileDownLoad;
import com.rallato.clientapp.common.common.utils.UrlNavigator;
import com.rallato.clientapp.preview.FilePreviewHelper;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.NoNetworkView;
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher;
import com.rallato.clientapp.widget.webview.bean.KeyMethodBean;
import com.rallato.clientapp.widget.webview.UrlHistoryStack;
import com.rallato.clientapp.widget.webview.WebViewContainerOp;
import com.rallato.clientapp.widget.webview.WebViewExtensionsKt;
import com.rallato.clientapp.widget.webview.WebViewFunsActivity;
import com.rallato.clientapp.widget.webview.QzdWebViewClient;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.clientapp.qiyukf.QiyuKFProviderService;
import com.rallato.email.api.IEmailProvider;
import com.rallato.greendao.ContractApprove.ContractApproveLocalBean;
import com.rallato.greendao.curd.ContractApproveLocalBeanDaoCRUD;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.work.contract.ContractUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path, so the screen can be opened through the router as well as
 * through launch.
 */
@Route(path = "/app/widget/ContractApproveWebViewActivity")
public class ContractApproveWebViewActivity extends WebViewFunsActivity
        implements QzdWebViewClient.PageLoadListener, WebViewContainerOp {

    /**
     * initView reads these extras back. For types 22, 23, 28, 35, 36, 37 and 39, buildUrl replaces
     * the given url; for any other type the url is loaded as passed.
     */
    public static void launch(Context context, String url, int type) {
        Intent intent = new Intent(context, ContractApproveWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind in initView fills the views below, and unbind in onDestroy sets them to
     * null again.
     */
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.noNetView)
    NoNetworkView noNetView;

    /**
     * Held from initView to onDestroy; unbinding a second time throws.
     */
    private Unbinder unbinder;
    private String url;
    /**
     * Read from the "data" extra, which launch does not set; only type 39 uses it, appended as the
     * data parameter.
     */
    private String data;
    /**
     * Defaults to 0 when the extra is absent, and 0 matches no case in buildUrl.
     */
    private int type;
    /**
     * Shared with the web view client and used by handleBack to choose between going back in the
     * page history and finishing.
     */
    private UrlHistoryStack jsHelper;
    private QzdWebViewClient webViewClient;
    /**
     * Its user id and company id key the record that saveContractApprove writes and getSavedValue
     * reads.
     */
    private IQzdLoginHelperProvider loginHelper;

    @Override
    public void initView(View view) {
        super.initView(view);

        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();

        // Must come before any use of topTitle, webView or noNetView, which stay null until bound.
        unbinder = ButterKnife.bind(this);

        // Missing extras leave url and data null and type 0.
        url = getIntent().getStringExtra("url");
        data = getIntent().getStringExtra("data");
        type = getIntent().getIntExtra("type", 0);

        jsHelper = new UrlHistoryStack();

        webViewClient = new QzdWebViewClient(this, jsHelper, true);

        topTitle.setVisibility(View.GONE);

        // Tapping the no-network view retries only when a connection exists; otherwise it shows a
        // toast and the view stays.
        noNetView.setOnClickListener((View v) -> {
            if (NetworkUtils.isNetworkConnected(this)) {
                webView.onResume();
                webView.reload();
            } else {
                ToastUtils.showShortToast(this, getResources().getString(R.string.check_network));
            }
        });

        // buildUrl has to run first, because loadWebPage loads whatever url holds at that point.
        buildUrl();

        loadWebPage();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 300 is started by QZDAPP_uploadContract_selectFile and code 302 by
        // QZDAPP_uploadCustomerContract_selectFile. Both upload the picked file and report to
        // methodName, or to RXD_uploadContract_uploadFile when no name was given. They differ only
        // in the final flag passed to ContractUtils.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            ContractUtils.Companion.onActivityResult(
                    data,
                    methodName == null ? "RXD_uploadContract_uploadFile" : methodName,
                    getCompositeDisposable(),
                    new ContractUploadCallback(this),
                    true);
        } else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
            ContractUtils.Companion.onActivityResult(
                    data,
                    methodName == null ? "RXD_uploadContract_uploadFile" : methodName,
                    getCompositeDisposable(),
                    new ContractUploadCallback(this),
                    false);
        } else if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            // Code 400 comes from QZDAPP_uploadContract_downloadFile; on an OK result the page's
            // RXD_H5_ContractClearTlpData function is called. Cancelled results and any other
            // codes are ignored.
            if (webView != null) {
                webView.loadUrl("javascript:RXD_H5_ContractClearTlpData()");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Must come before unbinder.unbind(), which sets webView to null and would make this
        // teardown be skipped.
        if (webView != null) {
            WebViewExtensionsKt.destroyDoAction(webView);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity
        // directly; handleBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Selected pictures, like each compressed file in onCompressed, are uploaded under the same
     * tag.
     */
    @Override
    protected void onPicturesSelected(List<File> files) {
        uploadFiles(files, "APP-FRAMEWORK");
    }

    @Override
    protected void onUploadSuccess(CommonFileUploadModel model) {
        // Has the same shape as a status 1 result from sendUploadResult: status 1, code 0 and no
        // message. The JSON is wrapped in single quotes to form the page function's one string
        // argument.
        FileUploadBean fileUploadBean = new FileUploadBean(1, 0, null, new FileUploadModel(model));
        webView.loadUrl("javascript:" + methodName + "('" + JsonUtils.parser.toJson(fileUploadBean) + "')");
    }

    @Override
    protected void onCompressed(File file) {
        uploadFile(file, "APP-FRAMEWORK");
    }

    /**
     * Left empty: map upload results are not passed on to the page.
     */
    @Override
    protected void onUploadMapSuccess(Collection<String> collection) {
    }

    @Override
    public void loadUrl2(String url) {
    }

    // The rest of the container's part the page's bridge uses (WebViewContainerOp): the wait of a request
    // the page started (onRequestStarted .. onRequestFinished / close) and the page's title (this screen shows none).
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
        // Only hides the progress dialog; the activity stays open.
        closeProgressDialog();
    }

    @Override
    public void updateTitle(String title) {
    }

    @Override
    public void onPageFinished(WebView view, String newUrl) {
        // Checks the connection, not the load result. When online, the bridge is added again under
        // the name "qzdApp" after every finished page. When offline, the page is hidden behind the
        // no-network view.
        if (NetworkUtils.isNetworkConnected(this)) {
            view.addJavascriptInterface(new QzdAppJsBridge(this, webView), "qzdApp");
            view.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors while online leave the page visible; only a missing connection switches to
        // the no-network view.
        if (!NetworkUtils.isNetworkConnected(this)) {
            webView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: type 22 gives the mc host for "release" followed by
     * "list?token=<token>&signature=<signature>". Types 22, 28, 35 and 39 build on the mc host,
     * while 23 and 37 use their own hosts. Type 23 sends paramSig in place of signature, and type
     * 36 carries no credentials. Any other type keeps the url from the intent.
     */
    private void buildUrl() {
        switch (type) {
            case 22:
                url = HostUrls.getMcHost("release") + "list" + "?token=" + AuthHeaders.credentials.getToken() + "&signature=" + AuthHeaders.credentials.getSignature();
                break;
            case 23:
                url = HostUrls.getContractHost("release") + "?token=" + AuthHeaders.credentials.getToken() + "&paramSig=" + AuthHeaders.credentials.getParamSig();
                break;
            case 28:
                url = HostUrls.getMcHost("release") + "tool/business" + "?token=" + AuthHeaders.credentials.getToken() + "&signature=" + AuthHeaders.credentials.getSignature();
                break;
            case 35:
                url = HostUrls.getMcHost("release") + "apply?signature=" + AuthHeaders.credentials.getSignature() + "&token=" + AuthHeaders.credentials.getToken();
                break;
            case 36:
                url = HostUrls.getMcHost("release") + "apply/non-std-tutorial?platform=Android";
                break;
            case 37:
                url = HostUrls.getFilingHost("release") + "?signature=" + AuthHeaders.credentials.getSignature() + "&token=" + AuthHeaders.credentials.getToken();
                break;
            case 39:
                url = HostUrls.getMcHost("release") + "apply/contract/non?signature=" + AuthHeaders.credentials.getSignature() + "&token=" + AuthHeaders.credentials.getToken() + "&data=" + data;
                break;
        }
    }

    private void handleBack() {
        // jsHelper is set in initView, so this check only matters if handleBack runs before
        // initView.
        if (jsHelper != null) {
            jsHelper.goBackOrFinish(webView, this);
        }
    }

    private void loadWebPage() {
        // The bridge is added before loadUrl so the page's scripts can reach "qzdApp" during the
        // first load, not only after onPageFinished adds it again.
        webView.addJavascriptInterface(new QzdAppJsBridge(this, webView), "qzdApp");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        // 只记录不含 token、签名的地址部分
        LoggerUtil.INSTANCE.log("webview-url = ", url == null ? null : url.split("\\?")[0]);
    }

    /**
     * Status is 0 when a file was chosen, 1 on success and 2 on error, as ContractUploadCallback
     * passes it. Gson leaves out null fields, so a status 0 call reaches the page as
     * methodName('{"uploadStatus":0,"code":0,"data":{}}').
     */
    private void sendUploadResult(String methodName, String promiseId, int status, int code, String message, CommonFileUploadModel model) {
        FileUploadBean fileUploadBean = new FileUploadBean(status, code, message, new FileUploadModel(model));
        if (!CheckUtils.isBlankOrNull(new Gson().toJson(fileUploadBean))) {
            webView.loadUrl("javascript:" + methodName + "('" + new Gson().toJson(fileUploadBean) + "')");
        }
    }

    /**
     * 用户保存的值取出向网页 H5 发送
     *
     * @param key 传给网页的key
     */
    private void sendSavedValueToPage(String key) {
        // Looks the key up with getSavedValue, URL-encodes the value as UTF-8 and sends a
        // one-entry map to RXD_H5data; a missing key sends an empty string. Example: key "a" with
        // the saved value "x y" sends {"a":"x+y"}. The WebView call is posted to the UI thread
        // because this method is reached from QZDAPP_getContractApproveValue.
        Map<String, String> map = new HashMap<>();
        try {
            map.put(key, URLEncoder.encode(getSavedValue(key), "UTF-8"));
            if (!CheckUtils.isBlankOrNull(new Gson().toJson(map))) {
                //在 webView 中调用 JS 代码
                runOnUiThread(() -> {
                    if (webView != null) {
                        //参数经 URLEncoder 编码后传给 H5
                        webView.loadUrl("javascript:RXD_H5data('" + new Gson().toJson(map) + "')");
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 预览文件
     *
     * @param url 文件地址
     */
    private void previewFile(String url) {
        // A URL is opened from a finished download when one exists and downloaded otherwise;
        // anything else goes to FilePreviewHelper as given. While a download is running, further
        // URL previews are refused with a toast rather than queued.
        if (StorageUtils.isUrl(url)) {
            if (downloading) {
                ToastUtils.showShortToast(this, "文件正在下载");
                return;
            }
            // Looks for a completed download using the same "other" and "app" arguments that
            // downloadFile passes, so a file already fetched is opened without downloading again.
            File target = CommonUtilDownload.Companion.findCompletedFile(url, "", "other", "app", true);
            if (target != null) {
                openFile(target);
            } else {
                downloadFile(url);
            }
        } else {
            FilePreviewHelper.openFile(this, url);
        }
    }

    /**
     * Set in downloadFile and cleared in onDownloadFinished and in DownloadFileListener's onError
     * and onFinish; previewFile checks it so a second download does not start.
     */
    private boolean downloading;

    private void downloadFile(String url) {
        //下载任务的标识
        String fromTag = "TbsLoadFile";
        // Takes everything after the last "/", so ".../docs/plan.pdf" gives "plan.pdf". With no
        // "/", lastIndexOf returns -1 and the whole string is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        downloading = true;
        UtilFileDownLoad.Companion.download(url, fileName, "other", "app", new DownloadFileListener(fromTag, this), true);
    }

    private void onDownloadFinished(File target) {
        downloading = false;
        openFile(target);
    }

    /**
     * 视频用播放器打开，其他文件交给文件预览
     */
    private void openFile(File file) {
        // Videos, judged by the path, play in the app's video player. Other files go to the router
        // with their extension and size as text, and any failure there is only printed.
        if (StorageUtils.isVideo(file.getAbsolutePath())) {
            VideoPlayerLauncher launcher = VideoPlayerLauncher.INSTANCE;
            launcher.reset().setVideoUrl(file.getAbsolutePath());
            launcher.start(this);
        } else {
            try {
                QzdRouterHelper.Companion.openUnknownFile(this, file.getAbsolutePath(), StorageUtils.getFileExtension(file.getAbsolutePath(), ""),
                        String.valueOf(StorageUtils.getFileSize(file, 0L)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the activity weakly so a pending upload does not keep a destroyed screen alive. Each
     * event becomes a sendUploadResult call with status 0, 1 or 2.
     */
    static class ContractUploadCallback implements ContractUtils.IDownloadListener {

        WeakReference<ContractApproveWebViewActivity> activityRef;

        public ContractUploadCallback(ContractApproveWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFileSelected(String methodName, String promiseId) {
            ContractApproveWebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendUploadResult(methodName, promiseId, 0, 0, null, null);
            }
        }

        @Override
        public void onSuccess(String methodName, String promiseId, CommonFileUploadModel model) {
            ContractApproveWebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendUploadResult(methodName, promiseId, 1, 0, null, model);
            }
        }

        @Override
        public void onError2(String methodName, String promiseId, int code, String message) {
            ContractApproveWebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendUploadResult(methodName, promiseId, 2, code, message, null);
            }
        }
    }

    /**
     * 把 H5 传来的键值对合并保存到本地
     *
     * @param json 键值对 json
     */
    private void saveContractApprove(String json) {
        // Merges the page's JSON object into the record stored for the current user and company,
        // creating the record when none exists; incoming keys overwrite stored ones. Example:
        // stored {"a":"1","b":"2"} and incoming {"b":"3","c":"4"} are saved as
        // {"a":"1","b":"3","c":"4"}.
        Map<String, String> preMap = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        ContractApproveLocalBean localData = ContractApproveLocalBeanDaoCRUD.getInstance(this).getLocalData(loginHelper.getUserId(), loginHelper.getCompanyId());

        Map<String, String> newMap = new HashMap<>();
        if (CheckUtils.isEmptyObject(localData)) {
            localData = new ContractApproveLocalBean();
            localData.setIdentifier(loginHelper.getUserId());
            localData.setCompanyId(loginHelper.getCompanyId());
        } else {
            newMap = new Gson().fromJson(localData.getKeyValue(), new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        for (Map.Entry<String, String> entry : preMap.entrySet()) {
            // 取值覆盖
            newMap.put(entry.getKey(), entry.getValue());
        }

        localData.setKeyValue(new Gson().toJson(newMap));

        ContractApproveLocalBeanDaoCRUD.getInstance(this).saveMessage(localData);
    }

    /**
     * 根据key获取本地保存的值
     *
     * @param json 要取值的key
     * @return 保存的值, 没有时为空串
     */
    private String getSavedValue(String json) {
        // Returns "" when there is no record, when its keyValue is blank, or when the key is
        // absent. The parameter is the key itself, compared with equals against each stored key.
        ContractApproveLocalBean savedBean = ContractApproveLocalBeanDaoCRUD.getInstance(this).getLocalData(loginHelper.getUserId(), loginHelper.getCompanyId());
        String value = "";
        if (!CheckUtils.isEmptyObject(savedBean)) {
            if (!CheckUtils.isBlankOrNull(savedBean.getKeyValue())) {
                Map<String, String> newMap = new Gson().fromJson(savedBean.getKeyValue(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                for (Map.Entry<String, String> entry : newMap.entrySet()) {
                    if (entry.getKey().equals(json)) {
                        value = entry.getValue();
                    }
                }
            }
        }
        return value;
    }

    /**
     * 跳转指定项目详情页 - 给H5用
     *
     * @param json 项目id
     */
    private void showProjectDetail(String json) {
        // Expects JSON such as {"projectId":"..."}. Gson yields null for empty input, and in that
        // case nothing opens; otherwise the navigator receives 2 and the id.
        ProjectDetailBean projectBean = JsonUtils.parser.fromJson(json, ProjectDetailBean.class);
        if (projectBean != null) {
            // 页面路由跳转
            UrlNavigator.openPageSimple(this, 2, projectBean.projectId);
        }
    }

    /**
     * On both error and finish, clears the downloading flag and closes the progress dialog, and it
     * opens the file only when finish supplies one. Start, progress and remove are ignored, and
     * callbacks arriving after the activity is gone do nothing.
     */
    public static class DownloadFileListener extends com.lzy.okserver.download.DownloadListener {

        private WeakReference<ContractApproveWebViewActivity> activityRef;

        public DownloadFileListener(Object tag, ContractApproveWebViewActivity activity) {
            super(tag);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {

        }

        @Override
        public void onError(Progress progress) {
            ContractApproveWebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.downloading = false;
                activity.closeProgressDialog();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            ContractApproveWebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.downloading = false;
                activity.closeProgressDialog();
                if (file != null) {
                    activity.onDownloadFinished(file);
                }
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * Each method looks the activity up through getActivity and does nothing when it is null. Once
     * the object is registered, the page calls these methods as qzdApp.QZDAPP_....
     */
    static final class QzdAppJsBridge extends BaseJsBridge<ContractApproveWebViewActivity, X5WebView> {

        public QzdAppJsBridge(ContractApproveWebViewActivity activity, X5WebView view) {
            super(activity, activity, view);
        }

        @JavascriptInterface
        public void QZDAPP_backAction() {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.handleBack();
            }
        }

        @Override
        @JavascriptInterface
        public void QZDAPP_previewFile(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.previewFile(json);
            }
        }

        @JavascriptInterface
        public void QZDAPP_uploadContract_selectFile(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                // startActivityForResult
                KeyMethodBean bean = JsonUtils.parser.fromJson(json, KeyMethodBean.class);
                if (!CheckUtils.isEmptyObject(bean)) {
                    activity.methodName = bean.getMethodName();
                }
                ContractUtils.Companion.selectFileFromCustom(activity, 300);
            }
        }

        @JavascriptInterface
        public void QZDAPP_uploadCustomerContract_selectFile(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                // Works like the call above but uses code 302, which onActivityResult passes to
                // ContractUtils with the flag set to false.
                KeyMethodBean bean = JsonUtils.parser.fromJson(json, KeyMethodBean.class);
                if (!CheckUtils.isEmptyObject(bean)) {
                    activity.methodName = bean.getMethodName();
                }
                ContractUtils.Companion.selectFileFromCustomCustom(activity, 302);
            }
        }

        @JavascriptInterface
        public void QZDAPP_uploadContract_downloadFile(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                // An OK result for code 400 makes onActivityResult call
                // RXD_H5_ContractClearTlpData on the page.
                ContractUtils.Companion.toContarct(activity, json, 400);
            }
        }

        @JavascriptInterface
        public void QZDAPP_OnLineService(String data) {
            ContractApproveWebViewActivity activity = getActivity();
            // Repeated taps within the isFastClick window are dropped, so a burst of taps opens
            // the online service only once.
            if (activity != null && !ClickUtils.Companion.isFastClick(800)) {
                //在线客服
                QiyuKFProviderService.Companion.getInstance().openService(activity, null);
            }
        }

        @JavascriptInterface
        public void QZDAPP_openOutsideUrl(String url) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                try {
                    // Hands the URL to any app that handles ACTION_VIEW; when no app can, the
                    // exception is printed and nothing else happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void QZDAPP_setContractApprove(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.saveContractApprove(json);
            }
        }

        @JavascriptInterface
        public void QZDAPP_getContractApproveValue(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.sendSavedValueToPage(json);
            }
        }

        @JavascriptInterface
        public void QZDAPP_openContractAlbum(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                // Album and camera requests go to handleGalleryRequest and handleCameraRequest
                // with the page's JSON unchanged.
                activity.handleGalleryRequest(json);
            }
        }

        @JavascriptInterface
        public void QZDAPP_openContractCamera(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.handleCameraRequest(json);
            }
        }

        @JavascriptInterface
        public void QZDAPP_showProjectDetail(String json) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.showProjectDetail(json);
            }
        }

        @JavascriptInterface
        public void QZDAPP_sendMail(String data) {
            ContractApproveWebViewActivity activity = getActivity();
            if (activity != null) {
                activity.sendMail(data);
            }
        }
    }

    /**
     * Serialized with Gson and sent to page functions, so the field names become JSON keys;
     * uploadStatus is 0 for selected, 1 for success and 2 for error. The constructor takes code
     * before message, unlike the field order.
     */
    static class FileUploadBean implements IApiBean {
        public int uploadStatus;
        public String message;
        public int code;
        public FileUploadModel data;

        public FileUploadBean(int uploadStatus, int code, String message, FileUploadModel data) {
            this.uploadStatus = uploadStatus;
            this.data = data;
            this.code = code;
            this.message = message;
        }
    }

    static class FileUploadModel implements IApiBean {
        public String globalUuid; //上传文件Uuid
        public String extension;  //扩展名
        public String name;       //上传文件名
        public String downloadLocation; //下载地址

        public FileUploadModel(CommonFileUploadModel model) {
            // A null model leaves every field null, which Gson writes as an empty object.
            if (model != null) {
                this.globalUuid = model.getGlobalUuid();
                this.downloadLocation = model.getDownloadLocation();
                this.name = model.getName();
                this.extension = model.getExtension();
            }
        }
    }

    /**
     * Gson target for showProjectDetail; only projectId is read.
     */
    class ProjectDetailBean {
        public String projectId;
    }

    /**
     * 发送邮件, 未设置邮箱账号时提示前往设置
     *
     * @param platformType H5 传来的邮件数据
     */
    private void sendMail(String platformType) {
        // With no mail account set up, a dialog offers to add one and this call's data is dropped,
        // so the page has to send it again. Otherwise the data goes to loginEmailAccount.
        if (!IEmailProvider.EmailProviderHolder.get().queryEmailAccountIsExist(this)) {
            DialogUtils.showDialog(this, "尚未设置云笺邮箱账号请前往设置",
                    "前往",
                    confirm -> {
                        if (confirm) {
                            IEmailProvider.EmailProviderHolder.get().addEmailAccount(this);
                        }
                    });
            return;
        }
        IEmailProvider.EmailProviderHolder.get().loginEmailAccount(this, platformType, 0);
    }
}
