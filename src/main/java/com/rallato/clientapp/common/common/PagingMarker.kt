/*
 * Empty interface that types can implement as a tag.
 */
package com.rallato.clientapp.common.common

interface PagingMarker
