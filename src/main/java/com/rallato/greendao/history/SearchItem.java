/*
 * Represents one search history entry: the searched text, an identifier, a timestamp and a numeric
 * search type. It also carries a Long id that stays null until one is assigned. Equality and
 * hashing depend only on that id, so two items with the same id count as the same entry whatever
 * their other fields hold.
 */
package com.rallato.greendao.history;

public class SearchItem {
    private Long id;
    private String searchKey;
    private String identifier;
    private Long systemTime;
    private int searchType;

    /**
     * Stamps systemTime with the current wall-clock milliseconds and leaves id null.
     */
    public SearchItem(String searchKey, String identifier, int searchType) {
        this.searchKey = searchKey;
        this.identifier = identifier;
        this.systemTime = System.currentTimeMillis();
        this.searchType = searchType;
    }

    /**
     * 两个对象的id相同时视为相同
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Two distinct items equal only when this id is non-null and matches; an unsaved item
        // (null id) equals only itself. hashCode follows the same rule.
        if (obj instanceof SearchItem && id != null && id.equals(((SearchItem) obj).getId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Falling back to the identity hash when id is null keeps hashCode consistent with equals.
        // Calling setId on an item already inside a hash-based set or map changes its hash, so it
        // can no longer be found there.
        return id != null ? id.hashCode() : super.hashCode();
    }

    public Long getId() {
        return this.id;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public int getSearchType() {
        return this.searchType;
    }

    public Long getSystemTime() {
        return this.systemTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    @Override
    public String toString() {
        return "SearchItem{" +
                "id=" + id +
                ", searchKey='" + searchKey + '\'' +
                ", identifier='" + identifier + '\'' +
                ", systemTime=" + systemTime +
                ", searchType=" + searchType +
                '}';
    }

    /**
     * Sets every field as given, including a possibly null id and systemTime.
     */
    public SearchItem(Long id, String searchKey, String identifier,
                      Long systemTime, int searchType) {
        this.id = id;
        this.searchKey = searchKey;
        this.identifier = identifier;
        this.systemTime = systemTime;
        this.searchType = searchType;
    }

    public SearchItem() {
    }

    /**
     * Like the first constructor, but takes systemTime from the caller instead of the clock and
     * still leaves id null.
     */
    public SearchItem(String searchKey, String identifier, Long systemTime,
                      int searchType) {
        this.searchKey = searchKey;
        this.identifier = identifier;
        this.systemTime = systemTime;
        this.searchType = searchType;
    }
}
