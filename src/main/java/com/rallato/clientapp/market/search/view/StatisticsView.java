/*
 * Receives a list of SearchStatisticsModel items from a presenter for display.
 */
package com.rallato.clientapp.market.search.view;

import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;
import com.rallato.library.view.BaseView;

import java.util.List;

public interface StatisticsView extends BaseView {
    void showStatistics(List<SearchStatisticsModel> statistics);
}
