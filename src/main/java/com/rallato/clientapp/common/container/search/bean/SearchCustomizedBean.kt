package com.rallato.clientapp.common.container.search.bean

import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * How a search page sets up the shared search header (CommonSearchBaseFragment): the input hint, a
 * title bar instead of the input (actionBarTitle, its right button), the back and cancel buttons, a
 * holder left of the input, a view above the keys, and whether results stay shown.
 */
class SearchCustomizedBean(
    var hitString: String? = null,
    var actionBarTitle: String? = null,
    var actionBarRightString: String? = null,
    var actionBarRightBtClick: View.OnClickListener? = null,
    var actionIvLeftBtClick: View.OnClickListener? = null,
    var actionRightCancelBtClick: View.OnClickListener? = null,
    var searchViewClickListener: View.OnClickListener? = null,
    var leftHolderData: BaseViewHolder<Any?>? = null,
    var leftHolderBean: Any? = null,
    var customWithoutHistoryHolder: BaseViewHolder<*>? = null,
    var showContentForever: Boolean = false,
    var isNeedToHideKeyboard: Boolean = true,
    var isNearSearch: Boolean = false,
    var isShowHotSearchKey: Boolean = true
)
