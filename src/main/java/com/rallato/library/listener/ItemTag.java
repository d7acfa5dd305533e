/*
 * Marker interface with no methods.
 */
package com.rallato.library.listener;

public interface ItemTag {
}
