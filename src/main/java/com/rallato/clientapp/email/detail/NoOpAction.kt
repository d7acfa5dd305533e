/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.rallato.clientapp.email.detail

object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
