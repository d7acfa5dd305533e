package com.rallato.greendao.temp_org

/**
 * A row of a selection list that can itself be picked, such as "select all".
 */
interface CommonSelect {
    var commonSelected: Boolean

    var commonUnEnable: Boolean

    var commonUnUse: Boolean

    /** Picked in a single-choice selection. */
    var singleSelected: Boolean
}
