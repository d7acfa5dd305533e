/*
 * Per-screen state view settings: empty-state image, tip and banner, plus flags for network,
 * login, toasts, loading and errors.
 */
package com.rallato.clientapp.common.widget.stateview

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.rallato.clientapp.common.R

/**
 * Drawable defaults of 0 are not valid Android resources; only emptyTipStrId can change after
 * construction.
 */
data class StateViewBean(
        @DrawableRes val emptyViewResId: Int = 0,
        @StringRes var emptyTipStrId: Int = R.string.state_view_empty_str,
        val needNetwork: Boolean = true,
        val needLogined: Boolean = false,
        val needShowToast: Boolean = true,
        val justFirstShowLoadingState: Boolean = false,
        val allErrorShowNetworkError: Boolean = false,  //所有错误都显示网络异常
        @DrawableRes val emptyBannerResId: Int = 0,
        val isEmptyShowContent: Boolean = false
)
