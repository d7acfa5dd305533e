/*
 * Screen contract for paged lecture lists; VideoPresenter delivers each loaded page through
 * onListLoaded.
 */
package com.rallato.clientapp.videolib.view;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.videolib.beans.ListVideoBean;

public interface VideoListView extends SearchBaseView {
    void onListLoaded(ListBaseBean<ListVideoBean> data);
}
