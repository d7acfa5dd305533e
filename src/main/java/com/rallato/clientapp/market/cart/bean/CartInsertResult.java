package com.rallato.clientapp.market.cart.bean;

/**
 * The answer to adding goods to the cart: status 0 added; 4 asks the user to confirm before the
 * goods are added again; any other status is refused, with the reason in message.
 */
public class CartInsertResult {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
