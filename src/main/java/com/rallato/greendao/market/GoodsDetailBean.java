package com.rallato.greendao.market;

/**
 * A product kept in the local cart: its sku id and when it was added.
 */
public class GoodsDetailBean {

    private Long id;
    private String sId;
    private Long createTime;

    public GoodsDetailBean() {
    }

    public GoodsDetailBean(Long id, String sId, Long createTime) {
        this.id = id;
        this.sId = sId;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
