package com.rallato.clientapp.common.rallato.bean

import java.io.Serializable

/**
 * A company put in the comparison pond: its name and its key (id); two are the same when both match.
 */
data class CompareTargetBean(val name: String, val id: String) : Serializable
