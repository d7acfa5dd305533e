/*
 * List row that carries only a text color id and a fixed view type.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class MoreItemBean extends BaseBean implements ClickableBean {
    /**
     * 0 until set, a value Android treats as no resource.
     */
    private int textColorId; // 文本颜色
    
    public int getTextColorId() {
        return textColorId;
    }
    
    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }
    
    @Override
    public int getItemViewType() {
        return 329;
    }
}
