package com.rallato.clientapp.api.contract;

/**
 * The search-history requests (popular searches from the server, the local history and its clearing),
 * as SearchHistoryRequest makes them.
 */
public interface SearchHistoryContract {
}
