/*
 * Gives web page activities native photo picking, camera capture, compression and upload, and
 * leaves the results to subclasses through abstract callbacks. A page request enters through
 * handleGalleryRequest or handleCameraRequest, which parse the JSON, store methodName and open the
 * picker or the camera. The result comes back in onActivityResult, which hands picked files to
 * onPicturesSelected, or compresses the captured photo and hands it to onCompressed. The upload
 * methods run ApiClient calls on the io scheduler and deliver on the main thread through weakly
 * held callbacks. onBeforeCreate must create disposables before any upload, and onDestroy disposes
 * it.
 */
package com.rallato.clientapp.widget.webview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.rallato.clientapp.common.common.RouterHelper;
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel;
import com.rallato.clientapp.common.common.ApiClient;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.pictureselector.PictureSelector;
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType;
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia;
import com.rallato.clientapp.widget.pictureselector.permissions.RxPermissions;
import com.rallato.clientapp.widget.webview.bean.KeyMethodBean;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * webview 附加功能接口类，提供如压缩图片、上传文件等功能
 * 相应地提供一些抽象方法
 */
public abstract class WebViewFunsActivity extends BaseActivity {
    /**
     * Set by takePhoto just before the camera opens and read by compressPhoto after the camera
     * returns, so both steps rely on the same instance holding it.
     */
    protected File cameraFile;
    /**
     * Created in onBeforeCreate, passed to each upload's ProgressObserver, and disposed in
     * onDestroy.
     */
    protected CompositeDisposable disposables;
    /**
     * Holds the methodName from the latest gallery or camera request. This class only writes it
     * and leaves it for subclasses to use.
     */
    protected String methodName;

    /**
     * 显示错误消息
     */
    private void showError(String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    /**
     * 选择图片
     *
     * @param number 数量
     */
    private void openGallery(int number) {
        // Request code 1000 must match the gallery branch in onActivityResult. compress(true) is
        // what gives each picked item the compress path that branch reads. number caps the
        // selection, and at least one image must be chosen.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(0)
            .maxSelectNum(number)
            .minSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(2)
            .previewImage(true)
            .previewVideo(false)
            .enablePreviewAudio(false)
            .isCamera(false)
            .isZoomAnim(true)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(200, 200)
            .minimumCompressSize(100)
            .forResult(1000);
    }

    /**
     * 压缩照片
     */
    private void compressPhoto() {
        // Depends on cameraFile having been set by takePhoto. Compression errors are shown as an
        // error message instead of calling onCompressed.
        Luban.Builder lubanBuilder = Luban.with(this);
        lubanBuilder.load(new File(cameraFile.getAbsolutePath()));
        lubanBuilder.ignoreBy(100);
        lubanBuilder.setFocusAlpha(true);
        // Compressed output is written to the directory that StorageUtils.getFile returns for an
        // empty name.
        lubanBuilder.setTargetDir(StorageUtils.getFile(this, "").getAbsolutePath());
        lubanBuilder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The original capture is deleted once compression succeeds, so only the
                // compressed copy is kept.
                if (cameraFile.exists()) {
                    cameraFile.delete();
                }
                // onCompressed runs only when the FileViewer singleton reports a non-blank path.
                // Otherwise the compressed file is written but no subclass callback fires.
                if (!StringUtils.isBlankOrNull(RouterHelper.FileViewer.getInstance().getPath())) {
                    onCompressed(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(e.getMessage());
            }
        });
        lubanBuilder.launch();
    }

    /**
     * 使用相机拍照
     */
    private void takePhoto() {
        // The camera opens only after the CAMERA permission is granted. A denial shows a toast and
        // leaves cameraFile as it was.
        new RxPermissions(this).request(Manifest.permission.CAMERA)
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean yes) {
                    if (yes) {
                        // The capture file is named from the current time in milliseconds plus
                        // .jpg. Its parent directories are created so the camera app can write
                        // into it.
                        cameraFile = StorageUtils.getFile(WebViewFunsActivity.this, System.currentTimeMillis()
                            + ".jpg");
                        cameraFile.getParentFile()
                            .mkdirs();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(WebViewFunsActivity.this, AppConstants.getFileProviderAuthority
                                (WebViewFunsActivity.this), cameraFile);
                        } else {
                            uri = Uri.fromFile(cameraFile);
                        }
                        SystemUtilsKt.openCamera(WebViewFunsActivity.this, uri);
                    } else {
                        ToastUtils.showShortToastIfContextValid(WebViewFunsActivity.this, WebViewFunsActivity.this
                            .getResources()
                            .getString(R.string.common_permission_camera));
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
    }

    /**
     * 处理选图请求
     */
    protected void handleGalleryRequest(String data) {
        // The page's JSON is parsed into KeyMethodBean, and nothing happens when the bean comes
        // back empty.
        KeyMethodBean bean = JsonUtils.JsonParser.fromJson(data, KeyMethodBean.class);
        if (!StringUtils.isEmptyObject(bean)) {
            methodName = bean.getMethodName();
            // num is the number of images the page already holds, counted against a limit of nine.
            // For example, a page with 3 images gets a picker capped at 6.
            int remain = 9 - bean.getNum();
            openGallery(remain);
        }
    }

    /**
     * 处理拍照请求
     */
    protected void handleCameraRequest(String data) {
        KeyMethodBean bean = JsonUtils.JsonParser.fromJson(data, KeyMethodBean.class);
        if (!StringUtils.isEmptyObject(bean)) {
            methodName = bean.getMethodName();
            takePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65282：拍照返回；1000：选图返回
        if (requestCode == 65282 && resultCode == RESULT_OK) {
            // compressPhoto reads cameraFile, which takePhoto set before the camera opened.
            compressPhoto();
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A null intent skips onPicturesSelected entirely, so the subclass gets no empty-list
            // call.
            if (data != null) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                List<File> files = new ArrayList<>();
                for (LocalMedia localMedia : list) {
                    // Uses each item's compressed path, which exists because openGallery turned
                    // compression on.
                    files.add(new File(localMedia.getCompressPath()));
                }
                onPicturesSelected(files);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // disposables is still null if onBeforeCreate never ran, hence the check.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Must be set here, before any upload method runs, because each upload passes it to its
        // ProgressObserver.
        disposables = new CompositeDisposable();
    }

    /**
     * 选择图片
     *
     * @param fileList 已经选择的图片列表
     */
    protected abstract void onPicturesSelected(List<File> fileList);

    /**
     * 上传单个文件成功
     */
    protected abstract void onUploadSuccess(CommonFileUploadModel result);

    /**
     * 上传多个文件成功
     */
    protected abstract void onUploadMapSuccess(Collection<String> resultList);

    /**
     * 图片压缩完成
     */
    protected abstract void onCompressed(File file);

    /**
     * 上传单个文件
     */
    protected void uploadFile(File file, String key) {
        // The request runs on the io scheduler, and its result comes back on the main thread to
        // UploadCallback. UploadCallback then calls onUploadSuccess or shows the error message.
        ProgressObserver observer = new ProgressObserver<>(this, new UploadCallback(this), true, false,
            disposables);
        Observable<CommonFileUploadModel> call = ApiClient.uploadFile(file);
        call.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * 上传多个文件
     *
     * @param fileList 要上传的文件列表
     */
    protected void uploadFiles(List<File> fileList, String key) {
        ProgressObserver observer = new ProgressObserver<>(this, new UploadCallback(this), true, false,
            disposables);
        // Sends the whole list with key in one call and reports through the same UploadCallback.
        // The subclass therefore receives a single CommonFileUploadModel for all the files.
        Observable<CommonFileUploadModel> call = ApiClient.uploadList(fileList, key);
        call.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * 上传文件<br/>
     * {@link #uploadFiles}
     *
     * @param fileList 要上传的文件列表
     */
    protected void uploadFileMap(List<File> fileList, String key) {
        ProgressObserver observer = new ProgressObserver<>(this, new MapUploadCallback(this), true, false,
            disposables);
        Observable<Map<String, CommonFileUploadModel>> call = ApiClient.uploadAsMap(fileList, key);
        call.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(response -> {
                Map<String, String> map = new HashMap<>();
                for (String name : response.keySet()) {
                    CommonFileUploadModel upload = response.get(name);
                    map.put(name, upload.getDownloadLocation());
                }
                return map;
            })
            .subscribe(observer);
    }

    /**
     * 单个文件上传回调
     */
    static class UploadCallback implements RequestListener<CommonFileUploadModel> {
        /**
         * Held weakly so a pending upload does not keep a finished activity in memory. Once the
         * activity is collected, results and errors are dropped.
         */
        WeakReference<WebViewFunsActivity> activityRef;

        public UploadCallback(WebViewFunsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNext(CommonFileUploadModel response) {
            WebViewFunsActivity activity = activityRef.get();
            if (activity != null) {
                activity.onUploadSuccess(response);
            }
        }

        @Override
        public void onError(String msg) {
            WebViewFunsActivity activity = activityRef.get();
            if (activity != null) {
                activity.showError(msg);
            }
        }
    }

    /**
     * 多个文件上传回调
     */
    static class MapUploadCallback implements RequestListener<Map<String, String>> {
        /**
         * Held weakly for the same reason as in UploadCallback: a collected activity simply misses
         * the result.
         */
        WeakReference<WebViewFunsActivity> activityRef;

        public MapUploadCallback(WebViewFunsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNext(Map<String, String> response) {
            WebViewFunsActivity activity = activityRef.get();
            if (activity != null) {
                // Only the values reach the subclass, so it gets download locations without the
                // file names they came from. Their order is HashMap iteration order, not the order
                // of fileList.
                activity.onUploadMapSuccess(response.values());
            }
        }

        @Override
        public void onError(String msg) {
            WebViewFunsActivity activity = activityRef.get();
            if (activity != null) {
                activity.showError(msg);
            }
        }
    }
}
