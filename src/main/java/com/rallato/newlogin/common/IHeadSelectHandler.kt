package com.rallato.newlogin.common

/** The two ways to pick a head portrait on the profile screen. */
interface IHeadSelectHandler {
    fun takePhotos()

    fun selectFromImageLib()
}
