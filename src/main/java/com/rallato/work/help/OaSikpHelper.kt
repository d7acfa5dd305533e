/*
 * Starts two attendance screens with explicit Intents: the attendance card with position and
 * expandableType ints, and the approval record list with title and operateType strings. The extra
 * keys here must match what those activities read. Each call builds a fresh Intent and starts it
 * at once from the given context.
 */
package com.rallato.work.help

import android.content.Context
import android.content.Intent
import com.rallato.work.attendance.AttendanceCardActivity
import com.rallato.work.attendance.apply.list.ApproveRecordListActivity

class OaSikpHelper {

    companion object {

        fun openAttendanceCard(context: Context, position: Int, expandableType: Int) {
            val intent = Intent(context, AttendanceCardActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("expandableType", expandableType)
            context.startActivity(intent)
        }

        fun openApproveRecordList(context: Context, titleStr: String, operateType: String) {
            val intent = Intent(context, ApproveRecordListActivity::class.java)
            intent.putExtra("title", titleStr)
            intent.putExtra("operateType", operateType)
            context.startActivity(intent)
        }
    }
}
