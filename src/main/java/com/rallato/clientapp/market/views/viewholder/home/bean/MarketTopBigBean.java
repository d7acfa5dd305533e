/*
 * Fixed item with view type 4146 that starts InternationalPatentDetailActivity through ClientUtils
 * when clicked, passing no data to it.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;
import android.content.Context;

import com.rallato.clientapp.market.detail.InternationalPatentDetailActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class MarketTopBigBean extends BaseBean implements ClickableBean {


    @Override
    public int getItemViewType() {
        return 4146;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // No repeated-click guard is applied before the activity is started.
        ClientUtils.startActivity((Context) activity, InternationalPatentDetailActivity.class);
    }
}
