/*
 * Grid cell for trademark detail that adds a state code and a has-detail flag to
 * DetailGridItemBean, with a constant view type.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.clientapp.bean.policysupport.detial.DetailGridItemBean;
import com.rallato.library.entity.ClickableBean;

public class TrademarkDetailGridItemBean extends DetailGridItemBean implements ClickableBean {
    public static final int PRINTING = 1;
    public boolean mHasDetail;


    /**
     * Starts at 0, so a new item does not match PRINTING until setState(PRINTING) is called.
     */
    public int mState;

    public int getState() {
        return mState;
    }

    public boolean isHasDetail() {
        return mHasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        mHasDetail = hasDetail;
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    public int getItemViewType() {
        return 368;
    }
}
