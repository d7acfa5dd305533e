/*
 * Callback that receives the wrapped outcome of sending an email.
 */
package com.rallato.clientapp.email.utils

import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean

interface EmailSendResultCallback {
    fun onSendResult(bean: EmailSendResultWrapBean)
}
