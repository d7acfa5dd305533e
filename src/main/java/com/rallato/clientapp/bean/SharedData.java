/*
 * Carries everything one share action may need as a value filled only through the nested Builder:
 * share type, title and text, several links, local and remote image sources, video, music and file
 * paths, extra info and the wx-prefixed fields. The Builder takes the share type in its
 * constructor and gathers optional fields through chained setters. build() then passes the builder
 * to the private constructor, which copies each field once. The built object offers getters only,
 * so its fields cannot be reassigned, and any field the builder never set stays null.
 */
package com.rallato.clientapp.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Every field is private and has no setter, so the only way to fill one is through Builder before
 * build() is called.
 */
public class SharedData implements Serializable {
    /**
     * 分享方式
     */
    private Integer sharedType;
    /**
     * 标题
     */
    private String title;
    private String text;
    /**
     * 标题的链接
     */
    private String titleUrl;
    private String site;
    /**
     * 网站的链接
     */
    private String siteUrl;
    /**
     *视频路径
     */
    private String videoPath;
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 图片网络地址
     */
    private String imageUrl;
    /**
     * 图片数据
     */
    private Bitmap imageData;
    /**
     * 图片数组
     */
    private String[] imageArray;
    private String url;
    /**
     * 音乐地址
     */
    private String musicUrl;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 扩展信息
     */
    private String extInfo;
    /**
     * 微信用户信息
     */
    private String wxUserName;
    /**
     * 微信路径
     */
    private String wxPath;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the same array instance that was handed to Builder.imageArray; nothing copies it, so
     * changing its elements elsewhere changes what this object holds.
     */
    public String[] getImageArray() {
        return imageArray;
    }

    /**
     * The Bitmap is held by reference, exactly as it was passed to the builder.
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
     * Share type is the one value the builder's constructor demands, yet it is an Integer and may
     * still be null if null was passed there.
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
     * Private, so instances come only from Builder.build(); each field is copied at this moment,
     * so setter calls made on the same builder afterwards do not reach an object already built.
     */
    private SharedData(Builder build) {
        this.sharedType = build.sharedType;
        this.title = build.title;
        this.text = build.text;
        this.titleUrl = build.titleUrl;
        this.site = build.site;
        this.siteUrl = build.siteUrl;
        this.videoPath = build.videoPath;
        this.imagePath = build.imagePath;
        this.imageUrl = build.imageUrl;
        this.imageData = build.imageData;
        this.imageArray = build.imageArray;
        this.url = build.url;
        this.musicUrl = build.musicUrl;
        this.filePath = build.filePath;
        this.extInfo = build.extInfo;
        this.wxUserName = build.wxUserName;
        this.wxPath = build.wxPath;
        this.address = build.address;
    }

    /**
     * Mutable staging object: each setter overwrites one field and returns this builder, so calls
     * can be chained, and when a setter is called twice the last value wins.
     */
    public static class Builder{
        /**
         * 分享方式
         */
        private Integer sharedType;
        /**
         * 标题
         */
        private String title;
        private String text;
        /**
         * 标题的链接
         */
        private String titleUrl;
        private String site;
        /**
         * 网站的链接
         */
        private String siteUrl;
        /**
         *视频路径
         */
        private String videoPath;
        /**
         * 图片地址
         */
        private String imagePath;
        /**
         * 图片网络地址
         */
        private String imageUrl;
        /**
         * 图片数据
         */
        private Bitmap imageData;
        /**
         * 图片数组
         */
        private String[] imageArray;
        private String url;
        /**
         * 音乐地址
         */
        private String musicUrl;
        /**
         * 文件路径
         */
        private String filePath;
        /**
         * 扩展信息
         */
        private String extInfo;
        /**
         * 微信用户信息
         */
        private String wxUserName;
        /**
         * 微信路径
         */
        private String wxPath;
        private String address;

        /**
         * Sets the share type, which has no setter of its own; every other builder field starts as
         * null.
         */
        public Builder(Integer sharedType){
            this.sharedType = sharedType;
        }

        public Builder address(String address){
            this.address = address;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new SharedData with the builder's
         * current values and the builder stays usable, e.g. build, then title("b"), then build
         * again gives two objects whose titles differ.
         */
        public SharedData build(){
            return new SharedData(this);
        }

        public Builder extInfo(String extInfo){
            this.extInfo = extInfo;
            return this;
        }

        public Builder filePath(String filePath){
            this.filePath = filePath;
            return this;
        }

        /**
         * Stores the array reference itself, without copying.
         */
        public Builder imageArray(String[] imageArray){
            this.imageArray = imageArray;
            return this;
        }

        public Builder imageData(Bitmap imageData){
            this.imageData = imageData;
            return this;
        }

        public Builder imagePath(String imagePath){
            this.imagePath = imagePath;
            return this;
        }

        public Builder imageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder musicUrl(String musicUrl){
            this.musicUrl = musicUrl;
            return this;
        }

        public Builder site(String site){
            this.site = site;
            return this;
        }

        public Builder siteUrl(String siteUrl){
            this.siteUrl = siteUrl;
            return this;
        }

        public Builder text(String text){
            this.text = text;
            return this;
        }

        public Builder title(String title){
            this.title = title;
            return this;
        }

        public Builder titleUrl(String titleUrl){
            this.titleUrl = titleUrl;
            return this;
        }

        public Builder url(String url){
            this.url = url;
            return this;
        }

        public Builder videoPath(String videoPath){
            this.videoPath = videoPath;
            return this;
        }

        public Builder wxPath(String wxPath){
            this.wxPath = wxPath;
            return this;
        }

        public Builder wxUserName(String wxUserName){
            this.wxUserName = wxUserName;
            return this;
        }
    }
}
