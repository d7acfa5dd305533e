/*
 * Keeps a single process-wide enabled flag, true by default, in a companion object.
 * setEnabledState just delegates to setEnabled.
 */
package com.rallato.im.api

class GroupConfig {
    companion object {
        private var enabled: Boolean = true
        fun isEnabled(): Boolean {
            return enabled
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setEnabledState(enabled: Boolean) {
            setEnabled(enabled)
        }
    }

}
