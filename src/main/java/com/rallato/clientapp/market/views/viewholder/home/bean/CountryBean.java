/*
 * Country item with view type 4160 whose country name and flag URL are both fixed empty strings,
 * so it carries no country data of its own.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CountryBean extends BaseBean implements ClickableBean,CountryDataInterface {

    @Override
    public String getCountryName() {
        return "";
    }

    @Override
    public String getNationalFlagUrl() {
        return "";
    }

    @Override
    public int getItemViewType() {
        return 4160;
    }

}
