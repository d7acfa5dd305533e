/*
 * Describes one certificate type entry as an image resource id, a name and a description, all set
 * by the single constructor. The item view type is held in a private field fixed at 404 with no
 * setter, so every instance reports 404.
 */
package com.rallato.clientapp.bean.auth;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CertTypeBean extends BaseBean implements ClickableBean{

    public int imageRes;
    public String name;
    public String describe;

    public CertTypeBean(int imageRes, String name, String describe) {
        this.imageRes = imageRes;
        this.name = name;
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Declared below the constructor, but Java runs field initialisers before the constructor
     * body, so the value is already set when construction ends.
     */
    private int itemViewType = 404 ;

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
