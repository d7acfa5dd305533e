/*
 * A task calls this when it finishes, passing an error code and optional data.
 */
package com.rallato.clientapp.common.common.task

import java.io.Serializable

interface TaskCallback : Serializable {
    fun taskCallBack(errCode: Int, data: Any?)
}
