/*
 * Represents one process entry and adapts it to the shared image-and-text list cell. The title
 * comes from processName and the image URL from iconUrl, while the resource image id and the
 * unread count are both fixed at 0. getHolderMetaData picks the layout from
 * getImageAndText80x80MeteData, and getItemViewType reports 325.
 */
package com.rallato.work.attendance.bean;

import android.widget.TextView;

import com.rallato.clientapp.common.widget.simple.ImageAndTextMetaDataKtKt;
import com.rallato.clientapp.common.widget.simple.SimpleImageAndTextHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider;

public class ProcessItem extends BaseBean implements SimpleImageAndTextHolder.ISimpleImageAndTextData, HolderMetaDataProvider,
    ClickableBean {
    private String iconUrl;
    private String processCode;
    private String processId;
    private String processName;
    private String processRemark;
    /**
     * Kept as received; nothing in this class orders items by it.
     */
    private Integer sortNum;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public int getItemViewType() {
        return 325;
    }


    @Override
    public int getImageResId() {
        // No drawable resource is supplied; the only image source this bean exposes is iconUrl
        // through getImageUrl.
        return 0;
    }

    @Override
    public int getUnReadNum() {
        // Fixed at 0 for every item.
        return 0;
    }

    @Override
    public void setUnReadNum(int unReadNum) {

    }

    /**
     * Returns the iconUrl field itself, so the image URL and the icon URL are always the same
     * value.
     */
    public String getImageUrl() {
        return iconUrl;
    }

    @Override
    public String getTitleStr() {
        // The title is processName, so a null name gives a null title.
        return processName;
    }

    @Override
    public boolean handUnReadView(TextView textView) {
        // Returns false without touching the view.
        return false;
    }

    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        return ImageAndTextMetaDataKtKt.getImageAndText80x80MeteData();
    }
}
