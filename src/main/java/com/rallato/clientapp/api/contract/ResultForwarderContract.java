package com.rallato.clientapp.api.contract;

/**
 * The forwarder of results that ResultForwarder is (it hands each request's result on to an ApiCallback).
 */
public interface ResultForwarderContract {
}
