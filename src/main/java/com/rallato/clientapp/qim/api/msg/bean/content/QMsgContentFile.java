/*
 * File attachment content: adds the file's URL and name to the shared upload state and maps the
 * generic server URL accessors onto fileUrl.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;

import java.util.Set;

public class QMsgContentFile extends QMsgContentFileClassBase {
    private String fileUrl = "";
    private String fileName = "";

    @SuppressWarnings("unused")
    public QMsgContentFile() {
    }

    @Override
    void collectSkipField(@NonNull Set<String> accumulate) {
        accumulate.remove("fileSize");
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
    @Override
    public String getServerUrl() {
        return getFileUrl();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    @Override
    public void setServerUrl(String serverUrl) {
        setFileUrl(serverUrl);
    }
    @Override
    public String getServerUploadFileType() {
        return "0";
    }
}
