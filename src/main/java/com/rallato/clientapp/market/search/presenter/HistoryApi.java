/*
 * Declares an interface with no members.
 */
package com.rallato.clientapp.market.search.presenter;

public interface HistoryApi {
}
