package com.rallato.clientapp.market.order.bean

/** A titled text row of the order detail (for example the invitation name and phone). */
typealias HolderContentHolderBean = OrderTextBean
