/*
 * Carries an optional QZDContext to view holders, null by default.
 */
package com.gardelia.hcanyz.qzdlibrary.base.holder

import com.gardelia.hcanyz.qzdlibrary.QZDContext

data class ViewHolderHelper(val qzdContext: QZDContext? = null)
