package com.rallato.clientapp.common.rallato.bean

import com.rallato.clientapp.common.common.provider.PondData2
import java.io.Serializable

/**
 * A company put in the comparison pond (an IPondProvider item): its name and its key (id); two are the same when both match.
 */
data class CompareTargetBean(val name: String, val id: String) : PondData2, Serializable
