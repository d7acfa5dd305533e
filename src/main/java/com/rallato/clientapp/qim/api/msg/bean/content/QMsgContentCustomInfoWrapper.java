/*
 * Holds a message's custom segments, such as mentions, together with a template whose ${key}
 * placeholders they fill. parseContentInternal substitutes each item's value into the template,
 * stores the text in content and records where each value landed. parseContent then passes that
 * text and each placed item to a caller-supplied SpanApplier and caches the styled result.
 * buildContent serialises the wrapper and its items, with or without the local-only fields.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QMsgContentCustomInfoWrapper implements QIApiBean {

    /**
     * Fields are matched by name across every class Gson walks, so these names are dropped from
     * the wrapper and from any item alike.
     */
    private static final String[] LOCAL_FIELDS = new String[]{"template", "hasProcessed"};
    @Nullable
    private List<QMsgContentCustomItem> info;
    private String template;

    private transient String content;
    private transient SpannableStringBuilder resultContent;

    public boolean hasProcessed = false;

    @SuppressWarnings("unused")
    public QMsgContentCustomInfoWrapper() {
    }

    public QMsgContentCustomInfoWrapper(@Nullable List<QMsgContentCustomItem> info) {
        this.info = info;
    }

    /**
     * Builds a new Gson on each call. With includeLocal false, the items' range fields and this
     * class's template and hasProcessed are left out. Transient fields are never written in either
     * mode.
     */
    public String buildContent(final boolean includeLocal) {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if (Arrays.asList(QMsgContentCustomItem.LOCAL_FIELDS).contains(f.getName())) {
                    return !includeLocal;
                }
                if (Arrays.asList(QMsgContentCustomInfoWrapper.LOCAL_FIELDS).contains(f.getName())) {
                    return !includeLocal;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().toJson(this);
    }

    /**
     * Returns true at the first AtAll item, or at an At item whose key equals the signed-in
     * account's joined user and company id. Null or empty info gives false. Unknown types count as
     * At through getTypeEnum.
     */
    public boolean hasAtMeInfo() {
        if (info == null || info.isEmpty()) return false;
        for (QMsgContentCustomItem item : info) {
            QMsgContentCustomItem.ItemType itemType = item.getTypeEnum();
            if (itemType.equals(QMsgContentCustomItem.ItemType.AtAll)) return true;
            if (itemType.equals(QMsgContentCustomItem.ItemType.At)) {
                if (item.getKey().equals(
                        new QUserIdPart(AccountDbHelper.getIdentifier()).joinUserId7CompanyId())
                ) return true;
            }
        }
        return false;
    }

    /**
     * For an unprocessed wrapper, this call returns the substituted text without spans and caches
     * nothing. Once hasProcessed is set, each item with a valid range is styled and the result is
     * cached.
     */
    public Spannable parseContent(@NonNull SpanApplier spanApplier) {
        if (resultContent != null) return resultContent;
        SpannableStringBuilder ssb;
        if (!hasProcessed) return new SpannableString(parseContentInternal());
        ssb = new SpannableStringBuilder(content);
        if (info != null && !info.isEmpty()) {
            for (QMsgContentCustomItem item : info) {
                if (!item.isValid()) continue;
                spanApplier.apply(ssb, item);
            }
        }
        resultContent = ssb;
        return resultContent;
    }

    public String parseContentInternal() {
        // With no items or no template, the existing content is returned unchanged and marked
        // processed.
        if (info == null || info.isEmpty()) {
            hasProcessed = true;
            return this.content;
        }
        if (template == null) {
            hasProcessed = true;
            return this.content;
        }
        StringBuilder sb = new StringBuilder(template);
        // 标注区间
        int fromIndex = 0;
        for (QMsgContentCustomItem item : info) {
            String key2Template = item.key2Template();
            int foundIndex = sb.indexOf(key2Template, fromIndex);
            // A placeholder that is not found after the previous match leaves its item's earlier
            // range in place. An item still at -1 is skipped later.
            if (foundIndex == -1) continue;
            item.replaceStart = foundIndex;
            item.replaceEnd = foundIndex + key2Template.length();
            fromIndex = item.replaceEnd;
        }
        // An item starting at or after another's end sorts after it; overlapping ranges compare as
        // equal.
        Collections.sort(info, (o1, o2) -> {
            if (o1.replaceStart >= o2.replaceEnd) return 1;
            if (o1.replaceEnd <= o2.replaceStart) return -1;
            return 0;
        });

        fromIndex = 0;
        for (QMsgContentCustomItem item : info) {
            if (!item.isValid()) continue;
            String key2Template = item.key2Template();
            int foundIndex = sb.indexOf(key2Template, fromIndex);
            if (foundIndex == -1) continue;
            sb.replace(foundIndex, foundIndex + key2Template.length(), item.getValue());
            item.replaceStart = foundIndex;
            item.replaceEnd = item.replaceStart + item.getValue().length();
            fromIndex = item.replaceEnd;
        }

        this.content = sb.toString();
        hasProcessed = true;
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * Styles one item's range inside the builder; parseContent ignores the returned value.
     */
    public interface SpanApplier {
        SpannableStringBuilder apply(
                @NonNull SpannableStringBuilder ssb, @NonNull QMsgContentCustomItem item
        );
    }

}
