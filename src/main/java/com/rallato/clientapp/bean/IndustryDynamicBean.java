/*
 * List item that, when clicked, opens IndustryDynamicActivity and passes it its stored position.
 */
package com.rallato.clientapp.bean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.qzd.IndustryDynamicActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class IndustryDynamicBean extends BaseBean implements ClickableBean {

    /**
     * Sent as the "position" extra of the launched activity; it is 0 unless setPosition is called.
     */
    private int position;

    @Override
    public int getItemViewType() {
        return 409;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // 300ms 内的重复点击不处理
        if (!ClickUtils.Companion.isFastClick(300)) {
            // The activity that received the click serves as the context for the new screen.
            Intent intent = new Intent(activity,IndustryDynamicActivity.class);
            intent.putExtra("position",position);
            activity.startActivity(intent);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
