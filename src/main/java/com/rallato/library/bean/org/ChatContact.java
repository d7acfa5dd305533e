/*
 * Holds process-wide static selection state for contact picking: chosen single contacts, chosen
 * departments, the previous contact selection, messages chosen for forwarding, group chats and an
 * untyped common list. Any screen can read and write these lists. clear() empties only the
 * single-contact and department lists and leaves the other four as they are.
 */
package com.rallato.library.bean.org;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ChatGroupBean;
import com.rallato.library.bean.ForwardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业信息通讯录临时保存的联系人信息
 */

public class ChatContact {

    public static List<Object> mCommonPersonSelectedBean = new ArrayList<>();
    /**
     * 单选联系人信息
     */
    public static List<BaseBean> mSingleSelect = new ArrayList<>();
    /**
     * 选中的部门信息
     */
    public static List<BaseBean> mDepartmentSelect = new ArrayList<>();

    /**
     * 旧的联系人信息
     */
    public static List<BaseBean> mOldSingleSelect = new ArrayList<>();

    /**
     * 转发选中的消息集合
     */
    public static List<ForwardBean> mForwardSelectList = new ArrayList<>();

    /**
     * 会话群聊信息
     */
    public static List<ChatGroupBean> mChatGroupBeans = new ArrayList<>();

    /**
     * The emptiness checks only skip lists that are already empty; the result is the same either
     * way.
     */
    public static void clear() {
        if (!StringUtils.isEmptyList(mSingleSelect)) {
            mSingleSelect.clear();
        }
        if (!StringUtils.isEmptyList(mDepartmentSelect)) {
            mDepartmentSelect.clear();
        }
    }
}
