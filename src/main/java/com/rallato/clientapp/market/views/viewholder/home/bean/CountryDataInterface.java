/*
 * Name and flag URL accessors shared by CountryBean and RecommendProductModel, so code can read
 * either one through this type.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

public interface CountryDataInterface {
    String getCountryName();
    String  getNationalFlagUrl();
}
