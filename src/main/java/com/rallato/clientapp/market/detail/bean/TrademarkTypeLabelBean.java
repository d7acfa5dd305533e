/*
 * A selectable label for one trademark big class, shown by bigTypeName and matched by id.
 */
package com.rallato.clientapp.market.detail.bean;

import android.support.annotation.NonNull;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

public class TrademarkTypeLabelBean extends BaseSelectBean implements ClickableBean, Comparable {
    private String bigTypeId;
    private String bigTypeName;
    private String id;
    private int level;

    @Override
    public int compareTo(@NonNull Object o) {
        int result = 0;
        if (o == null) {
            return -1;
        }
        // Returns 0 only for another label with the same id and -1 for everything else, so it
        // separates matches from non-matches rather than giving an order.
        if ((o instanceof TrademarkTypeLabelBean) && id.equals(((TrademarkTypeLabelBean) o).id)) {
            result = 0;
        } else {
            result = -1;
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TrademarkTypeLabelBean)) {
            return false;
        }
        // Equality uses id alone; a null id on this bean throws NullPointerException.
        return id.equals(((TrademarkTypeLabelBean) obj).id);
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getId() {
        return id;
    }


    @Override
    public String getShowViewName() {
        return bigTypeName;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the same view type value as TrademarkClassyBean.
     */
    @Override
    public int getItemViewType() {
        return 377;
    }
}
