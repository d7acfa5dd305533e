package com.rallato.clientapp.org.createOrganization.contract;

import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.library.view.BaseView;

import java.util.List;

/**
 * 展示手机号成员列表
 */
public interface ManualMembersView extends BaseView {
    /**
     * 手机通讯录验证手机号成功数据
     */
    void showManualMembers(List<ManualAddMemberBean> beanList);
}
