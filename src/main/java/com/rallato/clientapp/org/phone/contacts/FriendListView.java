/*
 * Shows friend pages with their page index and total page count, pinyin-indexable contacts and
 * load failures.
 */
package com.rallato.clientapp.org.phone.contacts;

import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.view.BaseView;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 好友列表
 */
public interface FriendListView extends BaseView {
    void showLoadError();
    /**
     * rows is null when the page has no records.
     */
    void showFriends(int pageIndex, int totalPages, List<UserInfoModel> rows);
    void showContacts(List<? extends BaseIndexPinyinBean> contacts);
}
