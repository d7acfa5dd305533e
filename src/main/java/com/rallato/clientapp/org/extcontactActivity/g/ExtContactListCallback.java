package com.rallato.clientapp.org.extcontactActivity.g;

import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.view.BaseView;

/**
 * 上次加载远程数据的处理方法
 */
public interface ExtContactListCallback extends BaseView {
    /**
     * 上次加载完成后调用的数据处理方法
     *
     * @param page 每次加载完后需要返回当前页数和分页bean给view做相应的处理
     */

    void onDataLoaded(int page, ListBaseBean<AppExternalPersonListVo> data);
}
