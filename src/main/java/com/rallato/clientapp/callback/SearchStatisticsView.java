/*
 * Callback contract for a view that receives a list of SearchStatisticsModel entries.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.market.search.bean.SearchStatisticsModel;

import java.util.List;

public interface SearchStatisticsView  extends  SearchBaseView{


    void  showStatistics(List<SearchStatisticsModel> list);
}
