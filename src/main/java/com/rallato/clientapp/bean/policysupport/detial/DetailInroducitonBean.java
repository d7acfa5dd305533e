/*
 * Wraps one piece of introduction text as a list item with fixed view type 354. The only
 * constructor takes the text, so the no-argument form cannot be used.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class DetailInroducitonBean extends BaseBean implements ClickableBean {
    private String inroductionStr;

    /**
     * Null is accepted and stored as is; setInroductionStr can replace the text later.
     */
    public DetailInroducitonBean(String inroductionStr) {
        this.inroductionStr = inroductionStr;
    }

    public String getInroductionStr() {
        return inroductionStr;
    }

    public void setInroductionStr(String inroductionStr) {
        this.inroductionStr = inroductionStr;
    }

    @Override
    public int getItemViewType() {
        return 354;
    }
}
