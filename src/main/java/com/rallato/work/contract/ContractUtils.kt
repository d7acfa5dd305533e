/*
 * Connects screens to contract files. toContarct turns a JSON payload into arguments for the
 * contract download screen, two methods open a file picker with different limits, and
 * onActivityResult takes the picked path and uploads that file. When isCheck is set, the file is
 * posted through OkGo to the contract check endpoint and the string body is parsed by
 * ApiClient.convert. Otherwise ApiClient.uploadFile is used, and its disposable joins the caller's
 * CompositeDisposable. Results reach IDownloadListener as onFileSelected first, then onSuccess or
 * onError2, each tagged with the caller's key.
 */
package com.rallato.work.contract

import android.app.Activity
import android.content.Intent
import android.os.Environment
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.model.Response
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.common.utils.AuthHeaders
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.widget.filepicker.FilePickerBuilder
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

class ContractUtils {

    companion object {
        /**
         * 合同转换
         */
        fun toContarct(activity: Activity, json: String, requestCode : Int) {
            // Parses the payload as a loose map. A null parse result, or a missing or non-string
            // field, becomes an empty string before URL decoding, so the router always gets
            // non-null strings.
            val data = JsonUtils.parser.fromJson<Map<String, Any?>>(json, Map::class.java)
            val fileUrl = URLDecoder.decode(data?.get("fileUrl") as? String ?: "", "utf-8")//地址
            var fileName =
                URLDecoder.decode(data?.get("fileName") as? String ?: "", "utf-8")
            val dt = URLDecoder.decode(data?.get("data") as? String ?: "", "utf-8")
            // hasDownload defaults to true when it is absent or not a boolean.
            val hasDownload =
                data?.get("hasDownload") as? Boolean ?: true
            QzdRouterHelper.openContractDownload(activity, fileUrl, fileName, dt, hasDownload, requestCode)
        }

        /**
         * Opens the picker at the external storage root for a single file of any type. Size is
         * capped at 1024L * 1024 * 200 = 209,715,200 bytes (200 MiB), both per file and in total.
         */
        fun selectFileFromCustomCustom(activity: Activity, requestCode: Int) {
            FilePickerBuilder().apply {
                withActivity(activity)
                setRequestCode(requestCode)
                setShowCamera(false)
                setThemeColor("#000000")
                setRootPath(Environment.getExternalStorageDirectory().absolutePath)
                setMultiple(false)
                setMaxFileSize(1024L * 1024 * 200)
                setMaxTotalSize(1024L * 1024 * 200)
                setTitle("选择文件")
                start()
            }
        }

        /**
         * Unlike the picker above, this one starts at the StorageUtils root, lists only .doc and
         * .docx files and searches subfolders; it sets no size limit or theme.
         */
        fun selectFileFromCustom(activity: Activity, requestCode: Int) {
            FilePickerBuilder().apply {
                withActivity(activity)
                setRequestCode(requestCode)
                setShowCamera(false)
                setRootPath(StorageUtils.getRootDir(activity).absolutePath)
                setTitle("选择文件")
                setFileTypes(arrayOf(".doc", ".docx"))
                setSearchRecursive(true)
                start()
            }
        }

        /**
         * Reads only the first entry of the "paths" string-array extra. A null intent, a missing
         * or empty list, or a path whose file does not exist ends here with no listener call.
         */
        fun onActivityResult(
            data: Intent?,
            key: String,
            compositeDisposable: CompositeDisposable,
            downLoadLIstener: IDownloadListener?,
            isCheck: Boolean
        ) {
            val paths = data?.getStringArrayListExtra("paths")
            if (paths?.size ?: 0 > 0) {
                val path = paths!![0]
                val file = File(path)
                if (file.exists()) {
                    val fileName = file.name
                    // Fires before any upload begins.
                    downLoadLIstener?.onFileSelected(key, fileName)
                    if (isCheck) {
                        okUploadFile(file, key, fileName, downLoadLIstener)
                    } else {
                        val disposable = ApiClient.uploadFile(file)
                            .subscribe({
                                downLoadLIstener?.onSuccess(key, fileName, it)
                            }, {
                                // Every failure of the plain upload is reported as code -1 with
                                // the fixed network-error message, whatever the cause.
                                downLoadLIstener?.onError2(key, fileName, -1, "网络错误")
                            })
                        // Adding the subscription to the caller's composite means disposing that
                        // composite also cancels this upload.
                        disposable.add2Composite(compositeDisposable)
                    }
                }
            }
        }

        /**
         * Sends a multipart field named file, with the file name URL-encoded in UTF-8, plus the
         * accessToken and signature headers. The request is tagged ContractFileUpload, a tag OkGo
         * can cancel by.
         */
        private fun okUploadFile(file: File, key: String, fileName: String, downLoadLIstener: IDownloadListener?) {
            OkGo.post<String>("${HostUrls.getAppHost("release")}qzd-bff-app/convert/contract/check/reversions")
                .tag("ContractFileUpload")
                .isMultipart(true)
                .headers("accessToken", AuthHeaders.accessToken)
                .headers("signature", AuthHeaders.signature)
                .params("file", file, URLEncoder.encode(file.name, "UTF-8"))
                .converter(StringConvert())
                .adapt()
                .execute(object : StringCallback() {
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // HTTP-level failures pass on the response code, or -1 when there is no
                        // response.
                        downLoadLIstener?.onError2(key, fileName, response?.code() ?: -1, "网络错误")
                    }

                    override fun onSuccess(response: Response<String>?) {
                        if(response != null){
                            // Wraps the already-received body in a one-item Observable so the
                            // shared ApiClient.convert parsing can turn it into the wrapper bean
                            // or an error.
                            val d = Observable.create<String> {
                                it.onNext(response.body())
                                it.onComplete()
                            }
                            val subscribe = ApiClient.convert(d, CommonFileUploadModel.WrapperCommonUploadFileModelBean::class.java)
                                .subscribe({
                                    downLoadLIstener?.onSuccess(key, fileName, it.data)
                                }, {
                                    // An ApiException from the conversion keeps its own code and
                                    // message; any other error becomes -1 with the network-error
                                    // message.
                                    if (it is ApiException) {
                                        downLoadLIstener?.onError2(key, fileName, it.code, it.msg)
                                    } else {
                                        downLoadLIstener?.onError2(key, fileName, -1, "网络错误")
                                    }
                                })
                            // RxJava's subscribe returns a non-null Disposable, so this returns
                            // once subscribed; the error call below runs only when the response is
                            // null.
                            if(subscribe != null) return
                        }
                        downLoadLIstener?.onError2(key, fileName, -1, "网络错误")
                    }
                })
        }
    }

    /**
     * key is passed back unchanged on every call, letting a listener tell which field a file
     * belongs to.
     */
    interface IDownloadListener {
        fun onFileSelected(key: String, fileName: String)
        fun onSuccess(key: String, fileName: String, data: CommonFileUploadModel)
        fun onError2(key: String, fileName: String, code: Int, msg: String)
    }

}
