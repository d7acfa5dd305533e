package com.rallato.clientapp.market.consult.common.api

import android.content.Context

/**
 * What the bottom bar of a consulting detail shows: the buy button's text and whether it may be
 * pressed, the price rows, and how long ago the server time was taken (for sign-up deadlines).
 */
interface IConsultBottomData {

    fun isBuyBtnEnable(): Boolean

    fun stateKVList(): ArrayList<Pair<CharSequence?, CharSequence?>>?

    fun getBottomBtnStr(context: Context): CharSequence

    /** Milliseconds passed locally since the server time was read; 0 when no deadline runs. */
    fun getPasstime(): Long = 0L
}
