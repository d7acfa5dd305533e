package com.rallato.clientapp.market.cart.bean;

/**
 * The answer to buying an order again: status 1 means its goods are in the cart now; otherwise
 * message says why not.
 */
public class ItemModelMsg {
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
