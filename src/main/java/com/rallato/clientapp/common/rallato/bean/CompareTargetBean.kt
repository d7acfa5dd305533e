package com.rallato.clientapp.common.rallato.bean

import com.rallato.clientapp.common.common.provider.PondData2
import java.io.Serializable

/**
 * A company put in the comparison pond (an IPondProvider item): its name and its key (id); two are the same when both match; checked marks the ones chosen to compare.
 */
data class CompareTargetBean(val name: String, val id: String) : PondData2, Serializable {
    /** Chosen for the comparison (not part of the equality). */
    var checked: Boolean = false
}
