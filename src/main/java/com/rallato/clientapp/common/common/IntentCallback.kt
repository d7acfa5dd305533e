/*
 * Callback contract for receiving an Android Intent through onIntent.
 */
package com.rallato.clientapp.common.common

import android.content.Intent

interface IntentCallback {
    fun onIntent(intent: Intent)
}
