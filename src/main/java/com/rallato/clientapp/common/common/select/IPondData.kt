/*
 * Marker interface with no members; it bounds the items an IListPondProvider holds.
 */
package com.rallato.clientapp.common.common.select

interface IPondData
