/*
 * Tile that opens MyOrderListActivity with queryStatus 0 when the user is logged in, and otherwise
 * hands off to openPage with the value 3. No click throttle guards this tap, so every tap acts.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.market.order.list.MyOrderListActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

/**
 * 签约查询
 */

public class ContractQueryAppBean extends BaseAppBean {

    ContractQueryAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        // Login is read through IBaseHelperProvide at tap time, so the branch follows the current
        // session state.
        if (!IBaseHelperProvide.Companion.getInstance().isLoggedIn()) {
            ClientUtils.openPage(activity, null, 0, null, 3);
        } else {
            Intent orderIntent = new Intent(activity, MyOrderListActivity.class);
            orderIntent.putExtra("queryStatus", 0);
            activity.startActivity(orderIntent);
        }
    }
}
