/*
 * Groups the two result sections of one index search: declaration results and trademark results,
 * each with its own record list and total. Either section stays null until its setter is called.
 */
package com.rallato.clientapp.bean.enterprisesearch;

import com.rallato.library.bean.BaseBean;

public class IndexSearchModel extends BaseBean {

    private IndexSearchDeclareDetailModel declare;

    private IndexSearchTrademarkModel trademark;

    public IndexSearchDeclareDetailModel getDeclare() {
        return declare;
    }

    public IndexSearchTrademarkModel getTrademark() {
        return trademark;
    }

    public void setDeclare(IndexSearchDeclareDetailModel declare) {
        this.declare = declare;
    }

    public void setTrademark(IndexSearchTrademarkModel trademark) {
        this.trademark = trademark;
    }
}
