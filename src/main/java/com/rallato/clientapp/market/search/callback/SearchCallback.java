/*
 * Declares an empty interface with no methods or constants.
 */
package com.rallato.clientapp.market.search.callback;

public interface SearchCallback {
}
