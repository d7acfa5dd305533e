/*
 * Carries the content of one share action: a Builder collects the optional fields, and build
 * copies them into an instance that exposes only getters. Custom serialization writes the
 * transient bitmap as PNG bytes after the default fields. writeObject and readObject must keep the
 * same order of flag, length and bytes.
 */
package com.rallato.library.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * There are no setters, so the fields are fixed after build, though whoever holds the referenced
 * array and bitmap can still change them.
 */
public class SharedData implements Serializable {

    /**
     * 分享的title
     */
    private String title;
    /**
     * 分享的内容
     */
    private String text;
    /**
     * title跳转的url
     */
    private String titleUrl;


    /**
     * 分享类型
     */
    private Integer sharedType;


    /**
     * 分享的MusicUrl资源
     */
    private String musicUrl;
    /**
     * 分享的SiteName
     */
    private String site;
    /**
     * 分享的内容所在的Site地址
     */
    private String siteUrl;
    /**
     * 分享的网络VideoPath资源
     */
    private String videoPath;

    /**
     * 分享的网络image资源
     */
    private String imageUrl;
    /**
     * 分享的本地image路径资源
     */
    private String imagePath;
    /**
     * 分享的图片数据
     */
    private transient Bitmap imageData;
    /**
     * 分享的url
     */
    private String url;
    /**
     * 分享的地理位置
     */
    private String address;

    /**
     * 扩展数据
     */
    private String extInfo;

    /**
     * 扩展文件路径
     */
    private String filePath;

    /**
     * 设置分享图片列表
     */
    private String[] imageArray;

    /**
     * 小程序用户名
     */
    private String wxUserName;

    /**
     * 小程序路径
     */
    private String wxPath;

    public String getAddress() {
        return address;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public String[] getImageArray() {
        return imageArray;
    }

    /**
     * Null after deserialization when no bitmap was written or the stored bytes could not be
     * decoded.
     */
    public Bitmap getImageData() {
        return imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * Returned boxed, so it is null only if the Builder was given null.
     */
    public Integer getSharedType() {
        return sharedType;
    }

    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    /**
     * Each setter returns the same Builder for chaining. build can be called more than once, and
     * each call yields a new instance that shares the same array and bitmap references.
     */
    public static class Builder {

        private String title;
        private String text;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private String videoPath;
        private String imagePath;
        private String imageUrl;
        private String[] imageArray;
        private Bitmap imageData;
        private String url;
        private String musicUrl;
        private String address;
        private String filePath;
        private String extInfo;
        private String wxUserName;
        private String wxPath;
        private Integer sharedType;

        /**
         * sharedType is the only value the constructor requires; every other field stays null
         * unless its setter is called.
         */
        public Builder(Integer sharedType) {
            this.sharedType = sharedType;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public SharedData build() {
            return new SharedData(this);
        }

        public Builder extInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * The array reference is stored as is, not copied.
         */
        public Builder imageArray(String[] imageArray) {
            this.imageArray = imageArray;
            return this;
        }

        public Builder imageData(Bitmap imageData) {
            this.imageData = imageData;
            return this;
        }

        public Builder imagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder musicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
            return this;
        }

        public Builder site(String site) {
            this.site = site;
            return this;
        }

        public Builder siteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder videoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder wxPath(String wxPath) {
            this.wxPath = wxPath;
            return this;
        }

        public Builder wxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
            return this;
        }
    }

    /**
     * Copies each builder field once; a field added to the Builder must also be assigned here, or
     * it is dropped.
     */
    private SharedData(Builder builder) {
        sharedType = builder.sharedType;
        title = builder.title;
        text = builder.text;
        titleUrl = builder.titleUrl;
        site = builder.site;
        siteUrl = builder.siteUrl;
        videoPath = builder.videoPath;
        imagePath = builder.imagePath;
        imageUrl = builder.imageUrl;
        imageData = builder.imageData;
        imageArray = builder.imageArray;
        url = builder.url;
        musicUrl = builder.musicUrl;
        filePath = builder.filePath;
        extInfo = builder.extInfo;
        wxUserName = builder.wxUserName;
        wxPath = builder.wxPath;
        address = builder.address;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The default fields go first, and the transient bitmap is written by hand after them.
        out.defaultWriteObject();
        // A flag comes before the image so readObject knows whether a length and bytes follow;
        // with no bitmap, only false is written.
        out.writeBoolean(imageData != null);
        if (imageData != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect and the pixels survive the
            // round trip.
            imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bytes = bos.toByteArray();
            // Example: a bitmap that compresses to 1,500 bytes is stored as true, then the int
            // 1500, then those 1,500 bytes.
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    /**
     * Must mirror writeObject exactly: default fields first, then the flag, then the length and
     * bytes.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            // readFully blocks until the whole array is filled and throws EOFException if the
            // stream ends first.
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            // decodeByteArray returns null for bytes it cannot decode, which leaves imageData
            // null.
            imageData = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
