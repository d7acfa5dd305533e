package com.rallato.library.sidebar.IndexBar.bean;

/**
 * An item of a list indexed by letters: {@link #getTarget()} is the text whose first letter (of its
 * pinyin, for Chinese) puts the item under a letter, kept in the index tag.
 */
public abstract class BaseIndexPinyinBean extends com.rallato.library.bean.BaseBean {

    private String baseIndexTag;
    private String baseIndexPinyin;
    private boolean top;

    /**
     * The text the item is indexed by.
     */
    public abstract String getTarget();

    /**
     * False when the index tag is set by hand and must not be computed from the target.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * Whether the item's letter is shown as a section title above it.
     */
    public boolean isShowSuspension() {
        return true;
    }

    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /**
     * A top item stays ahead of the letters.
     */
    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
