/*
 * Deprecated row model for a chat group found by search, holding its id, name, head image and an
 * int flag, with a fixed view type.
 */
package com.rallato.clientapp.bean.search;

import android.content.Context;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

@Deprecated
public class SearchChatGroupBean extends BaseBean implements ClickableBean {

    private static final String TAG = "SearchChatGroupBean";
    private String groupId;
    private String groupName;
    private String headImage;
    /**
     * Primitive int, so it reads 0 until setInternalFlag is called.
     */
    private int internalFlag;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getInternalFlag() {
        return internalFlag;
    }


    @Override
    public int getItemViewType() {
        // Same value for every instance, so all group rows share one view type.
        return 297;
    }

    public void onClick(Context context) {
        String groupId = this.groupId;
        if (groupId != null) {
            groupId.length();
        }

    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setInternalFlag(int internalFlag) {
        this.internalFlag = internalFlag;
    }
}
