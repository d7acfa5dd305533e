package com.rallato.clientapp.api.contract;

/**
 * The service demand requests (add, list, detail), as ServiceDemandRequest makes them.
 */
public interface ServiceDemandContract {
}
