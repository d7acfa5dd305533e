/*
 * Single-callback contract for components that can be told to refresh.
 */
package com.rallato.clientapp.im.conversation

interface Refreshable {
  fun onRefresh()
}
