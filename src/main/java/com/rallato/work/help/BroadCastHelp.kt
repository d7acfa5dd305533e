/*
 * Sends the schedule-update action through LocalBroadcastManager, so only receivers registered in
 * this app's process get it.
 */
package com.rallato.work.help

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

class BroadCastHelp {

    companion object {
        fun sendScheduleUpdateBroadcast(context: Context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.schedule.update.action"))
        }
    }

}
