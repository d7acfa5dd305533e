/*
 * An empty marker interface that declares no members, so implementing it adds only the type.
 */
package com.rallato.clientapp.qim.event.contract;

public interface Marker2 {

}
