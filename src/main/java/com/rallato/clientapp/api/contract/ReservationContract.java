package com.rallato.clientapp.api.contract;

/**
 * The visit reservation request, as ReservationRequest makes it.
 */
public interface ReservationContract {
}
