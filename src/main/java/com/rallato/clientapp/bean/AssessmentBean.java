/*
 * Models a clickable entry with a title, icon, apply amount and city name. A click runs a throttle
 * check, then a connectivity check, and then either starts ProjectLibActivity or shows a
 * no-network toast. applyAmount can be set only through its constructor, and cityName has no
 * setter at all, so it stays null unless set elsewhere.
 */
package com.rallato.clientapp.bean;

import android.app.Activity;

import com.rallato.clientapp.R;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class AssessmentBean extends BaseBean implements ClickableBean {

    public String title;
    public String icon;
    private String applyAmount;
    private String cityName;

    public AssessmentBean() {

    }

    public AssessmentBean(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public int getItemViewType() {
        return 408;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * function: 信用评估类item点击事件
     */
    @Override
    public void onBeanClick(Activity activity) {
        // A tap within 300 ms of the previous one is dropped before the network is even checked.
        if (ClickUtils.ClickThrottle.isFastClick(300)) {
            return;
        }
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Both extra arguments are null, so the screen starts without any of this bean's
            // fields.
            ProjectLibActivity.Companion.start(activity, null, null);
        } else {
            // An offline tap only shows the short message from the string resource and never
            // starts the screen.
            ToastUtils.showShortToastIfContextValid(activity, activity.getResources().getString(R.string.str_no_network_tip_text));
        }

    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "AssessmentBean{" +
                "title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
