/*
 * Callback for the shop home screen, which receives the home page data and the list of banner
 * adverts separately.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.market.views.viewholder.home.bean.AdvertDTO;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface IShopHomeView extends SearchBaseView {

    void updateShopHomeUi(BaseBean data);

    void updateBannerUi(List<AdvertDTO> data);

}
