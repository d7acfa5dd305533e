package com.rallato.clientapp.api.contract;

/**
 * The policy project requests (declarable projects), as PolicyProjectRequest makes them.
 */
public interface PolicyProjectContract {
}
