/*
 * Maps the mime-type strings carried by messages to content kinds, and turns a message's content
 * string into the matching bean. valueOfByMineType resolves the string, and parseContent then
 * chooses a bean class from origin and kind and deserializes with Gson. Parse failures mostly end
 * in an empty bean, not an exception. The static arrays and predicates group kinds for file
 * handling, and isFileClass covers the same five kinds as localFileTypes.
 */
package com.rallato.clientapp.qim.api.msg.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.api.msg.bean.content.QGotoAsstMsgContent;
import com.rallato.clientapp.qim.api.msg.bean.content.QGroupAsstMsgContent;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentAsst;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFace2;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentImage;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentLocation;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSound;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSys;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspond;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspondMerge;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentVideo;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgCustomCard;

/**
 * 说明：消息内容类型。 <br>
 */
public enum MsgContentType {
    /**
     * 说明：无效值
     */
    Invalid(""),

    /**
     * 说明：纯文本
     */
    Text("text/plain"),

    /**
     * 说明：图像
     */
    Image("img/*"),

    /**
     * 说明：图像Gif
     */
    ImageGif("img/gif"),

    /**
     * 说明：声音
     */
    Sound("audio/*"),

    /**
     * 说明：视频
     */
    Video("video/*"),

    /**
     * 说明：文件
     */
    File("file/*"),

    /**
     * 说明：表情2
     */
    Face2("face/*"),

    /**
     * 说明：表情
     */
    Face("text/face"),

    /**
     * 说明：动态表情
     */
    FaceGif("text/faceGif"),

    /**
     * 说明：位置
     */
    Location("text/map"),

    /**
     * 说明：转发
     */
    Transpond("text/transpond"),

    /**
     * 说明：合并转发
     */
    TranspondMerge("text/mergeTranspond"),

    /**
     * 说明：富文本
     */
    RichText("text/xml"),

    /**
     * 说明：助手消息。
     */
    Asst("text/asst"),

    /**
     * 说明：群助手消息。
     */
    GroupAsst("text/groupAsst"),

    /**
     * 说明：跳转助手消息。
     */
    GotoAsst("text/goto_asst"),

    /**
     * 说明：自定义卡片消息。
     */
    CustomCard("text/customCard")

    ;

    /**
     * 说明：消息内容类型。
     */
    public final String mineType;

    MsgContentType(String mineType) {
        this.mineType = mineType;
    }

    /**
     * T is chosen by the caller and the casts are unchecked, so a bean of the wrong class only
     * fails with ClassCastException where the caller assigns the result.
     */
    public static <T> T parseContent(
            @NonNull MsgOrigin msgOrigin,
            @NonNull MsgContentType msgContentType,
            @NonNull String contentJson,
            @Nullable String customInfo) {
        Object result = null;
        Gson gson = new Gson();

        // For system origin, GroupAsst and GotoAsst get their own beans and every other kind, Text
        // and Invalid included, becomes QMsgContentSys, so this branch never throws.
        if (msgOrigin.equals(MsgOrigin.System)) {
            switch (msgContentType) {
                case GroupAsst: {
                    QGroupAsstMsgContent asstContent = null;
                    try {
                        // A JSON syntax error is swallowed, and empty content makes Gson return
                        // null; both cases end in a default-constructed bean.
                        asstContent = gson.fromJson(contentJson, QGroupAsstMsgContent.class);
                    } catch (Exception ignored) {
                    }
                    if (asstContent == null) {
                        asstContent = new QGroupAsstMsgContent();
                    }
                    return (T) asstContent;
                }
                case GotoAsst: {
                    QGotoAsstMsgContent gotoAsst = null;
                    try {
                        gotoAsst = gson.fromJson(contentJson, QGotoAsstMsgContent.class);
                    } catch (Exception ignored) {
                    }
                    if (gotoAsst == null) {
                        gotoAsst = new QGotoAsstMsgContent();
                    }
                    return (T) gotoAsst;
                }
                default: {
                    QMsgContentSys sysContent = null;
                    try {
                        sysContent = gson.fromJson(contentJson, QMsgContentSys.class);

                        // This is inside the same try. If customInfo is null or empty, Gson
                        // returns null and setContent throws NullPointerException, which is caught
                        // and leaves the bean without a wrapper. Empty content makes sysContent
                        // null, so getMsg throws in the same way.
                        QMsgContentCustomInfoWrapper customInfoWrapper = gson.fromJson(customInfo, QMsgContentCustomInfoWrapper.class);
                        customInfoWrapper.setContent(sysContent.getMsg());
                        sysContent.setCustomInfoWrapper(customInfoWrapper);
                    } catch (Exception ignored) {
                    }
                    if (sysContent == null) {
                        sysContent = new QMsgContentSys();
                    }

                    // Every system bean that is returned carries a wrapper whose content is the
                    // msg text, even when customInfo was missing or unreadable.
                    if (sysContent.getCustomInfoWrapper() == null) {
                        QMsgContentCustomInfoWrapper wrapper = new QMsgContentCustomInfoWrapper(null);
                        wrapper.setContent(sysContent.getMsg());
                        sysContent.setCustomInfoWrapper(wrapper);
                    }
                    return (T) sysContent;
                }
            }
        } else {
            QMsgContentCustomInfoWrapper wrapper = null;
            switch (msgContentType) {
                case GroupAsst: {
                    QGroupAsstMsgContent asstContent = null;
                    try {
                        asstContent = gson.fromJson(contentJson, QGroupAsstMsgContent.class);
                    } catch (Exception ignored) {
                    }
                    if (asstContent == null) {
                        asstContent = new QGroupAsstMsgContent();
                    }
                    return (T) asstContent;
                }
                case GotoAsst: {
                    QGotoAsstMsgContent gotoAsst = null;
                    try {
                        gotoAsst = gson.fromJson(contentJson, QGotoAsstMsgContent.class);
                    } catch (Exception ignored) {
                    }
                    if (gotoAsst == null) {
                        gotoAsst = new QGotoAsstMsgContent();
                    }
                    return (T) gotoAsst;
                }
                // Text content is plain text, not JSON. It becomes the wrapper's content,
                // customInfo only fills the wrapper's other fields, and the wrapper itself is
                // returned.
                case Text:
                    // An empty or null customInfo skips parsing, and a JSON error is swallowed;
                    // both lead to the wrapper built with null below.
                    if (!TextUtils.isEmpty(customInfo)) {
                        try {
                            wrapper = gson.fromJson(customInfo, QMsgContentCustomInfoWrapper.class);
                        } catch (Exception ignored) {
                        }
                    }
                    if (wrapper == null) {
                        wrapper = new QMsgContentCustomInfoWrapper(null);
                    }
                    wrapper.setContent(contentJson);
                    return (T) wrapper;
                // 文件分类
                case File:
                    // result is shared by the remaining cases, but each case returns before the
                    // next one could read it.
                    try {
                        result = gson.fromJson(contentJson, QMsgContentFile.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentFile() : (T) result;
                // Both image kinds parse into QMsgContentImage; the gif distinction exists only in
                // the enum constant.
                case ImageGif:
                case Image:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentImage.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentImage() : (T) result;
                case Video:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentVideo.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentVideo() : (T) result;
                case Sound:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentSound.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentSound() : (T) result;
                // 除了文件分类，其它的消息类型
                case Location:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentLocation.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentLocation() : (T) result;
                case Transpond:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentTranspond.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentTranspond() : (T) result;
                case TranspondMerge:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentTranspondMerge.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentTranspondMerge() : (T) result;
                case Asst:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentAsst.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentAsst() : (T) result;
                case Face2:
                    try {
                        result = gson.fromJson(contentJson, QMsgContentFace2.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgContentFace2() : (T) result;
                case CustomCard:
                    try {
                        result = gson.fromJson(contentJson, QMsgCustomCard.class);
                    } catch (Exception ignored) {
                    }
                    return (result == null) ? (T) new QMsgCustomCard() : (T) result;
                // These kinds have no bean. Unlike the cases above, this throws
                // IllegalArgumentException, and so does any user message whose mime string
                // resolved to Invalid.
                case FaceGif:
                case RichText:
                case Face:
                case Invalid:
                default:
                    throw new IllegalArgumentException("T not match content");
            }
        }
    }

    public static MsgContentType valueOfByMineType(String mineType) {
        for (MsgContentType contentType : MsgContentType.values()) {
            if (contentType.mineType.equals(mineType)) {
                return contentType;
            }
        }
        return Invalid;
    }

    /**
     * Each helper builds a new array on every call, so a caller can change the array it gets
     * without affecting anyone else.
     */
    public static MsgContentType[] fileTypes() {
        return new MsgContentType[]{File};
    }

    public static MsgContentType[] imageWithoutGifTypes() {
        return new MsgContentType[]{Image};
    }

    public static MsgContentType[] localFileTypes() {
        return new MsgContentType[]{Sound, Video, File, Image, ImageGif};
    }

    public static MsgContentType[] videoTypes() {
        return new MsgContentType[]{Video};
    }

    public boolean isFileClass() {
        return equals(Image) || equals(ImageGif) || equals(Sound) || equals(Video) || equals(File);
    }

    public boolean isNeedDownloadNowClass() {
        return equals(Sound);
    }

    public boolean isNeedEncodeTextClass() {
        return equals(Text);
    }
}
