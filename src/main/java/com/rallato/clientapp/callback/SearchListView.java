/*
 * Adds calls to show and hide loading and one taking a SearchItem history list to the base
 * contract.
 */
package com.rallato.clientapp.callback;

import com.rallato.greendao.history.SearchItem;

import java.util.List;

public interface SearchListView extends SearchBaseView {


    void showLoading();

    void hideLoading();

    void showSearchHistory(List<SearchItem> list);
}
