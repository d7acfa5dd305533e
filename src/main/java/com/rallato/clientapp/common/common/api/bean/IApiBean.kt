/*
 * Marker interface with no members, used to bound Bean payload types.
 */
package com.rallato.clientapp.common.common.api.bean

interface IApiBean
