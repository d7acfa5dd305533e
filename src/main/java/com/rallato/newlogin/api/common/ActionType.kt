/*
 * Two action kinds that an ActionEvent carries as its action.
 */
package com.rallato.newlogin.api.common

enum class ActionType {
    ACTION_DIRECTOR_LEND_INFO,
    ACTION_EXPORT_AUTH_CHANGE;
}
