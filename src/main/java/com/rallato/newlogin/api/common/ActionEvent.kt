/*
 * Open event base class that exposes the ActionType given at construction.
 */
package com.rallato.newlogin.api.common

open class ActionEvent(val action: ActionType, extend: Int)
