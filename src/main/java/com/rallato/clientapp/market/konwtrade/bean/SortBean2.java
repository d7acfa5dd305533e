/*
 * Holds a drawable resource id, a string key and a name for one item shown by ShareHolder.
 */
package com.rallato.clientapp.market.konwtrade.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class SortBean2 extends BaseBean implements ClickableBean {
    private int drawableId;

    private String key;

    private String name;

    public int getDrawableId() {
        return drawableId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemViewType() {
        // 4176 maps to ShareHolder in MultiTypeAdapter. KnowTradeAdapter shows it as blank.
        return 4176;
    }
}
