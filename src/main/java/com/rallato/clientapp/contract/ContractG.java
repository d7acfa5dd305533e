/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package com.rallato.clientapp.contract;

public interface ContractG {
}
