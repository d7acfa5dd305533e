/*
 * Handles an RxJava success result. For a non-null QGroupInfo it shows a success toast, sends the
 * "modify_group_name_success" broadcast through the activity, then finishes the activity. A null
 * result does nothing and leaves the activity open.
 */
package com.rallato.clientapp.im.group;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.vendor.utils.ToastUtils;

import io.reactivex.functions.Consumer;

class GroupNameUpdateSuccessConsumer implements Consumer<QGroupInfo> {
    final UpdateGroupNameActivity activity;

    GroupNameUpdateSuccessConsumer(final UpdateGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(QGroupInfo qGroupInfo) throws Exception {
        if (qGroupInfo != null) {
            ToastUtils.showShortToast(activity.getBaseContext(), activity.getResources().getString(R.string.modify_success_str));
            activity.sendBroadCast("modify_group_name_success");
            activity.finish();
        }
    }
}
