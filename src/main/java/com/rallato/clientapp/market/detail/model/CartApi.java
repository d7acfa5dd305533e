package com.rallato.clientapp.market.detail.model;

/**
 * 购物车
 */
public interface CartApi {
}
