/*
 * Callback contract for a view that receives history as untyped response or info objects, or as a
 * SearchItem list.
 */
package com.rallato.clientapp.callback;

import com.rallato.greendao.history.SearchItem;

import java.util.List;

public interface SearchHistoryView extends SearchBaseView {

    void showHistoryData(Object response);

    void showHistoryInfo(Object info);

    void showHistory(List<SearchItem>historyList);
}
