/*
 * Implements ExtraDataSource with no members of its own.
 */
package com.rallato.clientapp.me.presenter

class PlaceholderDataSource : ExtraDataSource
