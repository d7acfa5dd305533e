/*
 * Lets an item report its own view type as an integer.
 */
package com.rallato.clientapp.vendor.itemview

interface ItemViewTypeProvider {
    fun getItemViewType(): Int
}
