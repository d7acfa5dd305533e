/*
 * Fixed item with view type 4145 that, on click, starts PatentProductDetailActivity through
 * ClientUtils with no product data attached.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;
import android.content.Context;

import com.rallato.clientapp.market.detail.PatentProductDetailActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class MarketLeftBigBean extends BaseBean implements ClickableBean{

    @Override
    public int getItemViewType() {
        return 4145;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // The cast only upcasts Activity to Context. Unlike HotServiceBean, this class applies no
        // repeated-click guard before starting the activity.
        ClientUtils.startActivity((Context) activity, PatentProductDetailActivity.class);
    }
}
