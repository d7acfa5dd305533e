/*
 * Carries a list of SortBean entries, which starts empty rather than null.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Parameter extends BaseBean {

    public List<SortBean> sort = new ArrayList<>();

}
