package com.rallato.clientapp.update.bean;

import com.rallato.clientapp.common.common.api.bean.Bean3;

import java.io.Serializable;

/**
 * The newest app version the server offers: its number and name, where to download it, the text to
 * show, whether the update is forced, and whether installing it needs a fresh login token.
 */
public class ApkVersion implements Serializable {
    private String version;
    private int versionCode;
    private String downloadUrl;
    private String popUp;
    private boolean fouce;
    private boolean none;
    private boolean refreshToken;
    private int anewLoginFlag;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPopUp() {
        return popUp;
    }

    /** A forced update: the app cannot be used until it is installed. */
    public boolean isFouce() {
        return fouce;
    }

    /** No update prompt is to be shown for this version. */
    public boolean isNone() {
        return none;
    }

    public boolean isRefreshToken() {
        return refreshToken;
    }

    public int getAnewLoginFlag() {
        return anewLoginFlag;
    }

    /** The version-check reply. */
    public static class WrapperApkVersion extends Bean3<ApkVersion> {
        private ApkVersion data;

        @Override
        public ApkVersion getData() {
            return data;
        }

        @Override
        public void setData(ApkVersion data) {
            this.data = data;
        }
    }
}
