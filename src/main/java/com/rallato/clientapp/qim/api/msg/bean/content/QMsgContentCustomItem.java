/*
 * Describes one custom segment of a message: a key naming its ${key} placeholder, the text that
 * replaces it, a type string, and the range that text occupies once placed. Static factories set
 * key and type for each kind. QMsgContentCustomInfoWrapper writes replaceStart and replaceEnd
 * during substitution and can leave them out of JSON.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.UUID;

public class QMsgContentCustomItem implements QIApiBean {
    /**
     * QMsgContentCustomInfoWrapper.buildContent reads these names to drop the range fields when
     * local fields are excluded.
     */
    static final String[] LOCAL_FIELDS = new String[]{"replaceStart", "replaceEnd"};

    private String key;
    private String value;
    private String type;
    /**
     * -1 means not placed; isValid requires both ends to be set.
     */
    public int replaceStart = -1;
    public int replaceEnd = -1;

    @SuppressWarnings("unused")
    public QMsgContentCustomItem() {
    }

    /**
     * A mention typed in the chat box, at [replaceStart, replaceEnd) of the text; the user id
     * "all" mentions everyone.
     */
    public QMsgContentCustomItem(@NonNull QUserIdPart idPart, @NonNull String value, int replaceStart, int replaceEnd) {
        // The item is built through a factory and its fields copied, so key and type match what
        // createAt or createAtAll would give.
        QMsgContentCustomItem made = "all".equals(idPart.getUserId()) ? createAtAll(value) : createAt(idPart, value);
        this.key = made.key;
        this.value = made.value;
        this.type = made.type;
        this.replaceStart = replaceStart;
        this.replaceEnd = replaceEnd;
    }

    public static QMsgContentCustomItem createAt(@NonNull QUserIdPart idPart, @NonNull String value) {
        QMsgContentCustomItem inst = new QMsgContentCustomItem();
        inst.key = idPart.joinUserId7CompanyId();
        inst.value = value;
        inst.type = ItemType.At.type;
        return inst;
    }

    public static QMsgContentCustomItem createAtAll(@NonNull String value) {
        QMsgContentCustomItem inst = new QMsgContentCustomItem();
        // A random key is made on each call, so two mentions of everyone in one message get
        // distinct placeholders.
        inst.key = UUID.randomUUID().toString();
        inst.value = value;
        inst.type = ItemType.AtAll.type;
        return inst;
    }

    public static QMsgContentCustomItem createExternalGroupDesc(@NonNull String key, @NonNull String value) {
        QMsgContentCustomItem inst = new QMsgContentCustomItem();
        inst.key = key;
        inst.value = value;
        inst.type = ItemType.ExternalGroupDesc.type;
        return inst;
    }

    public static QMsgContentCustomItem createGroupQrCode(@NonNull String key, @NonNull String value) {
        QMsgContentCustomItem inst = new QMsgContentCustomItem();
        inst.key = key;
        inst.value = value;
        inst.type = ItemType.GroupQrCode.type;
        return inst;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    @NonNull
    public ItemType getTypeEnum() {
        return ItemType.valueOfByType(getType());
    }

    public String getValue() {
        return value;
    }

    boolean isValid() {
        return replaceStart != -1 && replaceEnd != -1;
    }

    /**
     * Example: key "abc" gives "${abc}".
     */
    public String key2Template() {
        return String.format("${%s}", key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public enum ItemType {
        At("at"),
        AtAll("atAll"),
        GroupQrCode("groupQrCode"),
        ExternalGroupDesc("externalGroupDesc"),
        SysAt("sysAt");

        String type;

        ItemType(String type) {
            this.type = type;
        }

        /**
         * Matches the wire string exactly; unknown or null types fall back to At.
         */
        public static ItemType valueOfByType(String type) {
            for (ItemType itemType : ItemType.values()) {
                if (itemType.type.equals(type)) return itemType;
            }
            return At;
        }
    }

}
