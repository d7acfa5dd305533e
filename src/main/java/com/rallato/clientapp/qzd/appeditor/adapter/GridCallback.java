/*
 * Marker type with no methods; ParentAdapterLink implements it for grid adapters.
 */
package com.rallato.clientapp.qzd.appeditor.adapter;

public interface GridCallback {
}
